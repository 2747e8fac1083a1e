/*
 * Builds a plain host activity with two stacked players that both play one generated WAV file. A
 * GalveraGenericVideoPlayerView gets a MicrophoneAvatarTrack fed by a TrackInfo URL. An
 * EditorVideoPlayerView gets a MicrophoneEditorTrack fed by the editor's MICROPHONE file list. The
 * host is set as the current activity and the file's media info is registered before any track is
 * made. Both players are then started, and the example prints whether each is active.
 */
package com.galvera.Galvera;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import com.galvera.Galvera.communication.CurrentActivityHolder;
import com.galvera.Galvera.model.TrackInfo;
import com.galvera.Galvera.model.editor.EditorTracksProvider;
import com.galvera.Galvera.model.editor.TrackType;
import com.galvera.Galvera.view.videoplayer.EditorVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.tracks.MicrophoneAvatarTrack;
import com.galvera.Galvera.view.videoplayer.tracks.MicrophoneEditorTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example (see README): a host screen with a viewer's player and an editor's player, each with its
 * commentary track playing a local audio file. Run it with -Dtest=GalveraTracksExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GalveraTracksExample {

    @Test
    public void hostBothTracks() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CurrentActivityHolder.setCurrentActivity(host);

        // one second of silence as the recorded commentary
        File audio = new File(host.getCacheDir(), "commentary.wav");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(wav(8000));
        }
        Uri commentary = Uri.fromFile(audio);
        // ShadowMediaPlayer needs media info for each data source it opens; here the file lasts
        // 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, commentary), new ShadowMediaPlayer.MediaInfo(1000, 0));

        LinearLayout screen = new LinearLayout(host);
        screen.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(screen);

        GalveraGenericVideoPlayerView viewer = new GalveraGenericVideoPlayerView(host);
        // A height of 0 with weight 1 gives each of the two players half of the screen.
        screen.addView(viewer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        MicrophoneAvatarTrack avatarTrack = new MicrophoneAvatarTrack(host);
        TrackInfo info = new TrackInfo();
        info.microphoneUrl = commentary.toString();
        avatarTrack.setTrack(info);
        viewer.addTrack(avatarTrack);

        // The editor track takes its file from this list, so the list is filled before the editor
        // and its track are made.
        EditorTracksProvider.current().getFiles(TrackType.MICROPHONE).add(commentary);
        EditorVideoPlayerView editor = new EditorVideoPlayerView(host);
        screen.addView(editor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        editor.addTrack(new MicrophoneEditorTrack(host));

        // Idling runs what the tracks posted while being added, before the players start.
        shadowOf(Looper.getMainLooper()).idle();
        viewer.start();
        editor.start();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("viewer: " + viewer.isActive() + ", editor: " + editor.isActive());
    }

    /**
     * Builds a 16-bit mono PCM WAV at 8000 Hz: a 44-byte header, then two zero bytes per sample,
     * which is silence. For 8000 samples the array is 16044 bytes and the RIFF size is 36 + 16000
     * = 16036. The byte rate is 8000 × 2 = 16000, and the 16000-byte data chunk lasts one second.
     */
    private static byte[] wav(int samples) {
        byte[] bytes = new byte[44 + samples * 2];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        return bytes;
    }
}
