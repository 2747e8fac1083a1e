/*
 * Base for overlays added to a GalveraGenericVideoPlayerView: the player attaches it and sends it
 * playback state, progress and seeks, while subclasses supply the container and the track type. A
 * subclass hands its view to setupView, may make it draggable, and may place it by a saved style.
 * The view is then visible only while content is shown and the playback state is STARTED or
 * PAUSED. Touches on a draggable view become drag start, move and drop hooks, or a tap that calls
 * toggleAvatar.
 */
package com.galvera.Galvera.view.videoplayer.tracks;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.galvera.Galvera.model.TrackInfo;
import com.galvera.Galvera.utils.EditorUtils;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;

/**
 * A track shown over the video: its container holds a view that can be dragged about and tapped.
 */
public abstract class TrackView extends FrameLayout
{

  protected Context                                      context;
  protected GalveraGenericVideoPlayerView                videoPlayer;
  protected Rect                                         padding = new Rect();
  protected Rect                                         margin  = new Rect();
  /** The view that moves while dragging, and the one whose place is saved. */
  protected View                                         dragView;
  protected View                                         dragTarget;
  /**
   * Null until the first state change, which updateContent counts as not playing.
   */
  private GalveraGenericVideoPlayerView.PlaybackState   playbackState;
  /**
   * False until showContent, so setupView alone leaves the view's visibility as it is.
   */
  private boolean                                        contentShown;

  public TrackView(Context context)
  {
    super(context);
    this.context = context;
  }

  public abstract String getTrackType();

  public abstract void onSeek(int currentPosition);

  public abstract View getContainer();

  public abstract void onPlaybackProgress(GalveraGenericVideoPlayerView player, int currentPosition, int duration);

  public void setTrack(TrackInfo track)
  {
  }

  /** Called by the player the track is added to. */
  public final void attachTo(GalveraGenericVideoPlayerView player)
  {
    // Set here before the hook so the player is known even when a subclass overrides
    // onViewAttached without calling super.
    videoPlayer = player;
    onViewAttached(player);
  }

  public void onViewAttached(GalveraGenericVideoPlayerView player)
  {
    videoPlayer = player;
  }

  public void onViewDetached(GalveraGenericVideoPlayerView player)
  {
  }

  public void onPlaybackStateChanged(GalveraGenericVideoPlayerView player, GalveraGenericVideoPlayerView.PlaybackState state)
  {
    setPlaybackState(state);
  }

  /** A tap on a draggable view. */
  public void toggleAvatar(View button)
  {
  }

  protected void onDragStarted(MotionEvent event)
  {
  }

  protected void onDragMoved(MotionEvent event)
  {
  }

  protected void onTrashDropped(MotionEvent event)
  {
  }

  protected View inflate(int layout)
  {
    // With a null parent, the layout's root gets no layout parameters from its XML.
    return LayoutInflater.from(context).inflate(layout, null);
  }

  protected void setupView(View view)
  {
    dragView = view;
    dragTarget = view;
    updateContent();
  }

  /** Drags the track's view with the finger; a touch that does not move is a tap. */
  protected void makeDraggable(final View view)
  {
    final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
    view.setOnTouchListener(new OnTouchListener() {
      private float   startX, startY, viewX, viewY;
      private boolean dragging;

      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        switch (event.getActionMasked())
        {
          case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates stay fixed while the view moves under the finger, so offsets
            // from the down point stay true.
            startX = event.getRawX();
            startY = event.getRawY();
            viewX = dragView.getX();
            viewY = dragView.getY();
            dragging = false;
            return true;
          case MotionEvent.ACTION_MOVE:
            float dx = event.getRawX() - startX, dy = event.getRawY() - startY;
            // The drag begins only once the finger moves past the touch slop; e.g. with a slop of
            // 8, an offset of 5 by 6 (7.8) is still a tap, and 6 by 7 (9.2) starts the drag.
            if (!dragging && Math.hypot(dx, dy) > slop)
            {
              dragging = true;
              onDragStarted(event);
            }
            if (dragging)
            {
              // The view is placed at its start position plus the total offset rather than moved
              // step by step, so no error adds up.
              dragView.setX(viewX + dx);
              dragView.setY(viewY + dy);
              onDragMoved(event);
            }
            return true;
          case MotionEvent.ACTION_UP:
            if (dragging)
            {
              onTrashDropped(event);
            }
            else
            {
              toggleAvatar(view);
            }
            return true;
          default:
            // Other actions, including cancel, are not consumed.
            return false;
        }
      }
    });
  }

  /** Puts the track's view where its style says, if it has a place. */
  protected void applyStyle(EditorUtils.Style style)
  {
    if (style != null && dragView != null)
    {
      dragView.setX(style.x);
      dragView.setY(style.y);
    }
  }

  protected void showContent()
  {
    contentShown = true;
    updateContent();
  }

  protected void hideContent()
  {
    contentShown = false;
    updateContent();
  }

  protected void removeFromTracks()
  {
    videoPlayer.removeTrack(this);
  }

  /** The track's view shows while content is shown and the video plays or is paused. */
  protected void setPlaybackState(GalveraGenericVideoPlayerView.PlaybackState state)
  {
    playbackState = state;
    updateContent();
  }

  private void updateContent()
  {
    // When content is not shown nothing changes, so hideContent leaves the view's current
    // visibility in place.
    if (dragView != null && contentShown)
    {
      boolean playing = playbackState == GalveraGenericVideoPlayerView.PlaybackState.STARTED
          || playbackState == GalveraGenericVideoPlayerView.PlaybackState.PAUSED;
      // INVISIBLE keeps the view's layout space, unlike GONE.
      dragView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
