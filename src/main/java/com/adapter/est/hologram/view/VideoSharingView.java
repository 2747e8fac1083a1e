/*
 * Shows a share panel with Facebook, Twitter and close buttons. Each share tap logs a click event
 * and then goes to the registered callback. The close button logs its own event and hides the
 * view. Unlike the prize popup, this view logs the event before calling the callback. As there,
 * listeners read the callback field at click time, so it can be set after construction.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.adapter.est.R;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;

public class VideoSharingView extends RelativeLayout {
    public interface VideoSharingCallback {
        public void onShareFacebook();
        public void onShareTwitter();
    }

    private ImageButton btnVideoSharingFacebook;
    private ImageButton btnVideoSharingTwitter;
    private ImageButton btnCloseSharing;

    /**
     * Null until setCallback is called; while it is null, share taps neither log an event nor
     * notify anyone.
     */
    private VideoSharingCallback callback;

    public VideoSharingView(Context context) {
        super(context);
        inflateResource();
    }

    public VideoSharingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public VideoSharingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    private void inflateResource() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_sharing, this);

        this.btnVideoSharingFacebook = (ImageButton) findViewById(R.id.btnVideoSharingFacebook);
        this.btnVideoSharingFacebook.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Reads the field when the button is tapped, so replacing the callback takes
                // effect on the next tap.
                dispatchShareFacebook(callback);
            }
        });

        this.btnVideoSharingTwitter = (ImageButton) findViewById(R.id.btnVideoSharingTwitter);
        this.btnVideoSharingTwitter.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dispatchShareTwitter(callback);
            }
        });

        this.btnCloseSharing = (ImageButton) findViewById(R.id.btnCloseSharing);
        this.btnCloseSharing.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dispatchCloseSharing();
            }
        });

        adjustPositions();
    }

    /**
     * The two share buttons share the second margin value 1410 and differ in the first margin
     * value (313 and 678) and in height (341 and 344).
     */
    private void adjustPositions() {
        ViewPlacingUtil.placeView(btnVideoSharingFacebook, new Margin(313, 1410, 0, 0), new Dimension(277, 341),
                RelativeLayout.LayoutParams.class);

        ViewPlacingUtil.placeView(btnVideoSharingTwitter, new Margin(678, 1410, 0, 0), new Dimension(277, 344),
                RelativeLayout.LayoutParams.class);

        ViewPlacingUtil.placeView(btnCloseSharing, new Margin(0, 0, 0, 0), new Dimension(216, 214),
                RelativeLayout.LayoutParams.class);
    }

    public VideoSharingCallback getCallback() {
        return callback;
    }

    public void setCallback(VideoSharingCallback callback) {
        this.callback = callback;
    }

    private void dispatchShareFacebook(VideoSharingCallback callback) {
        // The event is logged before the callback runs, so it is recorded even if onShareFacebook
        // throws.
        if (callback != null) {
            GoogleAnalyticUtil.fireUserClick("but.FB.share");
            callback.onShareFacebook();
        }
    }

    private void dispatchShareTwitter(VideoSharingCallback callback) {
        if (callback != null) {
            GoogleAnalyticUtil.fireUserClick("but.TW.share");
            callback.onShareTwitter();
        }
    }

    private void dispatchCloseSharing(){
        // Closing logs its event whether or not a callback is set, and only hides the view; the
        // callback is not told.
        GoogleAnalyticUtil.fireUserClick("but.Close_share");
        setVisibility(GONE);
    }
}
