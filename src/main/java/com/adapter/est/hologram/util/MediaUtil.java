/*
 * Builds names and paths for media stored under two external-storage folders.
 */
package com.adapter.est.hologram.util;

import android.media.MediaCodecInfo;
import android.os.Environment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtil {
    public static final String DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().getPath()+"/oishi_video_call";
    public static final String SCREENSHOT_FOLDER = Environment.getExternalStorageDirectory().getPath()+"/oishi";

    private static final String MEDIA_NAME_REGEX = "^.*/([^/]+)\\.(jpe?g|png|gif)$";

    private static List<MediaCodecInfo.VideoCapabilities> videoCapabilities;

    /**
     * Returns the part after the last slash, so "a/b/c.mp4" gives "c.mp4". A string with no slash
     * is returned whole.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    public static String getDownloadFilePath(String mediaId, String mediaUrl) {
        String downloadFilePath = DOWNLOAD_FOLDER + "/" + mediaId + "/" + getFileName(mediaUrl);
        return downloadFilePath;
    }

    /**
     * Returns the lowercased base name of an image URL without its extension, so ".../Pic01.JPG"
     * gives "pic01". Other extensions, or a URL with no slash, give null.
     */
    public static String getIdFromUrl(String mediaUrl) {
        String mediaId = null;
        Pattern pattern = Pattern.compile(MEDIA_NAME_REGEX);
        Matcher matcher = pattern.matcher(mediaUrl.toLowerCase());
        if (matcher.matches()) {
            mediaId = matcher.group(1);
        }
        return mediaId;
    }
}
