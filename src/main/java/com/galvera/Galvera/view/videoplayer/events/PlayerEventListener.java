package com.galvera.Galvera.view.videoplayer.events;

/**
 * Told where the player seeks to.
 */
public interface PlayerEventListener
{
  void onSeek(int currentPosition);
}
