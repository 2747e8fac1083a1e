package com.galvera.Galvera.model.editor;

import android.net.Uri;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The files of each track type being edited, and where the editor put the track (EditorUtils'
 * JSON).
 */
public class EditorTracks
{
  /**
   * EnumMap: a null type throws.
   */
  private final Map<TrackType, List<Uri>> files = new EnumMap<>(TrackType.class);
  public String                           editorData;

  public List<Uri> getFiles(TrackType type)
  {
    List<Uri> list = files.get(type);
    // Creates and keeps an empty list on first ask. The result is never null, and what callers add
    // to it stays here.
    if (list == null)
    {
      files.put(type, list = new ArrayList<>());
    }
    return list;
  }
}
