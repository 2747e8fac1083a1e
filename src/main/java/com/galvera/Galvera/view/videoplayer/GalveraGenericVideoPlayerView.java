/*
 * Plays a video in a VideoView and keeps a list of TrackView overlays added above it as children
 * of the same layout. Start, pause, stop and completion go through changeState, which records the
 * state and tells every track. Start also begins a handler loop that reports the position and
 * duration to every track each interval while the state stays STARTED. Seeks are forwarded to the
 * tracks the same way, and named groups of control views can be shown or hidden together.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.galvera.Galvera.view.videoplayer.tracks.TrackView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video view that holds tracks above the video and tells them its progress, its playback state
 * and its seeks.
 */
public class GalveraGenericVideoPlayerView extends RelativeLayout
{

  public enum PlaybackState
  {
    COMPLETED, PAUSED, STARTED, STOPPED
  }

  /** Controls the host registers under a name, shown or hidden together. */
  public static final class Controls
  {
    private final List<View> views = new ArrayList<>();

    public void show()
    {
      for (View view : views)
      {
        view.setVisibility(View.VISIBLE);
      }
    }

    public void hide()
    {
      for (View view : views)
      {
        view.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Milliseconds between progress reports, so about ten reports a second while playing.
   */
  private static final int PROGRESS_INTERVAL = 100;

  private final VideoView            video;
  private final List<TrackView>      tracks   = new ArrayList<>();
  private final Map<String, Controls> controls = new HashMap<>();
  private final Handler              handler  = new Handler();
  private MediaPlayer                mediaPlayer;
  /**
   * The volumes are kept so that a volume set before the player is prepared is applied in
   * onPrepared.
   */
  private float                      leftVolume = 1, rightVolume = 1;
  private PlaybackState              state    = PlaybackState.STOPPED;
  private TrackView                  microphoneTrack;

  private final Runnable progress = new Runnable() {
    @Override
    public void run()
    {
      // Iterates a copy so a track may remove itself from the player inside its callback without
      // breaking the loop.
      for (TrackView track : new ArrayList<>(tracks))
      {
        track.onPlaybackProgress(GalveraGenericVideoPlayerView.this, getCurrentPosition(), video.getDuration());
      }
      // Rescheduling only while STARTED ends the loop on the first tick after a pause, stop or
      // completion.
      if (state == PlaybackState.STARTED)
      {
        handler.postDelayed(this, PROGRESS_INTERVAL);
      }
    }
  };

  public GalveraGenericVideoPlayerView(Context context)
  {
    super(context);
    video = new VideoView(context);
    addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp)
      {
        // The MediaPlayer is known only once prepared; until then setVolume just stores its
        // values.
        mediaPlayer = mp;
        mp.setVolume(leftVolume, rightVolume);
      }
    });
    video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp)
      {
        changeState(PlaybackState.COMPLETED);
      }
    });
  }

  public void setVideoPath(String path)
  {
    video.setVideoPath(path);
  }

  public void addTrack(TrackView track)
  {
    tracks.add(track);
    addView(track.getContainer());
    // attachTo runs after the container is added, so the track knows its player from
    // onViewAttached on.
    track.attachTo(this);
  }

  public void removeTrack(TrackView track)
  {
    // Only a track that was in the list is told it is detached and has its container removed; a
    // second removal does nothing.
    if (tracks.remove(track))
    {
      track.onViewDetached(this);
      removeView(track.getContainer());
    }
  }

  public void setMicrophoneTrack(TrackView track)
  {
    microphoneTrack = track;
  }

  /**
   * Creates an empty group on first use, so a name asked for before any view is added returns the
   * same group later.
   */
  public Controls findControls(String name)
  {
    Controls found = controls.get(name);
    if (found == null)
    {
      controls.put(name, found = new Controls());
    }
    return found;
  }

  public void addControls(String name, View view)
  {
    findControls(name).views.add(view);
  }

  public void start()
  {
    video.start();
    changeState(PlaybackState.STARTED);
    // Posting the progress runnable starts the report loop; the state is already STARTED, so the
    // loop keeps rescheduling.
    handler.post(progress);
  }

  public void pause()
  {
    video.pause();
    changeState(PlaybackState.PAUSED);
  }

  public void stop()
  {
    video.stopPlayback();
    changeState(PlaybackState.STOPPED);
  }

  public void seekTo(int position)
  {
    video.seekTo(position);
    for (TrackView track : new ArrayList<>(tracks))
    {
      track.onSeek(position);
    }
  }

  public int getCurrentPosition()
  {
    return video.getCurrentPosition();
  }

  /** Playing or paused in the middle of the video, as opposed to stopped or at its end. */
  public boolean isActive()
  {
    return state == PlaybackState.STARTED || state == PlaybackState.PAUSED;
  }

  public void setVolume(float left, float right)
  {
    leftVolume = left;
    rightVolume = right;
    if (mediaPlayer != null)
    {
      mediaPlayer.setVolume(left, right);
    }
  }

  private void changeState(PlaybackState newState)
  {
    state = newState;
    for (TrackView track : new ArrayList<>(tracks))
    {
      track.onPlaybackStateChanged(this, newState);
    }
  }
}
