/*
 * Shows a tutorial web page with a close button and shows it only on the first construction.
 * During construction it reads a flag from the "est-hologram" shared preferences, hides itself if
 * the flag is already true, and then always writes the flag as true. The page is not loaded here;
 * the owner supplies it through setUrl.
 */
package com.adapter.est.hologram.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.adapter.est.R;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.ViewPlacingUtil;

public class TutorialView extends RelativeLayout {
    private ImageButton btnCloseTutorial;
    private WebView wbvTutorial;

    public TutorialView(Context context) {
        super(context);
        inflateResource();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void inflateResource() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tutorial, this);

        this.btnCloseTutorial = (ImageButton) findViewById(R.id.btnCloseTutorial);
        this.btnCloseTutorial.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Closing only hides the view; the shown flag was already written during
                // construction.
                setVisibility(GONE);
            }
        });

        this.wbvTutorial = (WebView) findViewById(R.id.wbvTutorial);
        // The loaded page may run scripts and open windows without a user gesture.
        this.wbvTutorial.getSettings().setJavaScriptEnabled(true);
        this.wbvTutorial.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        adjustPositions();
        // Runs inside the constructor, so a view for an already seen tutorial is GONE before it is
        // first drawn.
        checkShown();
    }

    private void adjustPositions() {
        ViewPlacingUtil.placeView(btnCloseTutorial, new Margin(0, 0, 0, 0), new Dimension(216, 214),
                RelativeLayout.LayoutParams.class);
    }

    // Hides the tutorial if it was shown before, then marks it as shown
    private void checkShown() {
        SharedPreferences pref = getContext().getSharedPreferences("est-hologram", Context.MODE_PRIVATE);
        // A missing key and a stored false both leave the view visible.
        if (pref.contains("tutorial_shown")) {
            if (pref.getBoolean("tutorial_shown", false)) {
                setVisibility(GONE);
            }
        }

        // The flag is written even on the first run while the tutorial is still visible, so it
        // records that the view was created, not that it was closed. apply saves asynchronously.
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("tutorial_shown", true);
        e.apply();
    }

    /**
     * Loads the page even if checkShown has already hidden the view.
     */
    public void setUrl(String url) {
        this.wbvTutorial.loadUrl(url);
    }
}
