package com.evsanor.shichengad.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing; null entries are skipped.
 */
public class FileCopier {

    public static void closeQuietly(Closeable closeable) {
        closeAll(closeable);
    }

    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
