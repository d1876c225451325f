/*
 * Keeps one draft post on disk with Java serialization, in a fixed file under the app's files
 * directory, while its pictures sit in a separate directory under the cache directory. Every
 * member is static and there is only one queue slot, so save overwrites any earlier draft. load
 * gives null when no file exists or reading fails. clear removes the pictures first and then the
 * draft file, and load also calls clear when the stored class no longer matches.
 */
package com.evsanor.shichengad.forum.post;

import android.content.Context;

import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.utils.FileCopier;
import com.evsanor.shichengad.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 发帖队列数据存取
 */

public class PostQueueStore {
    /**
     * Tag passed to LogUtils.logError for every get, save, remove and delete line written by
     * logOperation.
     */
    private static final String TAG = "com.evsanor.shichengad.m.a.a.b.b";

    private PostQueueStore(){}

    /**
     *递归方式删除文件（夹）
     */
    private static void deleteRecursively( File fileOrDirectory) {
        // Children are removed first because File.delete does nothing to a directory that still
        // holds entries.
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                deleteRecursively(new File(fileOrDirectory, child));
            }
        }
        logOperation("delete", fileOrDirectory.getAbsolutePath());
        fileOrDirectory.delete();
    }

    /**
     * 读取当前帖子对象
     */
    public static FormPostBean load(Context context) {
        // Without a queue file this returns null before any stream is opened.
        if (!hasQueue(context)) {
            return null;
        }

        ObjectInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        FormPostBean data = null;
        String filePath = getQueuePath(context);
        logOperation("get", filePath);
        try {
            fileInputStream = new FileInputStream(filePath);
            inputStream = new ObjectInputStream(fileInputStream);
            data = (FormPostBean) inputStream.readObject();
        } catch (FileNotFoundException e) {
            // 没有保存的帖子
        } catch (InvalidClassException e) {
            e.printStackTrace();

            //class改变了，那就清理掉老的数据
            clear(context);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            FileCopier.closeAll(inputStream, fileInputStream);
        }

        return data;
    }

    static String getQueuePath(Context context) {
        // Each call creates the files directory if needed, so even hasQueue and clear can create
        // it.
        String filePath = context.getFilesDir().getAbsolutePath() + "/PostQueue.tweet";
        File file = new File(filePath);
        // 确保存放队列文件的目录存在
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        return filePath;
    }

    //获取图片在硬盘的存储路径
    public static String getPicturesDir(Context context) {
        // Pictures go under the cache directory, which the system may empty on its own, apart from
        // the queue file in the files directory.
        return String.format("%s/PostPictures", context.getCacheDir().getAbsolutePath());
    }

    public static boolean hasQueue(Context context) {
        String queuePath = getQueuePath(context);
        File file = new File(queuePath);
        return file.exists();
    }

    private static void logOperation(String operation, String args) {
        LogUtils.logError(TAG, String.format("%s:%s", operation, args));
    }

    public static boolean clear(Context context) {
        clearPictures(context);

        String queuePath = getQueuePath(context);
        File file = new File(queuePath);

        logOperation("remove", file.getAbsolutePath());

        // True when the file was already absent or its deletion succeeded. The pictures are
        // deleted either way.
        return !file.exists() || file.delete();
    }

    static void clearPictures(Context context) {
        String picDirPath = getPicturesDir(context);
        File picDir = new File(picDirPath);
        if (picDir.exists() && picDir.isDirectory()) {
            deleteRecursively(picDir);
        }
    }

    /**
     * 保存 当前帖子对象信息
     */
    public static boolean save(Context context, FormPostBean bean) {
        boolean result = false;
        String filePath = getQueuePath(context);
        logOperation("save", filePath);

        ObjectOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            // The old draft is removed first, so a failed write can leave no queue file at all,
            // and then hasQueue is false.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(filePath);
            outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(bean);
            outputStream.flush();
            // Reached only when both writeObject and flush finished without an exception.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileCopier.closeAll(outputStream, fileOutputStream);
        }

        return result;
    }
}
