package com.galvera.Galvera.utils;

import android.view.View;

import com.galvera.Galvera.model.editor.EditorTracks;
import com.galvera.Galvera.model.editor.EditorTracksProvider;
import com.google.gson.Gson;

/**
 * A track's place on the video, kept as JSON in the track's editor data.
 */
public class EditorUtils
{
  public static class Style
  {
    public float x;
    public float y;
  }

  /** The style the editor data holds, or null when it holds none. */
  public static Style styleFor(String editorData)
  {
    // Null or empty data means no place. Fields missing from the JSON stay 0, and text that is not
    // JSON makes Gson throw.
    return editorData == null || editorData.isEmpty() ? null : new Gson().fromJson(editorData, Style.class);
  }

  public static Style currentStyle()
  {
    return styleFor(EditorTracksProvider.current().editorData);
  }

  public static void saveStyle(View target, EditorTracks tracks)
  {
    Style style = new Style();
    // getX and getY include the view's translation.
    style.x = target.getX();
    style.y = target.getY();
    // Replaces all editor data with the place alone, e.g. x 10, y 20 gives {"x":10.0,"y":20.0}.
    tracks.editorData = new Gson().toJson(style);
  }
}
