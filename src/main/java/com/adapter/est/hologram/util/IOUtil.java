/*
 * Copies one stream into another in chunks and closes streams, printing close failures rather than
 * throwing them.
 */
package com.adapter.est.hologram.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

    /**
     * Copies everything and closes both streams; false when reading or writing fails.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int read;
            // read returns -1 only at the end of the stream; only the count read is written, since
            // the last chunk usually fills part of the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes both streams whether the copy finished, failed or returned
            // early.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
