// Stand-in for the YouTube Android Player API (a player is a renderer: not rebuilt here).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
