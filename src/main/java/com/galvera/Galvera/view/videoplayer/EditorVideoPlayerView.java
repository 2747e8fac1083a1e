package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

/**
 * The player of the editor; trimmed tells the tracks to play their trimmed files.
 */
public class EditorVideoPlayerView extends GalveraGenericVideoPlayerView
{

  /**
   * Nothing in this class reads or sets it; tracks consult it.
   */
  public boolean trimmed;

  public EditorVideoPlayerView(Context context)
  {
    super(context);
  }
}
