/*
 * Plays a track's microphone recording through its own MediaPlayer alongside the video player and
 * keeps the two in step. setTrack must run first: with a non-empty microphoneUrl it creates and
 * asynchronously prepares the player and builds the draggable avatar views, and with a null or
 * empty URL it tears them down. After that, the video player's callbacks drive the audio: state
 * changes are copied onto the MediaPlayer, and progress ticks re-seek it when it drifts. The
 * seeking and ready flags are shared between those callbacks and onSeekComplete so that only one
 * seek is outstanding, while toggleAvatar flips playbackEnabled and swaps the visible views.
 */
package com.galvera.Galvera.view.videoplayer.tracks;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.model.TrackInfo;
import com.galvera.Galvera.utils.EditorUtils;
import com.galvera.Galvera.view.GalveraImageButton;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.events.PlayerEventListener;

import java.io.IOException;

public final class MicrophoneAvatarTrack extends TrackView implements OnSeekCompleteListener, PlayerEventListener
{

  private View                   showAvatarView;
  private GalveraImageButton   avatarButton;

  RelativeLayout                 microphoneView;
  /**
   * True from the moment a seek is issued until onSeekComplete, so no second seek is started in
   * between.
   */
  private boolean                seeking         = false;

  /**
   * seekPlayer only seeks while this is false; onPlaybackProgress clears it before seeking and
   * onSeekComplete sets it back.
   */
  private boolean                ready       = true;

  /**
   * Whether the audio follows the video; while false, the state, progress and seek callbacks leave
   * the MediaPlayer alone.
   */
  private boolean                playbackEnabled = true;
  private RelativeLayout         container;

  private TrackInfo              track;

  /**
   * Null until setTrack sees a non-empty microphoneUrl, and set back to null after release when
   * the URL is emptied.
   */
  MediaPlayer                    player;

  public MicrophoneAvatarTrack(Context context)
  {
    super(context);
    this.setPlaybackState(GalveraGenericVideoPlayerView.PlaybackState.COMPLETED);
    container = new RelativeLayout(context);

  }

  private final void seekPlayer(int currentPosition)
  {
    // Needs a pending resync (ready false) and no seek already in flight; the flag set here is
    // cleared in onSeekComplete.
    if (player != null && !seeking && !ready)
    {
      player.seekTo(currentPosition);
      seeking = true;
    }
  }

  @Override
  public final void onViewAttached(GalveraGenericVideoPlayerView videoPlayer)
  {
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
    container.setLayoutParams(lp);
  }

  @Override
  public final void onPlaybackProgress(GalveraGenericVideoPlayerView player, int currentPosition, int duration)
  {
    // Drift is measured between the video's and the audio's own positions, and only a playing,
    // enabled player is corrected: with video at 5000 ms and audio at 4600 ms the 400 ms gap
    // exceeds 300, so ready is cleared and the audio seeks to currentPosition, while a 250 ms gap
    // is left alone.
    if (this.player != null && !seeking && playbackEnabled && this.player.isPlaying() && Math.abs(player.getCurrentPosition() - this.player.getCurrentPosition()) > 300)
    {
      ready = false;
      seekPlayer(currentPosition);
    }
  }

  @Override
  public final void onPlaybackStateChanged(GalveraGenericVideoPlayerView videoPlayer,
      com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlaybackState state)
  {

    // While the avatar is hidden, playbackEnabled is false, so a STARTED state does not restart
    // the audio.
    if (this.player != null && this.playbackEnabled)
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
        this.player.stop();
        // A stopped player must be prepared again before the next start.
        this.player.prepareAsync();
      }
    }
    super.onPlaybackStateChanged(videoPlayer, state);
  }

  @Override
  public final String getTrackType()
  {
    return "microphone";
  }

  @Override
  public final void onSeek(int currentPosition)
  {
    // Acts only while enabled and when no resync is pending; ready then stays false until
    // onSeekComplete restores it.
    if (playbackEnabled && ready)
    {
      seekPlayer(currentPosition);
      ready = false;
    }
  }

  @Override
  public final View getContainer()
  {
    return container;
  }

  @Override
  public final void toggleAvatar(View button)
  {
    super.toggleAvatar(button);
    // The flag itself is written only after the player and views have been updated.
    boolean showAvatar = !playbackEnabled;
    if (showAvatar)
    {
      // Showing the avatar while the video is active restarts the audio and jumps it to the
      // video's position; player and avatarButton must already exist, so setTrack with a URL has
      // to have run first.
      if (videoPlayer.isActive())
      {
        player.start();
        player.seekTo(videoPlayer.getCurrentPosition());
      }
      avatarButton.setVisibility(View.VISIBLE);
      showAvatarView.setVisibility(View.GONE);
    }
    else
    {
      // Hiding pauses only a player that is playing, and its position is left as it is.
      if (player.isPlaying())
      {
        player.pause();
      }
      avatarButton.setVisibility(View.GONE);
      showAvatarView.setVisibility(View.VISIBLE);
    }

    // Both swapped views live inside container, so it is laid out and redrawn again.
    container.requestLayout();
    container.invalidate();

    playbackEnabled = showAvatar;
  }

  @Override
  public final void setTrack(TrackInfo track)
  {
    this.track = track;
    // A null or empty URL takes the teardown branch below.
    if (this.track.microphoneUrl != null && this.track.microphoneUrl.length() > 0)
    {
      showContent();
      // The player and views are built only once; a later call with another URL keeps the existing
      // data source and only reapplies the style.
      if (player == null)
      {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnSeekCompleteListener(this);

        try
        {
          player.setDataSource(context, Uri.parse(this.track.microphoneUrl));
          // Preparation finishes after setTrack returns; any exception here is only printed, and
          // the views below are still built.
          player.prepareAsync();
          player.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
            }
          });

        }
        catch (IllegalArgumentException e1)
        {
          e1.printStackTrace();
        }
        catch (SecurityException e1)
        {
          e1.printStackTrace();
        }
        catch (IllegalStateException e1)
        {
          e1.printStackTrace();
        }
        catch (IOException e1)
        {
          e1.printStackTrace();
        }
        microphoneView = (RelativeLayout) inflate(R.layout.galvera_video_microphone);
        microphoneView.setVisibility(View.INVISIBLE);
        container.addView(microphoneView);
        setupView(microphoneView);

        // The layout unit is 10dp in pixels: at density 2.0 it is 20, which gives padding
        // 20/240/20/100 and a 20 px margin on every side.
        int marginTop = (int) (context.getResources().getDisplayMetrics().density * 10);
        padding = new Rect(marginTop, marginTop * 12, marginTop, marginTop * 5);
        margin = new Rect(marginTop, marginTop, marginTop, marginTop);
        dragView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        avatarButton = (GalveraImageButton) container.findViewById(R.id.galveraMicrophoneAvatar);
        showAvatarView = container.findViewById(R.id.galveraShowMicrophoneAvatar);
        makeDraggable(avatarButton);
        makeDraggable(showAvatarView);
        avatarButton.setNormalStateUrl(this.track.user.avatarUrl);
      }
      applyStyle(EditorUtils.styleFor(track.editorData));
    }
    else
    {
      hideContent();
      // Teardown empties the container and releases the player; setting the field to null lets a
      // later URL rebuild everything.
      container.removeAllViews();
      if (player != null)
      {
        player.release();
      }
      player = null;

    }
  }

  @Override
  public final void onSeekComplete(MediaPlayer mp)
  {
    // Ends the outstanding seek and marks the track ready for the next resync.
    this.seeking = false;
    ready = true;

  }

}
