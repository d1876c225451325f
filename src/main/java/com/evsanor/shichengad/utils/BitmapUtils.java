/*
 * Shrinks, rotates and re-encodes Android bitmaps, mainly to compress an image file under a byte
 * limit. compressFileCore reads the EXIF rotation and decodes the file at reduced size through
 * decodeSampledBitmap (bounds pass, calculateSampleOptions, full decode, scaleToFit). It then
 * rotates the bitmap and writes it to a temp file beside the source, lowering quality and
 * shrinking until the file fits. A caller-supplied BitmapFactory.Options is cleared by
 * resetOptions during decoding, so one instance can be reused. Several helpers may recycle the
 * bitmap they receive, so callers must keep only the returned one.
 */
package com.evsanor.shichengad.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.oschina.common.utils.StreamUtil;

public final class BitmapUtils {
    /**
     * Sizes both the input stream buffer and the decoder scratch storage when the caller supplies
     * none.
     */
    private static final int DEFAULT_BUFFER_SIZE = 64 * 1024;

    /**
     * PNG is lossless, so the quality 100 has no effect; recycling right after compress is
     * possible because the bytes are already in the stream.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle)
            bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Expects outWidth and outHeight from a bounds-only decode and returns the same options
     * object. An image already within the view in both dimensions is left untouched.
     */
    private static BitmapFactory.Options calculateSampleOptions(BitmapFactory.Options options,
                                                                int viewWidth, int viewHeight, boolean isFitDensity) {
        int height = options.outHeight;
        int width = options.outWidth;

        if (width <= viewWidth && height <= viewHeight)
            return options;

        // The dimension that overflows most decides the shrink, which keeps the aspect ratio.
        float sampleSize = Math.max((float) height / viewHeight, (float) width / viewWidth);
        // Rounded down to a power of two so sampling never undershoots the target; e.g. a
        // 3000x2000 image for a 1000x1000 view gives ratio 3.0 and inSampleSize 2, a 1500x1000
        // result.
        options.inSampleSize = Math.max(1, Integer.highestOneBit((int) Math.floor(sampleSize)));

        // 通过密度缩放，使解码结果精确缩小到目标尺寸
        if (isFitDensity && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            options.inTargetDensity = 1000;
            // Sampled width over wanted width, times 1000; the decoder then scales by
            // inTargetDensity/inDensity. In the example, 1500 / 1000 * 1000 = 1500, so 1500 px is
            // scaled by 1000/1500 to 1000 px.
            options.inDensity = (int) ((float) width / options.inSampleSize / ((float) width / sampleSize) * 1000.0f + 0.5);
            if (options.inTargetDensity != options.inDensity) {
                options.inScaled = true;
            } else {
                // Sampling alone already hit the target (e.g. 4000x3000 into 1000x1000 gives
                // inSampleSize 4 and inDensity 1000), so the density fields are cleared and no
                // extra scaling runs.
                options.inTargetDensity = 0;
                options.inDensity = 0;
            }
        }
        return options;
    }

