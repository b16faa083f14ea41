/*
 * Reads an InputStream to its end in 4096-byte chunks held in memory and decodes all the bytes as
 * UTF-8 text; the stream is left open for the caller.
 */
package io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    /** Reads the whole stream as UTF-8 text. */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
