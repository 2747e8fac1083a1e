/*
 * Checks the two commentary tracks against the players they are added to. MicrophoneAvatarTrack
 * follows GalveraGenericVideoPlayerView's start, pause and stop, and its avatar views mute and
 * resume it. MicrophoneEditorTrack takes its file from the shared EditorTracksProvider lists and
 * plays again after a stop. It shows an error for a file that will not open, and a confirmed drag
 * onto the trashcan removes it along with its file lists. Media paths are registered with
 * ShadowMediaPlayer, and the main looper is idled by hand after each setup.
 */
package com.galvera.Galvera.view.videoplayer.tracks;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.CurrentActivityHolder;
import com.galvera.Galvera.model.TrackInfo;
import com.galvera.Galvera.model.editor.EditorTracks;
import com.galvera.Galvera.model.editor.EditorTracksProvider;
import com.galvera.Galvera.model.editor.TrackType;
import com.galvera.Galvera.view.videoplayer.EditorVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each name gives its own path and registration, so a test can use several commentaries
     * without clashing.
     */
    private Uri commentary(String name) {
        Uri uri = Uri.parse("file:///sdcard/" + name + ".m4a");
        // the host's media engine: the commentary lasts 10 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return uri;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0, event time now and meta state 0; the events are not recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(View view) {
        // A down and an up at the same point inside the view count as a click.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    @Test
    public void theAvatarTrackFollowsThePlayerAndTheAvatarMutesOrResumesIt() {
        GalveraGenericVideoPlayerView player = new GalveraGenericVideoPlayerView(activity);
        activity.setContentView(player);
        MicrophoneAvatarTrack track = new MicrophoneAvatarTrack(activity);
        TrackInfo info = new TrackInfo();
        info.microphoneUrl = commentary("avatar").toString();
        track.setTrack(info);
        player.addTrack(track);
        idle();
        View avatar = track.getContainer().findViewById(R.id.galveraMicrophoneAvatar);
        View showAvatar = track.getContainer().findViewById(R.id.galveraShowMicrophoneAvatar);

        // as on a device, a call the player's state does not allow fails
        shadowOf(track.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Starting the player starts the track's own MediaPlayer and shows the microphone view.
        player.start();
        idle();
        assertTrue(track.player.isPlaying());
        assertEquals(View.VISIBLE, track.microphoneView.getVisibility());
        player.pause();
        assertFalse(track.player.isPlaying());
        // Pausing and starting again must resume without a call the player's state forbids, which
        // ASSERT would turn into a failure.
        player.start();
        assertTrue(track.player.isPlaying());

        // Tapping the avatar pauses the commentary and swaps the avatar for the view that shows it
        // again.
        tap(avatar);
        assertFalse(track.player.isPlaying());
        assertEquals(View.GONE, avatar.getVisibility());
        assertEquals(View.VISIBLE, showAvatar.getVisibility());
        tap(showAvatar);
        assertTrue(track.player.isPlaying());
        assertEquals(View.VISIBLE, avatar.getVisibility());

        // Stop hides the microphone view as INVISIBLE, which keeps its space, rather than GONE.
        player.stop();
        assertFalse(track.player.isPlaying());
        assertEquals(View.INVISIBLE, track.microphoneView.getVisibility());
        // A stopped MediaPlayer must be prepared again before start can play it; the assertion
        // shows this happens.
        idle();
        player.start();
        assertTrue("the commentary plays again after a stop", track.player.isPlaying());
    }

    private EditorVideoPlayerView editorWith(Uri file, MicrophoneEditorTrack track) {
        // The file goes into the shared MICROPHONE list before the player exists, as the editor
        // track's file comes from that list.
        EditorTracksProvider.current().getFiles(TrackType.MICROPHONE).add(file);
        CurrentActivityHolder.setCurrentActivity(activity);
        EditorVideoPlayerView player = new EditorVideoPlayerView(activity);
        activity.setContentView(player);
        player.addTrack(track);
        idle();
        return player;
    }

    @Test
    public void theEditorCommentaryPlaysAgainAfterAStopAndAFileThatWillNotOpenShowsTheError() throws Exception {
        MicrophoneEditorTrack track = new MicrophoneEditorTrack(activity);
        EditorVideoPlayerView player = editorWith(commentary("again"), track);
        // The editor track keeps its MediaPlayer in a private field named player; reflection
        // reaches it to set ASSERT and to see whether a player was made.
        Field field = MicrophoneEditorTrack.class.getDeclaredField("player");
        field.setAccessible(true);
        shadowOf((MediaPlayer) field.get(track)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        player.start();
        player.stop();
        player.start();
        assertTrue(((MediaPlayer) field.get(track)).isPlaying());

        Uri broken = Uri.parse("file:///sdcard/broken.m4a");
        // Opening this path makes ShadowMediaPlayer throw IOException, as an unreadable file
        // would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, broken), new IOException("cannot open"));
        MicrophoneEditorTrack failing = new MicrophoneEditorTrack(activity);
        // Clearing leaves the broken file as the only MICROPHONE entry for the second editor.
        EditorTracksProvider.current().getFiles(TrackType.MICROPHONE).clear();
        player = editorWith(broken, failing);
        assertEquals(View.VISIBLE, failing.getContainer().findViewById(R.id.galveraFaceCamAudioPlayerError).getVisibility());
        player.start();
        // No MediaPlayer is kept for a file that failed to open, and starting the player does not
        // create one.
        assertNull(field.get(failing));
        // The list is reached statically and shared, so it is emptied for the next test.
        EditorTracksProvider.current().getFiles(TrackType.MICROPHONE).clear();
    }

    @Test
    public void droppingTheEditorTrackOnTheTrashcanRemovesItAfterAConfirmation() {
        EditorTracks tracks = EditorTracksProvider.current();
        tracks.getFiles(TrackType.MICROPHONE).add(commentary("editor"));
        // Both the MICROPHONE and MICROPHONE_SCALED lists get a file, so removal can be seen to
        // clear each.
        tracks.getFiles(TrackType.MICROPHONE_SCALED).add(commentary("scaled"));
        CurrentActivityHolder.setCurrentActivity(activity);
        EditorVideoPlayerView player = new EditorVideoPlayerView(activity);
        activity.setContentView(player);
        MicrophoneEditorTrack track = new MicrophoneEditorTrack(activity);
        player.addTrack(track);
        idle();
        View microphone = track.getContainer().findViewById(R.id.galveraMicrophoneContainer);
        assertEquals(View.VISIBLE, microphone.getVisibility());

        View container = track.getContainer();
        float startX = track.dragView.getX(), startY = track.dragView.getY();
        // A down at the corner and a first move of 40 pixels begin the drag; idling lets it take
        // effect before the real move.
        touch(microphone, MotionEvent.ACTION_DOWN, 0, 0);
        touch(microphone, MotionEvent.ACTION_MOVE, 40, 40);
        idle();
        // to the middle, where the trashcan is
        float toX = container.getWidth() / 2f - track.dragView.getWidth() / 2f - startX;
        float toY = container.getHeight() / 2f - track.dragView.getHeight() / 2f - startY;
        touch(microphone, MotionEvent.ACTION_MOVE, toX, toY);
        touch(microphone, MotionEvent.ACTION_UP, toX, toY);

        // Releasing over the trashcan asks for confirmation before anything is removed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove Commentary track?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive answer empties both file lists and detaches the track's container from its
        // parent.
        assertTrue(tracks.getFiles(TrackType.MICROPHONE).isEmpty());
        assertTrue(tracks.getFiles(TrackType.MICROPHONE_SCALED).isEmpty());
        assertNull(container.getParent());
        assertTrue(tracks.editorData.contains("\"x\""));
    }
}
