/*
 * Exercises VideoPreviewActivity as UnityPlayerActivity opens it. startUnity marks the app as
 * already started once, builds UnityPlayerActivity with hologramType got7 and waits for the game
 * start request. savePhoto or saveVideo then hands over a recorded file, and preview pauses
 * UnityPlayerActivity and launches the preview from the started intent. Saving is checked through
 * the media scanner's recorded paths and MIME types. Sharing is checked through the share intent's
 * type and the gameUpdateStatus request's gid and share flags.
 */
package com.adapter.est;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.adapter.est.hologram.activity.UnityPlayerActivity;
import com.adapter.est.hologram.activity.VideoPreviewActivity;
import com.adapter.est.hologram.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The preview Unity opens after a photo or a video, over a running UnityPlayerActivity. */
public class VideoPreviewTest extends OnMainScreen {

    /**
     * Kept so preview can pause the activity and each test can stop and destroy it; only
     * startUnity sets it, so startUnity must run first.
     */
    private ActivityController<UnityPlayerActivity> unity;

    @Before
    public void forgetEarlierTestsFolders() throws Exception {
        // FileProvider keeps its roots in a static cache; each test here has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private UnityPlayerActivity startUnity() {
        // not the first start ever, so a pause finishes the screen unless the preview cancels it
        RuntimeEnvironment.getApplication().getSharedPreferences("est-hologram", 0).edit()
                .putString(Constants.KEY_PREF_RETAINED, "retained").commit();
        unity = Robolectric.buildActivity(UnityPlayerActivity.class, new Intent().putExtra("hologramType", "got7"));
        UnityPlayerActivity upa = unity.setup().get();
        // Waits for the game start request, so a recording is handed over only after the game has
        // been started.
        waitFor(() -> server.requests.containsKey("/holo/gameStartData"));
        waitFor(() -> true);
        return upa;
    }

    private VideoPreviewActivity preview() {
        Intent opened = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G1", opened.getStringExtra("gid"));
        // UnityPlayerActivity is paused before the preview starts, as when one screen covers
        // another; with the retained flag set, this is the pause that would finish it.
        unity.pause();
        return launch(VideoPreviewActivity.class, opened);
    }

    private File recording(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void aPhotoIsShownSavedToTheGalleryAndSharedWhileUnityStays() throws Exception {
        UnityPlayerActivity upa = startUnity();
        // Three bytes, not a real image; the preview still shows its image view for this png path.
        File photo = recording("photo.png", new byte[]{1, 2, 3});
        upa.savePhoto(photo.getPath());
        VideoPreviewActivity screen = preview();
        assertTrue(((ImageView) screen.findViewById(R.id.imvPreview)).getVisibility() == android.view.View.VISIBLE);

        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains(Constants.MIMETYPE_PNG));

        screen.findViewById(R.id.btnShare).performClick();
        // Share opens the sharing options, and btnVideoSharingTwitter starts a PNG share intent
        // and reports twshare 1 and fbshare 0 for game G1.
        screen.findViewById(R.id.btnVideoSharingTwitter).performClick();
        Intent share = nextStarted();
        assertEquals(Constants.MIMETYPE_PNG, share.getType());
        waitFor(() -> server.requests.containsKey("/holo/gameUpdateStatus"));
        Map<String, String> status = server.requests.get("/holo/gameUpdateStatus").get(0);
        assertEquals("G1", status.get("gid"));
        assertEquals("1", status.get("twshare"));
        assertEquals("0", status.get("fbshare"));

        // Two seconds of wall-clock time pass, so a finish scheduled after the pause would have
        // happened; UnityPlayerActivity must still be running.
        long later = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(upa.isFinishing());
        // Stopped and destroyed, so this activity does not stay alive into the next test.
        unity.stop().destroy();
    }

    @Test
    public void aVideoPlaysKeepsTheRecordingWhenTheOverlaysFailAndIsSharedToFacebook() throws Exception {
        UnityPlayerActivity upa = startUnity();
        // Eight bytes shaped like the start of an MP4 file-type box, with no real video after
        // them.
        File video = recording("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // ShadowMediaMetadataRetriever will return a 72 by 128 frame at time 0 for this path, so a
        // frame can be read from the clip.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        upa.saveVideo(video.getPath());
        VideoPreviewActivity screen = preview();
        // The watermark image is written into the preview's cache directory.
        assertTrue(new File(screen.getCacheDir(), Constants.WATERMARK_FILENAME).length() > 0);
        screen.findViewById(R.id.btnPlay).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.vdoPreview).getVisibility());

        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains(Constants.MIMETYPE_MP4));

        screen.findViewById(R.id.btnShare).performClick();
        screen.findViewById(R.id.btnVideoSharingFacebook).performClick();
        // The share intent carries the MP4 MIME type, and the status report sets fbshare to 1.
        assertEquals(Constants.MIMETYPE_MP4, nextStarted().getType());
        waitFor(() -> server.requests.containsKey("/holo/gameUpdateStatus"));
        assertEquals("1", server.requests.get("/holo/gameUpdateStatus").get(0).get("fbshare"));
        assertFalse(upa.isFinishing());
        unity.stop().destroy();
    }
}
