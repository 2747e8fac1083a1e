/*
 * Plays the commentary recording of the current EditorTracks in sync with an EditorVideoPlayerView
 * and lets the user drag its view onto a trashcan to delete it. Each attach picks the trimmed or
 * untrimmed microphone file, reuses or creates a MediaPlayer, prepares it synchronously and lowers
 * the video volume; detaching releases the player and restores full volume. Video state changes
 * and progress ticks are copied onto the audio, and the seeking flag allows only one outstanding
 * seek. Dragging follows a fixed order: onDragStarted adds the trashcan, onDragMoved sets
 * removeRequested from the distance to it, and onTrashDropped saves the style and asks for
 * confirmation.
 */
package com.galvera.Galvera.view.videoplayer.tracks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.model.editor.EditorTracks;
import com.galvera.Galvera.model.editor.EditorTracksProvider;
import com.galvera.Galvera.model.editor.TrackType;
import com.galvera.Galvera.communication.CurrentActivityHolder;
import com.galvera.Galvera.utils.EditorUtils;
import com.galvera.Galvera.view.videoplayer.EditorVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlaybackListener;

import java.io.IOException;

public final class MicrophoneEditorTrack extends TrackView implements OnErrorListener, OnPreparedListener, OnSeekCompleteListener, PlaybackListener
{

  private RelativeLayout trashcan;
  private ImageButton trashcanButton;
  /**
   * Taken from EditorTracksProvider at construction; its microphone file lists decide what plays,
   * and they are cleared on removal.
   */
  EditorTracks           track            = null;
  private View           microphoneContainer;
  /**
   * Set when a seek is issued and cleared in onSeekComplete, so only one seek is outstanding at a
   * time.
   */
  private boolean        seeking          = false;
  /**
   * Recomputed on every drag move and read on drop; it is reset when a drag starts and again after
   * the dialog is shown.
   */
  private boolean        removeRequested  = false;

  private MediaPlayer    player;

  private RelativeLayout container;

  public MicrophoneEditorTrack(Context context)
  {
    super(context);
    container = new RelativeLayout(context);
    track = EditorTracksProvider.current();

    // Padding and margin are multiples of 10dp
    int marginTop = (int) (this.context.getResources().getDisplayMetrics().density * 10);
    RelativeLayout rl = (RelativeLayout) inflate(R.layout.galvera_editor_microphone);
    container.addView(rl);

    setupView(rl);
    // At density 3.0 the unit is 30 px, so the drag view gets padding 30/270/30/150 and a 30 px
    // margin.
    padding = new Rect(marginTop, marginTop * 9, marginTop, marginTop * 5);
    margin = new Rect(marginTop, marginTop, marginTop, marginTop);
    dragView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

    microphoneContainer = container.findViewById(R.id.galveraMicrophoneContainer);
    // Stays hidden until onPrepared, so a file that cannot be played never shows the microphone.
    microphoneContainer.setVisibility(View.INVISIBLE);
    makeDraggable(microphoneContainer);

  }

  private void seekPlayer(int currentPosition)
  {
    if (player != null && !seeking)
    {

      player.seekTo(currentPosition);
      seeking = true;
    }
  }

  final void releasePlayer()
  {
    // Removes every child, including the inflated microphone layout, so the view is empty after
    // release.
    container.removeAllViews();
    if (player != null)
    {

      final MediaPlayer p = player;
      // The field is cleared before stop and release, so the progress and state callbacks, which
      // check for null, skip the released instance.
      player = null;
      p.stop();
      p.release();

    }
    // Undoes the 0.3 ducking applied after a successful prepare, and runs even when no player
    // existed.
    videoPlayer.setVolume(1, 1);
  }

