package com.galvera.Galvera.communication;

import android.app.Activity;

/**
 * The activity in front, which the host sets as its screens come to the front.
 */
public class CurrentActivityHolder
{
  /**
   * Null until the host first sets it, then the last activity set until the next call.
   */
  private static Activity currentActivity;

  public static Activity getCurrentActivity()
  {
    return currentActivity;
  }

  public static void setCurrentActivity(Activity activity)
  {
    currentActivity = activity;
  }
}
