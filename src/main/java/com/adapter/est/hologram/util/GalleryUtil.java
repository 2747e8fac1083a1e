/*
 * Makes saved media visible to the device gallery and opens a gallery viewer.
 */
package com.adapter.est.hologram.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class GalleryUtil {
    /**
     * Does nothing when the file is missing. It sends both the scan broadcast and
     * MediaScannerConnection.scanFile, the latter with the caller's MIME type.
     */
    public static void broadcastToGallery(Context context, String filePath, String title, String contentType) {
        File videoFile = new File(filePath);
        if (videoFile.exists()) {
            Intent videoIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile));
            context.sendBroadcast(videoIntent);
            MediaScannerConnection.scanFile(context, new String[] { filePath }, new String[] { contentType }, null);
        }
    }

    public static void showGallery(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType("image/*");
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
