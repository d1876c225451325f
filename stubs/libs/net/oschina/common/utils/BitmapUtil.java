// Working replacement of the OSChina common module (net.oschina.common): bitmap helpers.
package net.oschina.common.utils;

import android.graphics.BitmapFactory;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static BitmapFactory.Options createOptions() {
        return new BitmapFactory.Options();
    }

    /**
     * Image type of the file from its content ("jpg", "png", "gif", "webp", ...); when the content
     * does not tell, the text after the path's last dot, else "jpg".
     */
    public static String getExtension(String filePath) {
        BitmapFactory.Options options = createOptions();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String mime = options.outMimeType;
        if (mime != null && mime.startsWith("image/") && mime.length() > 6) {
            String ext = mime.substring(6).toLowerCase();
            return ext.equals("jpeg") ? "jpg" : ext;
        }
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        if (dot >= 0 && dot < filePath.length() - 1 && filePath.indexOf('/', dot) < 0) {
            return filePath.substring(dot + 1).toLowerCase();
        }
        return "jpg";
    }
}
