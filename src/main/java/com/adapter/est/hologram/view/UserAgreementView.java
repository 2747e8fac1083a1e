/*
 * Shows an agreement image, a check mark button and a close button, and stores acceptance under
 * the key "agreed" in the "est-hologram" shared preferences. If acceptance was stored earlier, the
 * view hides itself and calls onContinue. Otherwise it logs a page-open event and waits for the
 * user. Tapping the check mark shows the tick, stores acceptance at once, and after
 * Constants.AGREEMENT_DELAY hides the view and calls onContinue one time. The acceptance check
 * runs both at construction and in setCallback, because no callback exists during construction.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adapter.est.R;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;

public class UserAgreementView extends RelativeLayout {
    public interface UserAgreementCallback {
        public void onClose();
        public void onContinue();
    }

    private ImageView imvAgreement;
    private ImageButton btnClosePopup;
    private ImageButton btnCheckMark;

    /**
     * Stops the delayed runnable from acting twice: each check mark tap posts a runnable, but only
     * the first one to run hides the view and calls onContinue.
     */
    private boolean agreementAccepted;

    private UserAgreementCallback callback;

    public UserAgreementView(Context context) {
        super(context);
        inflateResource();
    }

    public UserAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public UserAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    private void inflateResource() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_agreement, this);

        this.imvAgreement = (ImageView) findViewById(R.id.imvAgreement);

        this.btnClosePopup = (ImageButton) findViewById(R.id.btnClosePopup);
        this.btnClosePopup.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Both the event and onClose are skipped while no callback is set. The view does
                // not hide itself, so closing depends on the callback.
                if (callback != null) {
                    GoogleAnalyticUtil.fireUserClick("but.Close_rule");
                    callback.onClose();
                }
            }
        });

        this.btnCheckMark = (ImageButton) findViewById(R.id.btnCheckMark);
        // Clears the tick so the button starts empty. A tap sets the image, and no code path
        // clears it again.
        this.btnCheckMark.setImageDrawable(null);
        this.btnCheckMark.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnCheckMark.setImageResource(R.drawable.check_mark);

                saveAgreement();
            }
        });

        adjustPositions();
        // The callback is still null here, so an earlier acceptance only hides the view;
        // onContinue comes later, when setCallback runs the check again.
        checkAcceptance();
    }

    private void checkAcceptance() {
        SharedPreferences pref = getContext().getSharedPreferences("est-hologram", Context.MODE_PRIVATE);
        // The default of false means a missing key counts as not accepted.
        if (pref.contains("agreed") && pref.getBoolean("agreed", false)) {
            setVisibility(GONE);

            // Runs on every setCallback call while acceptance is stored, so registering a callback
            // twice calls onContinue twice.
            if (callback != null) callback.onContinue();
        } else {
            // Also runs on every setCallback call while acceptance is not stored, so one view can
            // log this event more than once.
            GoogleAnalyticUtil.fireUserOpen("rule page");
        }
    }

    private void adjustPositions() {
        ViewPlacingUtil.placeView(imvAgreement, new Margin(0, 0, 0, 0), new Dimension(1242, 1151),
                RelativeLayout.LayoutParams.class);

        ViewPlacingUtil.placeView(btnClosePopup, new Margin(0, 0, 0, 0), new Dimension(216, 214),
                RelativeLayout.LayoutParams.class);

        // The top margin of 0 is temporary; the layout listener below replaces it once the view's
        // height is known.
        ViewPlacingUtil.placeView(btnCheckMark, new Margin(348, 0, 0, 0), new Dimension(124, 120),
                RelativeLayout.LayoutParams.class);

        // Once the height is known, place the check mark below the middle and center the agreement image vertically
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener is removed first because the setLayoutParams calls below cause
                // another layout pass, which would otherwise run this code again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) btnCheckMark.getLayoutParams();
                // Half the view height plus the scaled 320; for a height of 2000 this is 1000 plus
                // sizeRelatedToScreen(320).
                p.topMargin = (getHeight() >> 1) + ViewPlacingUtil.sizeRelatedToScreen(320);
                btnCheckMark.setLayoutParams(p);
                // Raises the button in child order so it draws above its siblings and receives
                // touches first.
                btnCheckMark.bringToFront();

                p = (RelativeLayout.LayoutParams) imvAgreement.getLayoutParams();
                // Centers the image vertically. With a height of 2000 and a scaled size of 1151,
                // (2000 - 1151) >> 1 = 424. If the scaled size is larger than the height, the
                // margin becomes negative.
                p.topMargin = (getHeight() - ViewPlacingUtil.sizeRelatedToScreen(1151)) >> 1;
                imvAgreement.setLayoutParams(p);
            }
        });
    }

    private void saveAgreement() {
        SharedPreferences pref = getContext().getSharedPreferences("est-hologram", Context.MODE_PRIVATE);

        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("agreed", true);
        // Acceptance is stored at the tap, before the delay ends, so a view created later treats
        // the agreement as accepted even if this one never reaches onContinue.
        e.apply();

        // A Handler created without a Looper uses the current thread's Looper, which here is the
        // UI thread running the click listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreementAccepted == false) {
                    agreementAccepted = true;
                    setVisibility(GONE);
                    if (callback != null) callback.onContinue();
                }
            }
        }, Constants.AGREEMENT_DELAY);
    }

    public UserAgreementCallback getCallback() {
        return callback;
    }

    public void setCallback(UserAgreementCallback callback) {
        // Runs the check again so that, if acceptance is already stored, the new callback receives
        // onContinue right away.
        this.callback = callback;
        checkAcceptance();
    }
}
