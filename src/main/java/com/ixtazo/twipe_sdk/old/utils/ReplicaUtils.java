package com.ixtazo.twipe_sdk.old.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.TwipeConfig;

import exceptions.DownloadException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;

import storage.StorageDirs;

/**
 * Utilities for mainly dealing with the replica kit.
 *
 */
public final class ReplicaUtils {

    /**
     * Application specific. Determines the replica kit name for this app.
     *
     * @return the replica kit name
     */
    public static
    @NonNull
    String getReplicaDirName() {
        return TwipeConfig.getInstance().apiConfiguration.appId + "_TWReplicaKit_1.5.0";
    }

    public static void deleteRecursive(File file)
            throws DownloadException {
        try {
            if (file.isDirectory())
                for (File child : file.listFiles())
                    deleteRecursive(child);

            file.delete();
        } catch (NullPointerException e) {
            e.printStackTrace();
            new DownloadException(e.getMessage());
        }
    }

    public static String getSdkTag(Context context) {
        return "SDK_" + (isTablet(context) ? "AndroidTablet" : "Android");
    }

    public static boolean hasNetworkConnection(Context context) {
        boolean WIFI = false;
        boolean MOBILE = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    WIFI = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    MOBILE = true;
        }
        return WIFI || MOBILE;
    }

    public static boolean isTablet(Context context) {
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String readAssetText(Context context, String assetName) throws IOException {
        char[] readText = new char[65536];
        InputStream inputStream = context.getResources().getAssets().open(assetName);
        int length;
        StringBuilder stringBuilder = new StringBuilder();
        Reader reader = new InputStreamReader(inputStream, "UTF-8");
        try {
            do {
                length = reader.read(readText, 0, 65536);
                if (length > 0) {
                    stringBuilder.append(readText, 0, length);
                }
            } while (length >= 0);
        } finally {
            reader.close();
        }
        return stringBuilder.toString();
    }

    /**
     * This method writes the debugging message to the file "standaard.log"
     * which is placed in the replica's internal folder.
     * Will only write to log file if in "user technical" mode.
     *
     * @param context
     * @param logTag
     * @param clazz
     * @param method
     * @param data
     */
    public static void writeDebugLog(Context context, String logTag, Class<?> clazz, String method, String... data) {

        // Check if in "gebruikerstechnischeinfo" mode
        SharedPreferences pref = context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE);
        Boolean UD_Settings = pref.getBoolean("UD_USER_TECHNICAL", false);
        if (!UD_Settings) {
            return;
        }

        // genereer applicatielog bestand
        StringBuilder dataAsStringBuilder = new StringBuilder();
        for (String dataPart : data) {
            dataAsStringBuilder.append(dataPart + " ");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();

        String logLine = "[" + sdf.format(date) + "] [" + clazz.getSimpleName() + "] [" + method + "] [" + logTag + "] [" + dataAsStringBuilder.toString() + "]";
        appendToLogFile(context, logLine);
    }

    public static void deleteQuietly(@Nullable File file) {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteQuietly(f);
                }
            }
        }

        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * Appends a line to the "standaard.log" file in the internal folder.
     *
     * @param context
     * @param str     Content to append to log, without newline at the end
     */
    public static void appendToLogFile(Context context, String str) {
        try {

            final File internalDir = StorageDirs.getRootDir(context);

            // Open file, append to end
            final File logFile = new File(internalDir, "standaard.log");
            final FileWriter logFileWriter = new FileWriter(logFile, true);
            logFileWriter.write(str + '\n');
            logFileWriter.close();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

}