  @Override
  protected final void onDragMoved(MotionEvent event)
  {
    super.onDragMoved(event);
    // Removal is triggered when the centres are closer than half the drag view's larger side. For
    // a 200x100 drag view the threshold is 100 px: centres 60 and 70 px apart (distance about 92)
    // mark the trash active, while 80 and 70 px apart (about 106) do not.
    float dragCenterX = dragView.getX() + dragView.getWidth() / 2.0F;
    float dragCenterY = dragView.getY() + dragView.getHeight() / 2.0F;
    float trashCenterX = trashcan.getX() + trashcan.getWidth() / 2.0F;
    float trashCenterY = trashcan.getY() + trashcan.getHeight() / 2.0F;
    float distanceX = dragCenterX - trashCenterX;
    float distanceY = dragCenterY - trashCenterY;
    double distanceTo = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
    int size = Math.max(dragView.getWidth(), dragView.getHeight());
    if (distanceTo < (size / 2.0F))
    {
      trashcanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.galvera_trashcan_background_active));
      removeRequested = true;
    }
    else
    {
      trashcanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.galvera_trashcan_background));
      removeRequested = false;
    }

  }

  @Override
  protected final void onTrashDropped(MotionEvent event)
  {
    super.onTrashDropped(event);
    // The trashcan is removed first; onDragStarted adds it again on the next drag.
    container.removeView(trashcan);

    // The dropped position is saved as style whether or not the removal is confirmed.
    EditorUtils.saveStyle(dragTarget, track);

    if (removeRequested)
    {

      // The dialog does not block: removeRequested is reset right after show, and only the Yes
      // handler clears all three microphone file lists, detaches the track from the video player
      // and removes the track.
      AlertDialog.Builder builder = new AlertDialog.Builder(CurrentActivityHolder.getCurrentActivity());
      builder.setMessage("Remove Commentary track?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          track.getFiles(TrackType.MICROPHONE).clear();
          track.getFiles(TrackType.MICROPHONE_TRIMMED).clear();
          track.getFiles(TrackType.MICROPHONE_SCALED).clear();
          videoPlayer.setMicrophoneTrack(null);

          removeFromTracks();

        }
      }).setNegativeButton("No", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {

        }
      });
      builder.show();
      removeRequested = false;
    }
    // The controls hidden in onDragStarted come back after every drop.
    videoPlayer.findControls("editorbuttons").show();
    videoPlayer.findControls("editor-playback-buttons").show();
  }

  @Override
  public final void onViewAttached(GalveraGenericVideoPlayerView player)
  {
    super.onViewAttached(player);

    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
    container.setLayoutParams(lp);

    String playbackUri = null;

    // The cast requires the attached player to be an EditorVideoPlayerView. trimmed selects
    // MICROPHONE_TRIMMED, otherwise MICROPHONE is used; the first file in the list is taken, and
    // playbackUri stays null when the list is empty.
    if (((EditorVideoPlayerView) videoPlayer).trimmed)
    {
      if (track.getFiles(TrackType.MICROPHONE_TRIMMED).size() > 0)
      {
        playbackUri = track.getFiles(TrackType.MICROPHONE_TRIMMED).get(0).toString();
      }
    }
    else
    {
      if (track.getFiles(TrackType.MICROPHONE).size() > 0)
      {
        playbackUri = track.getFiles(TrackType.MICROPHONE).get(0).toString();
      }
    }

    // An existing player is stopped and reset to the idle state so that a new data source can be
    // set; with no file it is left in that state.
    if (this.player != null)
    {
      this.player.stop();
      this.player.reset();
    }

    if (playbackUri != null)
    {
      // Listeners are registered only when the player is created.
      if (this.player == null)
      {
        this.player = new MediaPlayer();
        this.player.setOnPreparedListener(MicrophoneEditorTrack.this);
        this.player.setOnErrorListener(this);
        this.player.setOnSeekCompleteListener(this);
      }

      this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      try
      {
        this.player.setDataSource(context, Uri.parse(playbackUri));
        // This is a synchronous prepare, so onPrepared has fired and made the microphone view
        // visible before the video is ducked to 0.3. On any exception the video volume stays
        // unchanged, and prepareFailed shows the error instead.
        this.player.prepare();
        videoPlayer.setVolume(0.3f, 0.3f);
      }
      catch (IllegalArgumentException e1)
      {
        e1.printStackTrace();
        prepareFailed();
      }
      catch (SecurityException e1)
      {
        e1.printStackTrace();
        prepareFailed();
      }
      catch (IllegalStateException e1)
      {
        e1.printStackTrace();
        prepareFailed();
      }
      catch (IOException e1)
      {
        e1.printStackTrace();
        prepareFailed();
      }
    }

    // The style is applied even when no file was found or preparation failed.
    applyStyle(EditorUtils.currentStyle());

  }

  /**
   * A commentary file that cannot be opened or prepared leaves no player to start later; the
   * error view shows in place of the microphone.
   */
  private void prepareFailed()
  {
    this.player.release();
    this.player = null;
    // Passes a null player because the instance is already released; onError only changes views.
    onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
  }

  @Override
  public final void onViewDetached(GalveraGenericVideoPlayerView player)
  {
    super.onViewDetached(player);
    releasePlayer();
  }

  @Override
  protected final void onDragStarted(MotionEvent event)
  {
    super.onDragStarted(event);
    videoPlayer.findControls("editorbuttons").hide();
    videoPlayer.findControls("editor-playback-buttons").hide();

    if (trashcan == null)
    {
      trashcan = (RelativeLayout) inflate(R.layout.galvera_trashcan);
      trashcanButton = (ImageButton) trashcan.findViewById(R.id.galveraTrashcan);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
          android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
      trashcan.setLayoutParams(lp);
    }
    container.addView(trashcan);
    dragView.bringToFront();
    removeRequested = false;
  }

  @Override
  public final View getContainer()
  {
    return container;
  }

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    // Replaces the microphone view with the error view when the layout has one, and keeps it
    // draggable.
    microphoneContainer.setVisibility(View.GONE);
    RelativeLayout someV = (RelativeLayout) container.findViewById(R.id.galveraFaceCamAudioPlayerError);

    if (someV != null)
    {
      someV.setVisibility(View.VISIBLE);
      makeDraggable(someV);
    }
    // Returning false tells MediaPlayer the error was not handled, so it goes on to call any
    // OnCompletionListener.
    return false;
  }

  @Override
  public final void onSeekComplete(MediaPlayer mp)
  {
    seeking = false;
  }

  @Override
  public final void onPrepared(MediaPlayer mp)
  {
    // Shows the microphone view once the data source is prepared; the error paths keep it hidden.
    this.microphoneContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public final String getTrackType()
  {
    return "microphone";
  }

  @Override
  public final void onSeek(int currentPosition)
  {
    // Seeks at once unless a seek is still outstanding, in which case this request is dropped.
    seekPlayer(currentPosition);
  }

  @Override
  public final void onPlaybackProgress(GalveraGenericVideoPlayerView player, int currentPosition, int duration)
  {
    // The same 300 ms drift rule as the viewer track applies: video at 8000 ms and audio at 7650
    // ms differ by 350, so the audio seeks to currentPosition.
    if (this.player != null && !seeking && this.player.isPlaying() && Math.abs(player.getCurrentPosition() - this.player.getCurrentPosition()) > 300)
    {
      seekPlayer(currentPosition);
    }
  }

  @Override
  public final void onPlaybackStateChanged(GalveraGenericVideoPlayerView videoPlayer,
      com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlaybackState state)
  {

    if (this.player != null)
    {
      if (state == GalveraGenericVideoPlayerView.PlaybackState.PAUSED)
      {
        this.player.pause();
      }
      else if (state == GalveraGenericVideoPlayerView.PlaybackState.STARTED)
      {
        this.player.start();
      }
      else if (state == GalveraGenericVideoPlayerView.PlaybackState.STOPPED)
      {
        // The player is prepared again synchronously; only an IOException is caught here, and it
        // is printed.
        this.player.stop();
        // A stopped player must be prepared again before the next start.
        try
        {
          this.player.prepare();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    super.onPlaybackStateChanged(videoPlayer, state);
  }

}
