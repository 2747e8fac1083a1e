/*
 * Downloads a URL into one folder and resumes partial files. download first gets the size from
 * getContentLength with a HEAD request and compares it with the file on disk. It then opens a GET
 * through getConnection, starting at the current file length when the file is shorter.
 * getInputStream and getOutputStream wrap the connection and an appending file stream, pipe copies
 * between them, and the close helpers and disconnect release them. Failures are printed and turned
 * into null or -1, so a call can end with no file written.
 */
package com.adapter.est.hologram.net;

import android.util.Log;

import com.adapter.est.hologram.util.MediaUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MediaDownloader {
    /**
     * Connect timeout in milliseconds that download uses when it is passed 0.
     */
    public static final int MAX_TIMEOUT = 60000;

    /**
     * Target directory. Each file is written to mFolder/<last URL segment>, so two URLs ending in
     * the same name share one file.
     */
    private String mFolder;

    public MediaDownloader(String folder) {
        this.mFolder = folder;
    }

    private static URL getUrl(String url) {
        URL resultUrl = null;
        String fullUrl = url;
        if (!(url.indexOf("http://")==0)) {
            fullUrl = "http://" + url;
        }
        try {
            resultUrl = new URL(fullUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return resultUrl;
    }

    /**
     * Uses HEAD so no body is transferred. Returns -1 for an unparsable URL, an I/O failure, a
     * missing length header or a reported length of 0, and download treats -1 as "do not fetch".
     */
    public static long getContentLength(String urlString) {
        long contentLength = -1;
        HttpURLConnection conn = null;
        URL url = getUrl(urlString);
        if (url != null) {
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("HEAD");
                conn.connect();
                contentLength = conn.getContentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (contentLength == 0) {
                contentLength = -1;
            }
            return contentLength;
        } else {
            return contentLength;
        }
    }

    /**
     * With offset 0 no Range header is sent and the whole body is requested. With offset 400 the
     * header reads bytes=400-. Only the connect timeout is set. Returns null only when
     * openConnection itself throws.
     */
    private HttpURLConnection getConnection(URL url, long offset, int timeOut) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            if (offset != 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeOut);
            conn.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Reads the body of the connection that was opened with the Range header, so a resume gets
     * only the missing bytes.
     */
    private InputStream getInputStream(HttpURLConnection conn) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(conn.getInputStream(), 8192);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    private void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private OutputStream getOutputStream(String filePath) {
        OutputStream out = null;
        try {
            // Append mode is what lets a resume work: bytes fetched from the offset land after the
            // ones already on disk.
            out = new FileOutputStream(filePath, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return out;
    }

    private void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until end of stream. An I/O error stops the copy after printing
     * it and keeps the bytes already written, so a later download call sees a shorter file and
     * resumes from there.
     */
    private void pipe(InputStream in, OutputStream out) {
        byte data[] = new byte[1024];
        int count;
        try {
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isFileContentsCorrect(String url, int timeOut) {
        return true;
    }

    public void download(String url, int timeOut) {
        String filePath = mFolder + "/" + MediaUtil.getFileName(url);
        File file = new File(filePath);
        // Long.MIN_VALUE marks a missing file. It never equals a usable content length, so a
        // missing file is always fetched.
        long fileSize = Long.MIN_VALUE;
        if (file.exists()) {
            fileSize = file.length();
        }
        long content_length = getContentLength(url);
        Log.d("POND", ">>pond<<content_length<< " + url + " " + content_length);
        if (content_length != -1) {
            Log.d("POND", ">>pond<<download<< " + url + " into " + filePath);
            Log.d("POND", ">>pond<<exists?<< " + filePath + " " + (content_length == fileSize));
            // Equal sizes count as a finished download, and nothing is fetched.
            if (content_length != fileSize) {
                if (!isFileContentsCorrect(url, timeOut)) {
                    file.delete();
                }
                long off = 0;
                // Example: the server reports 1000 bytes and the disk holds 400, so off becomes
                // 400 and only the last 600 bytes are requested and appended. A file larger than
                // the reported size is deleted and fetched from 0.
                if (fileSize > 0 && fileSize < content_length) {
                    off = fileSize;
                } else if (fileSize > 0 && fileSize > content_length) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // HttpURLConnection treats 0 as no limit, so it is replaced with the 60-second
                // default.
                if (timeOut == 0) {
                    timeOut = MAX_TIMEOUT;
                }
                URL url_ = getUrl(url);
                if (url_ != null) {
                    HttpURLConnection conn = getConnection(url_, off, timeOut);
                    if (conn != null) {
                        // mkdirs also creates any missing parent directories.
                        File folderFile = new File(mFolder);
                        if (!folderFile.exists()) {
                            folderFile.mkdirs();
                        }
                        if (folderFile.exists()) {
                            InputStream in = getInputStream(conn);
                            if (in == null) {
                                conn.disconnect();
                            } else {
                                OutputStream out = getOutputStream(filePath);
                                if (out == null) {
                                    closeInputStream(in);
                                    conn.disconnect();
                                } else {
                                    pipe(in, out);
                                    closeInputStream(in);
                                    closeOutputStream(out);
                                    conn.disconnect();
                                    if (file.exists()) {
                                        fileSize = file.length();
                                    } else {
                                        fileSize = Long.MIN_VALUE;
                                    }
                                    // A server that ignores the range sends the full body, which
                                    // overshoots the expected length; the file is then deleted and
                                    // fetched once more from zero. A fresh download is not retried.
                                    if (fileSize > 0 && fileSize > content_length) {
                                        new File(filePath).delete();
                                        if (off > 0) {
                                            download(url, timeOut);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
