package com.evsanor.shichengad.utils;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Compressed copies of picked images for upload.
 */
public class FileCopyUtils {

    /**
     * Writes a compressed copy of srcPath to savePath (parent folders are created): quality steps
     * down towards minQuality and the image shrinks until the file is at most maxSize bytes, see
     * BitmapUtils.FileCompressor. False when the source cannot be read or no size fits.
     */
    public static boolean compressToFile(String srcPath, String savePath, long maxSize, int minQuality,
                                         int maxWidth, int maxHeight, byte[] tempStorage,
                                         BitmapFactory.Options options, boolean fitDensity) {
        File compressed = BitmapUtils.FileCompressor.compressFileCore(new File(srcPath), maxSize,
                minQuality, maxWidth, maxHeight, tempStorage, options, fitDensity);
        if (compressed == null) {
            return false;
        }
        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (target.exists()) {
            target.delete();
        }
        return compressed.renameTo(target);
    }

    /**
     * The absolute path of the file.
     */
    public static String getFilePath(String path) {
        return new File(path).getAbsolutePath();
    }
}
