package com.galvera.Galvera.model;

/**
 * A video's track as the viewer gets it: the commentary's address, who made it, and where the
 * editor put it (EditorUtils' JSON).
 */
public class TrackInfo
{
  public static class User
  {
    public String avatarUrl;
  }

  public String microphoneUrl;
  /**
   * Set on every new instance, so user.avatarUrl can be read without a null check.
   */
  public User   user = new User();
  public String editorData;
}
