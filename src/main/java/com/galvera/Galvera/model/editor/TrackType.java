/*
 * Kinds of microphone file a track being edited can hold.
 */
package com.galvera.Galvera.model.editor;

public enum TrackType
{
  MICROPHONE, MICROPHONE_TRIMMED, MICROPHONE_SCALED
}
