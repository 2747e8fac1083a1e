package com.galvera.Galvera.view.videoplayer;

/**
 * Told the player's progress and playback state.
 */
public interface PlaybackListener
{
  void onPlaybackProgress(GalveraGenericVideoPlayerView player, int currentPosition, int duration);

  void onPlaybackStateChanged(GalveraGenericVideoPlayerView player, GalveraGenericVideoPlayerView.PlaybackState state);
}
