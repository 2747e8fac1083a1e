// Stand-in for the YouTube Android Player API (a renderer, not rebuilt): the view reports a
// ready player to the listener, and the player shows the id of the video it was asked to play.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoLabel;
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoLabel = new TextView(context);
        videoLabel.setGravity(Gravity.CENTER);
        videoLabel.setTextColor(Color.WHITE);
        addView(videoLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // Always succeeds on the next frame and ignores the key, unlike the player API, which can
        // fail.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void loadVideo(String id) {
                        videoId = id;
                        videoLabel.setText("YouTube: " + id);
                    }
                }, false);
            }
        });
    }

    /** The id the player was last asked to play, or null. */
    public String getVideoId() {
        return videoId;
    }
}