    /**
     * 创建BitmapFactory.Options对象
     */
    static BitmapFactory.Options newDecodeOptions() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        return opt;
    }

    /**
     * 把图片转成适当的大小
     */
    private static Bitmap decodeSampledBitmap(File file, int viewWidth, int viewHeight, byte[] inTempStorage,
                                              BitmapFactory.Options options, boolean isFitDensity) {

        // Returns null when the file cannot be opened, the stream cannot be rewound or decoding
        // fails. The stream buffer size matches inTempStorage when a caller supplies one.
        InputStream is;
        try {
            is = new BufferedInputStream(new FileInputStream(file),
                    inTempStorage == null ? DEFAULT_BUFFER_SIZE : inTempStorage.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        if (options == null) {
            options = newDecodeOptions();
        } else {
            resetOptions(options);
        }

        options.inJustDecodeBounds = true;

        // The bounds pass reads only the header; the 5 MB mark lets reset rewind so the same
        // stream is decoded again. If the header pass read past the mark, reset throws and the
        // method returns null.
        is.mark(5 * 1024 * 1024);

        BitmapFactory.decodeStream(is, null, options);

        try {
            is.reset();
        } catch (IOException e) {
            e.printStackTrace();
            StreamUtil.close(is);
            resetOptions(options);
            return null;
        }

        options = calculateSampleOptions(options, viewWidth, viewHeight, isFitDensity);
        if (null == inTempStorage) {
            inTempStorage = new byte[DEFAULT_BUFFER_SIZE];
        }
        options.inTempStorage = inTempStorage;
        options.inJustDecodeBounds = false;

        Bitmap realImage = BitmapFactory.decodeStream(is, null, options);
        StreamUtil.close(is);

        // Clearing afterwards leaves the caller's options without this call's settings or out
        // fields.
        resetOptions(options);

        if (realImage == null) {
            return null;
        }
        // Power-of-two sampling can leave the bitmap larger than the view when density scaling is
        // off or the platform predates KitKat, so scaleToFit finishes the shrink.
        realImage = scaleToFit(realImage, viewWidth, viewHeight, true);
        return realImage;
    }

    /**
     * <p>
     * Description:压缩文件
     * </p>
     */
    public static final class FileCompressor {

        /**
         * <p>
         * Description: 压缩文件
         * </p>
         *
         * @param file 文件
         * @param reqLength 压缩后的目标文件大小，单位：字节
         * @param minQuality 压缩质量
         * @param reqWidth 目标图片宽度
         * @param reqHeight 目标图片高度
         * @return 压缩后的文件
         */
        public static File compressFile(File file, long reqLength, int minQuality,
                                        int reqWidth, int reqHeight) {
            return compressFileInternal(file, reqLength, minQuality, reqWidth, reqHeight, true);
        }

        static File compressFileInternal(File file, long reqLength, int minQuality,
                                         int reqWidth, int reqHeight, boolean isFitDensity) {
            return compressFileCore(file, reqLength, minQuality, reqWidth, reqHeight, null, null, isFitDensity);
        }

        static File compressFileCore(File file, long reqLength, int minQuality,
                                     int reqWidth, int reqHeight, byte[] inTempStorage,
                                     BitmapFactory.Options options, boolean isFitDensity) {

            if (file == null || (!file.exists()) || (!file.canRead())) {
                return null;
            }

            // Named compress_<current millis>.temp; an existing file of that name is reused and
            // overwritten.
            File newFile = new File(file.getParent(),
                    String.format("compress_%s.temp", System.currentTimeMillis()));

            if (!newFile.exists()) {
                try {
                    boolean isCreated = newFile.createNewFile();
                    if (!isCreated) {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            int rotation = BitmapUtils.readExifRotation(file.getPath());
            // Decoding happens before rotation, so a sideways image gets its target width and
            // height swapped.
            boolean isSwapped = rotation == 90 || rotation == 270;
            Bitmap mergImage = decodeSampledBitmap(file, isSwapped ? reqHeight : reqWidth,
                    isSwapped ? reqWidth : reqHeight, inTempStorage, options, isFitDensity);

            if (mergImage == null) {
                newFile.delete();
                return null;
            }

            // 按Exif中记录的角度旋转图片
            if (rotation != 0) {
                mergImage = BitmapUtils.rotateBitmap(rotation, mergImage);
            }

            if (mergImage == null) {
                newFile.delete();
                return null;
            }

            // Alpha images stay PNG to keep transparency; PNG ignores quality, so for them only
            // shrinking reduces size.
            Bitmap.CompressFormat compressFormat = mergImage.hasAlpha() ?
                    Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

            int quality, tentativeNum = 1;
            int maxQuality = 92;
            boolean isOK = false;
            BufferedOutputStream fos;

            // 逐步降低质量，仍超出大小时缩小图片后重试
            while (tentativeNum <= 10) {
                quality = maxQuality;
                while (true) {
                    fos = null;
                    try {
                        fos = new BufferedOutputStream(new FileOutputStream(newFile));
                        mergImage.compress(compressFormat, quality, fos);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mergImage.recycle();
                        newFile.delete();
                        return null;
                    } finally {
                        StreamUtil.close(fos);
                    }
                    if (newFile.length() <= reqLength) {
                        isOK = true;
                        break;
                    } else if (quality > minQuality) {
                        quality--;
                    } else {
                        break;
                    }
                }
                if (isOK) {
                    break;
                }
                // Factors 0.8, 0.6, 0.4 and 0.2 in rounds one to four stack on earlier shrinks
                // (0.8, 0.48, 0.192, 0.0384 of the decoded size); from round five the factor is
                // zero or less and scaleBitmap returns the bitmap unchanged.
                mergImage = scaleBitmap(mergImage, 1 - tentativeNum * 0.2f, true, rotation);
                tentativeNum++;
            }
            mergImage.recycle();

            // On success the caller owns the temp file; otherwise it is deleted and null returned.
            if (isOK) {
                return newFile;
            } else {
                newFile.delete();
                return null;
            }

        }

    }

    /**
     * <p>
     * Description: 读取图片属性：旋转的角度
     * </p>
     *
     * @return 返回图片图片旋转的角度
     */
    public static int readExifRotation(String filePath) {
        // Only the three rotate orientations map to degrees; every other value, including mirrored
        // ones, and any read error give 0.
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * <p>
     * Description: 重置options的各项参数
     * </p>
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void resetOptions(BitmapFactory.Options options) {
        // Resets each field this class sets or reads so a reused object starts from a plain
        // decode.
        options.inTempStorage = null;
        options.inDither = false;
        options.inScaled = false;
        options.inSampleSize = 1;
        options.inPreferredConfig = null;
        options.inJustDecodeBounds = false;

        options.inDensity = 0;
        options.inTargetDensity = 0;

        options.outWidth = 0;
        options.outHeight = 0;
        options.outMimeType = null;

        // These fields exist only from Honeycomb; inMutable is left true, so later decodes yield
        // mutable bitmaps.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            options.inBitmap = null;
            options.inMutable = true;
        }
    }

    /**
     * 旋转图片
     */
    private static Bitmap rotateBitmap(int rotation, Bitmap realImage) {
        // For 90 and 270 the result's width and height trade places. The source is recycled, so
        // callers must drop their reference.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        int bitmapWidth = realImage.getWidth();
        int bitmapHeight = realImage.getHeight();
        Bitmap newBM = Bitmap.createBitmap(realImage, 0, 0, bitmapWidth,
                bitmapHeight, matrix, true);
        realImage.recycle();

        return newBM;
    }

    /**
     * <p>
     * Description: 缩小图片
     * </p>
     *
     * @param scaleFactor --缩放比例，不在0.0f~1.0f之间时不缩放
     * @param recycle --缩小后是否回收原图
     */
    private static Bitmap scaleBitmap(Bitmap realImage, float scaleFactor, boolean recycle, int rotation) {

        // Only factors strictly between 0 and 1 shrink; any other value returns the same bitmap
        // without recycling it.
        if (scaleFactor <= 0.0f || scaleFactor >= 1.0f) {
            return realImage;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        int bitmapWidth = realImage.getWidth();
        int bitmapHeight = realImage.getHeight();

        matrix.setScale(scaleFactor, scaleFactor);

        Bitmap scaledBitmap = Bitmap.createBitmap(realImage, 0, 0, bitmapWidth, bitmapHeight,
                matrix, false);
        if (recycle) {
            realImage.recycle();
        }

        return scaledBitmap;
    }

    /**
     * <p>
     * Description: 缩小图片，以适配ViewSize(限定大小)的大小
     * </p>
     */
    static Bitmap scaleToFit(Bitmap realImage, int viewWidth,
                             int viewHeight, boolean recycle) {
        int imageWidth = realImage.getWidth();
        int imageHeight = realImage.getHeight();

        Bitmap scaledBitmap;

        // Shrinks only when a side exceeds the view, using the smaller ratio: 2000x1000 into
        // 800x800 gives min(0.4, 0.8) = 0.4 and 800x400, with the int cast truncating. Otherwise
        // the same bitmap is returned and not recycled.
        if (imageWidth > viewWidth || imageHeight > viewHeight) {

            float sWidth = imageWidth;
            float sHeight = imageHeight;

            float scale = Math.min(viewWidth / sWidth, viewHeight / sHeight);
            scaledBitmap = Bitmap.createScaledBitmap(realImage,
                    (int) (sWidth * scale), (int) (sHeight * scale), false);

            if (recycle) {
                realImage.recycle();
            }
        } else {
            scaledBitmap = realImage;
        }
        return scaledBitmap;
    }

    /**
     * 获取图片的类型
     */
    public static String getImageType(String localPath) {
        // Decodes only the header, so no pixels are allocated; image/png gives png, and an
        // unreadable or undecodable file gives null.
        BitmapFactory.Options options = newDecodeOptions();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        String type = options.outMimeType;
        if (type == null) {
            return null;
        }
        type = type.substring(type.lastIndexOf("/") + 1);
        return type;
    }

}
