/*
 * Shows a popup with three prize buttons and a close button, built from an inflated layout. Each
 * prize tap goes to the registered callback and then logs a click event. The close button only
 * hides the view and tells no one. Every constructor runs the same inflation and wiring, so all
 * child fields are set once construction returns. Listeners read the callback field at click time,
 * so it can be set or replaced at any point after construction.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adapter.est.R;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;

public class SendCodeOptionsView extends RelativeLayout {
    /**
     * Receives the user's prize choice, one method per button, called from the button click
     * listeners on the UI thread.
     */
    public interface SendCodeOptionsCallback {
        public void onClickPrize1();
        public void onClickPrize2();
        public void onClickPrize3();
    }

    private ImageView imvChoiceHeader;
    private ImageButton btnClosePopup;

    private ImageButton btnPrize1;
    private ImageButton btnPrize2;
    private ImageButton btnPrize3;

    /**
     * Stays null until setCallback is called; while it is null, prize taps neither notify anyone
     * nor log an event.
     */
    private SendCodeOptionsCallback callback;

    public SendCodeOptionsView(Context context) {
        super(context);
        inflateResource();
    }

    public SendCodeOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public SendCodeOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    public SendCodeOptionsCallback getCallback() {
        return callback;
    }

    public void setCallback(SendCodeOptionsCallback callback) {
        this.callback = callback;
    }

    /**
     * The layout is inflated into this view first, because each findViewById below only finds
     * children that exist after inflation. adjustPositions runs last because it needs every child
     * field to be assigned.
     */
    private void inflateResource() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_send_code_options, this);

        this.imvChoiceHeader = (ImageView) findViewById(R.id.imvChoiceHeader);

        this.btnClosePopup = (ImageButton) findViewById(R.id.btnClosePopup);
        this.btnClosePopup.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dispatchClose();
            }
        });

        this.btnPrize1 = (ImageButton) findViewById(R.id.btnPrize1);
        this.btnPrize1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Passes the field's value at the moment of the tap, not at construction, so a
                // callback set later is still used.
                dispatchPrize1Click(callback);
            }
        });

        this.btnPrize2 = (ImageButton) findViewById(R.id.btnPrize2);
        this.btnPrize2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dispatchPrize2Click(callback);
            }
        });

        this.btnPrize3 = (ImageButton) findViewById(R.id.btnPrize3);
        this.btnPrize3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dispatchPrize3Click(callback);
            }
        });

        adjustPositions();
    }

    /**
     * The three prize buttons share the same first margin value and width and differ only in the
     * second margin value (538, 992, 1447) and in height (496 to 499).
     */
    private void adjustPositions() {
        ViewPlacingUtil.placeView(imvChoiceHeader, new Margin(0, 287, 0, 0), new Dimension(1242, 255), RelativeLayout.LayoutParams.class);

        ViewPlacingUtil.placeView(btnClosePopup, new Margin(0, 0, 0, 0), new Dimension(216, 214),
                RelativeLayout.LayoutParams.class);

        ViewPlacingUtil.placeView(btnPrize1, new Margin(120, 538, 0, 0), new Dimension(1002, 496), RelativeLayout.LayoutParams.class);
        ViewPlacingUtil.placeView(btnPrize2, new Margin(120, 992, 0, 0), new Dimension(1002, 497), RelativeLayout.LayoutParams.class);
        ViewPlacingUtil.placeView(btnPrize3, new Margin(120, 1447, 0, 0), new Dimension(1002, 499), RelativeLayout.LayoutParams.class);
    }

    private void dispatchClose() {
        // Hiding with GONE keeps the view in the hierarchy, so the owner can show it again by
        // resetting its visibility. No callback method exists for closing.
        setVisibility(GONE);
        GoogleAnalyticUtil.fireUserClick("but.close_select");
    }

    private void dispatchPrize1Click(SendCodeOptionsCallback callback) {
        // The event is logged only after onClickPrize1 returns, so an exception thrown by the
        // callback skips the logging.
        if (callback != null) {
            callback.onClickPrize1();
            GoogleAnalyticUtil.fireUserClick("but.select_1");
        }
    }

    private void dispatchPrize2Click(SendCodeOptionsCallback callback) {
        if (callback != null) {
            callback.onClickPrize2();
            GoogleAnalyticUtil.fireUserClick("but.select_2");
        }
    }

    private void dispatchPrize3Click(SendCodeOptionsCallback callback) {
        if (callback != null) {
            callback.onClickPrize3();
            GoogleAnalyticUtil.fireUserClick("but.select_3");
        }
    }
}
