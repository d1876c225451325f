/*
 * Opens a full-screen image browser over one or more image URLs, with a custom overlay holding
 * close and download buttons and an "n/total" counter, and saves the image on screen to the public
 * Pictures directory. The public show methods all lead into showGallery, which stores the context
 * and start position in static fields, inflates the overlay, wires its buttons and hands the list
 * to MNImageBrowser. The page listener keeps the static position in step with the visible page, so
 * the download button saves whatever is showing. Saving downloads through Glide, copies on a
 * background executor, then reports on the UI thread through showSaveResult, which needs the
 * stored context to be an Activity.
 */
package com.evsanor.shichengad.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.common.ImageLoader2;
import com.evsanor.shichengad.thread.AppExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

import net.oschina.common.utils.BitmapUtil;
import net.oschina.common.utils.StreamUtil;

public class ImageGalleryHelper {

    /**
     * These static views and context are replaced on every showGallery call, so only the most
     * recently opened browser's overlay and context are reachable here.
     */
    private static View galleryView;
    private static Context context;
    private static MNImageBrowser imageBrowser;
    private static ImageView closeButton, downloadButton;
    private static TextView numberIndicator;
    /**
     * Request code for the storage permission request made from the download button.
     */
    private static final int STORAGE_REQUEST_CODE = 1;
    /**
     * Zero-based index of the page on screen; it starts from showGallery's argument, the page
     * listener updates it, and saving reads it.
     */
    private static int position;//当前图片的位置


    /**
     * 显示一张图片
     *
     * @param context 上下文
     * @param url     图片链接
     */
    public static void show2(Context context, String url) {
        // Wraps the single URL as a one-item gallery at index 0; a null URL is silently ignored.
        if (url == null) return;
        showAt(context, new String[]{url}, 0);
    }

    /**
     * 显示一张图片
     * @param context
     * @param url
     * @param view
     */
    public static void show(Context context, String url, View view) {
        // Same as show2, but passes the view on to MNImageBrowser.show.
        if (url == null) return;
        showGallery(context, new String[]{url}, 0, view);
    }

    /**
     * 显示图片组
     *
     * @param context  上下文
     * @param urls     图片地址
     * @param position 当前位置
     */
    public static void showAt(Context context, String[] urls, int position) {
        // Delegates with no view; position is a zero-based index into urls.
        showGallery(context, urls, position, null);
    }

