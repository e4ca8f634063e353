package com.valsaro.minebex.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Reads the whole stream as text in charset; closes it when close is set. */
    public static String readStream(InputStream in, String charset, boolean close) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            if (close) {
                in.close();
            }
        }
    }
}
