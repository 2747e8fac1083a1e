/*
 * Transparent, non-modal dialog that shows a countdown progress bar while touches fall through to
 * the window behind. initDialog sets the window flags at construction. onCreate inflates the
 * layout, builds a 7-second CountDownTimer and places the progress bar. start() and stop() drive
 * that timer, and the callback hears when it runs out. The timer only exists after onCreate, which
 * Dialog runs when the dialog is first created or shown, so start() needs the dialog shown first.
 */
package com.adapter.est.hologram.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.adapter.est.R;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.ViewPlacingUtil;

public class RecordButtonDialog extends Dialog {

    /**
     * Recording length in milliseconds. It is also the progress bar's maximum, so progress reads
     * as elapsed milliseconds.
     */
    private static final long VIDEO_DURATION = 7000L;

    private ProgressBar pgrVideoCountDown;
    private RelativeLayout rloPreview;
    private RecordButtonDialogCallback callback;
    private CountDownTimer timer;

    public RecordButtonDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public RecordButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    protected RecordButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        // Let touches pass through to the window underneath
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Neither back presses nor outside touches dismiss it; it stays until code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_button);
        pgrVideoCountDown = (ProgressBar)findViewById(R.id.pgrVideoCountDown);
        rloPreview = (RelativeLayout)findViewById(R.id.rloPreview);
        pgrVideoCountDown.setMax((int)VIDEO_DURATION);
        timer = new CountDownTimer(VIDEO_DURATION, Constants.COUNTDOWN_TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is elapsed time: with 5200 ms left it becomes 1800 of 7000.
                pgrVideoCountDown.setProgress((int)VIDEO_DURATION - (int)millisUntilFinished);
                rloPreview.invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can stop short of the end, so the bar is filled explicitly before
                // the callback is told.
                pgrVideoCountDown.setProgress((int)VIDEO_DURATION);
                if(callback != null) callback.onFinished();
            }
        };
        adjustPositions();
    }

    /**
     * Scales a base margin by screen density: 80 for densities of 3.5 and up, 60 from 1.0 up to
     * 3.5, and 0 below 1.0. A density of 3.0 gives 180 pixels, and 4.0 gives 320.
     */
    private int getMarginBottom() {
        int result = 0;
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // density is a scale factor: 560 dpi and up (3.5) is the xxxhdpi case.
        if(density >= 3.5F) {
            result = (int) (80 * density);
            Log.e("RecordButtonDialog", "xxxhdpi result = " + result);
        } else if(density >= 3.0F) {
            result = (int)(60 * density);
            Log.e("RecordButtonDialog", "xxhdpi result = "+ result);
        } else if(density >= 2.0F) {
            result = (int)(60 * density);
            Log.e("RecordButtonDialog", "xhdpi result = "+ result);
        } else if(density >= 1.5F) {
            result = (int)(60 * density);
            Log.e("RecordButtonDialog", "hdpi result = "+ result);
        } else if(density >= 1.0F) {
            result = (int)(60 * density);
            Log.e("RecordButtonDialog", "mdpi result = "+ result);
        }

        return result;
    }

    private void adjustPositions() {
        int marginBottom = getMarginBottom();
        // Only the bottom margin depends on density; the 320 by 320 size goes through
        // ViewPlacingUtil like the other placed views.
        ViewPlacingUtil.placeView(pgrVideoCountDown,
                new Margin(0, 0, 0, marginBottom),
                new Dimension(320, 320),
                RelativeLayout.LayoutParams.class);
    }

    public void start() {
        timer.start();
    }

    public void stop() {
        // Cancelling leaves the bar at its last progress; a later start() runs the countdown again
        // from the full duration.
        timer.cancel();
    }

    public interface RecordButtonDialogCallback {
        void onFinished();
    }

    public RecordButtonDialogCallback getCallback() {
        return callback;
    }

    public void setCallback(RecordButtonDialogCallback callback) {
        this.callback = callback;
    }

}
