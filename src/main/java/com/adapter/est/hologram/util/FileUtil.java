/*
 * Helpers over the file system and app assets. getExternalFolder builds a path under external
 * storage, and readFully loads a text file into one string. The two copy methods each open a
 * source stream (a file or an asset) and a destination file stream, then hand both to
 * IOUtil.copyStream. Failures are printed and reported as null or false instead of thrown.
 */
package com.adapter.est.hologram.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    /**
     * mkdir creates only the last level, so a nested folder whose parent is missing is not made.
     * The path is returned whether or not the folder exists.
     */
    public static String getExternalFolder(String folder) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder;
        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdir();
        }
        return path;
    }

    /**
     * Returns null on any read failure. Lines are rejoined with CRLF and the result trimmed, so
     * original line endings and leading or trailing whitespace are lost. The file is closed
     * either way.
     */
    public static String readFully(String path) {
        String filecontent = null;

        FileReader fis = null;
        try {
            fis = new FileReader(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return filecontent;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(fis);
        } catch (Exception e) {
            e.printStackTrace();
            return filecontent;
        }

        StringBuilder fileBuffer = new StringBuilder();
        try {
            String line = null;
            while ((line = br.readLine()) != null) {
                // Each line gets CRLF appended, so a file containing "a\nb\n" reads back as
                // "a\r\nb" after the trim.
                fileBuffer.append(line).append("\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return filecontent;
        } finally {
            IOUtil.closeQuietly(br);
        }
        filecontent = fileBuffer.toString().trim();
        return filecontent;
    }

    /**
     * Returns false when the source is missing or either stream cannot be opened.
     */
    public static boolean copyFile(String sourcePath, String destPath) {
        boolean result = false;

        File sourceFile = new File(sourcePath);
        File destFile = new File(destPath);

        if (sourceFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(sourceFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            }

            FileOutputStream fos = null;
            try {
                // An existing destination is truncated. A missing destination directory makes this
                // open fail, so the method returns false.
                fos = new FileOutputStream(destFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                IOUtil.closeQuietly(fis);
                return result;
            }

            result = IOUtil.copyStream(fis, fos);
        }

        return result;
    }

    /**
     * sourcePath is relative to the app's assets. The contract matches copyFile: false when either
     * stream fails to open, otherwise the result of IOUtil.copyStream.
     */
    public static boolean copyFileFromAsset(Context act, String sourcePath, String destPath) {
        boolean result = false;

        InputStream fis = null;
        try {
            fis = act.getAssets().open(sourcePath);
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            IOUtil.closeQuietly(fis);
            return result;
        }

        result = IOUtil.copyStream(fis, fos);
        return result;
    }

}
