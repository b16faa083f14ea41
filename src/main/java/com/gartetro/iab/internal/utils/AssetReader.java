/*
 * Both loaders open a stream, from assets by file name or from raw resources by id, and hand it to
 * read, which copies it in 4096-byte chunks and decodes the whole as UTF-8. loadFile returns null
 * only on an IOException. loadRawResource catches any exception, so an unknown resource id also
 * gives null.
 */
package com.gartetro.iab.internal.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a text file of the app's assets or raw resources (null if it can't be read). */
public class AssetReader {
    private final Context context;

    public AssetReader(Context context) {
        this.context = context;
    }

    public String loadFile(String fileName) {
        try {
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String loadRawResource(int resId) {
        try {
            return read(context.getResources().openRawResource(resId));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String read(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