    /**
     * 预览图片
     *
     * @param context
     * @param urls
     * @param position
     * @param view 显示时使用的 View，可为 null
     */
    public static void showGallery(Context context, String[] urls, int position, View view) {
        // Context and position are stored before the empty check, so even an empty call replaces
        // the context that saving and toasts later use.
        ImageGalleryHelper.context = context;
        ImageGalleryHelper.position = position;

        if (urls == null || urls.length == 0) return;

        if (urls.length == 1 && (urls[0].endsWith(".gif") || urls[0].endsWith(".GIF"))) {
            //GIF 暂不特殊处理
        }
        // Copied into an ArrayList because the browser and saveImage take a list; the final local
        // is captured by the download listener.
        final ArrayList<String> imageList = new ArrayList<String>();
        for (int i = 0; i < urls.length; i++) {
            imageList.add(urls[i]);
        }

        // Inflated with no parent and then handed to the browser as its shade view, so the close,
        // download and counter controls sit over the images.
        galleryView = LayoutInflater.from(context).inflate(R.layout.layout_image_gallery, null);
        closeButton = galleryView.findViewById(R.id.iv_close);
        downloadButton = galleryView.findViewById(R.id.iv_download);
        numberIndicator = galleryView.findViewById(R.id.tv_number_indicator);

        //设置按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MNImageBrowser.finishImageBrowser();
            }
        });
        //下载按钮点击事件
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // With permission already granted the save starts at once; otherwise the request
                // casts context to Activity, so the context passed in must be one.
                if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, perms)) {
                    // Reads the static position at click time, not the value given when the
                    // browser opened, so paging before tapping saves the page now shown.
                    saveImage(imageList, ImageGalleryHelper.position);
                } else {
                    pub.devrel.easypermissions.EasyPermissions.requestPermissions((Activity) context, "请授予保存图片权限", STORAGE_REQUEST_CODE, perms);
                }
            }
        });

        //设置点点提示
        numberIndicator.setText((ImageGalleryHelper.position + 1) + "/" + imageList.size());
        // The counter reads "3/5" for position 2 of five images and is hidden when there is only
        // one image.
        if (imageList.size() > 1) {
            numberIndicator.setVisibility(View.VISIBLE);
        } else {
            numberIndicator.setVisibility(View.GONE);
        }


        com.maning.imagebrowserlibrary.model.ImageBrowserConfig.TransformType transformType = com.maning.imagebrowserlibrary.model.ImageBrowserConfig.TransformType.Transform_Default;
        //定义一个数字提示
        com.maning.imagebrowserlibrary.model.ImageBrowserConfig.IndicatorType indicatorType = com.maning.imagebrowserlibrary.model.ImageBrowserConfig.IndicatorType.Indicator_Number;

        //图片加载器
        ImageLoader2 imageLoader = new ImageLoader2();

        //加载图片，
        imageBrowser = MNImageBrowser.with(context)
                .setTransformType(transformType)
                .setIndicatorType(indicatorType)
                .setIndicatorHide(false)
                .setCustomShadeView(galleryView)
                .setCustomProgressViewLayoutID(R.layout.layout_image_grllery_progress_view)
                .setImageEngine(imageLoader)
                .setOnPageChangeListener(new com.maning.imagebrowserlibrary.listeners.OnPageChangeListener() {//页面监听器
                    @Override
                    public void onPageSelected(int currentPosition) {
                        //点点翻页
                        if (numberIndicator != null) {
                            // The total comes from the browser's own list; currentPosition is
                            // zero-based, hence the +1.
                            numberIndicator.setText((currentPosition + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                        ImageGalleryHelper.position = currentPosition;
                    }
                })
                .setFullScreenMode(false)
                .setActivityOpenAnime(R.anim.mn_browser_enter_anim)
                .setActivityExitAnime(R.anim.mn_browser_exit_anim);
        // The start page is the caller's position and is not range-checked here.
        imageBrowser.setCurrentPosition(position);

        // A single image goes through setImageUrl instead of a one-item list.
        if (imageList.size() > 1) {
            imageBrowser.setImageList(imageList);
        } else {
            imageBrowser.setImageUrl(imageList.get(0));
        }

        //显示图片
        imageBrowser.show(view);
    }


    /**
     * Saving needs mounted external storage; otherwise a toast explains and nothing is downloaded.
     */
    private static void saveImage(ArrayList<String> imageList, int position) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        String item = imageList.get(position);
        // Integer.MIN_VALUE for both sizes asks Glide for the original size; the download starts
        // here, but the blocking get() is only called on the background thread.
        final Future future = Glide.with(context).load(item).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        AppExecutors.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    File data = (File) future.get();
                    // A missing downloaded file ends the task with no toast at all.
                    if (data == null || !data.exists()) return;

                    // The extension of Glide's downloaded file becomes the saved file's extension.
                    String exts = BitmapUtil.getExtension(data.getAbsolutePath());

                    //获取图库,getExternalStorageDirectory()外部存储目录， getExternalStoragePublicDirectory 是调用外部存储的指定目录，
                    //Environment.DIRECTORY_PICTURES是调用外部存储的Pictrue目录， getAbsolutePath()获取绝对路径
                    String picDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .getAbsolutePath() + File.separator + "sgcn";//获取路径

                    File picDirFile = new File(picDir);
                    // mkdirs creates the "sgcn" folder and any parents on the first save; if it
                    // cannot be created, failure is reported.
                    if (!picDirFile.exists() && !picDirFile.mkdirs()) {
                        showSaveResult(false, null);
                        return;
                    }

                    //获取要保存到的文件
                    File destFile = new File(picDirFile, String.format("IMG_%s.%s", System.currentTimeMillis(), exts));
                    // Names like IMG_<millis>.<ext> keep each save separate; the copy result
                    // decides which toast appears.
                    boolean success = StreamUtil.copyFile(data, destFile);
                    if (success) {
                        showSaveResult(true, destFile);
                    } else {
                        showSaveResult(false, null);
                    }
                } catch (Exception e) {
                    // Any exception from the download wait or the copy, including interruption,
                    // ends in the failure toast.
                    e.printStackTrace();
                    showSaveResult(false, null);
                }
            }
        });
    }

    /**
     * Posts to the UI thread of the stored context, which must be an Activity; success passes the
     * saved file and failure passes null.
     */
    private static void showSaveResult(final boolean success, final File file) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the media scanner broadcast lets the gallery pick up the new file,
                // then the toast shows its full path.
                if (success) {
                    //刷新相册
                    Uri uri = Uri.fromFile(file);

                    //发广播刷新相册
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(context, context.getResources().getString(R.string.gallery_save_file_success)
                            + " " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
