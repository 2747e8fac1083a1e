package com.galvera.Galvera.model.editor;

/**
 * The tracks of the video being edited now.
 */
public class EditorTracksProvider
{
  /**
   * One instance for the whole process, so every screen reads and writes the same tracks.
   */
  private static final EditorTracks current = new EditorTracks();

  public static EditorTracks current()
  {
    return current;
  }
}
