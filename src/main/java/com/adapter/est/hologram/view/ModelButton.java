/*
 * Composite button that inflates view_model_button and wraps an image button with lock and
 * download badges. Clicks on the inner image button are forwarded to the listener stored by
 * setOnClickListener, with this ModelButton as the source view. setLocked and setDownloaded keep
 * their boolean flags in step with the badges' visibility.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adapter.est.R;

public class ModelButton extends RelativeLayout {

    private ImageButton btnModel;
    private ImageView imvLock;
    private ImageView imvDownload;
    private OnClickListener onClickListener;
    private boolean locked;
    private boolean downloaded;

    public ModelButton(Context context) {
        super(context);
        inflateResource();
    }

    public ModelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public ModelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    private void inflateResource() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_model_button, this);
        btnModel = (ImageButton)findViewById(R.id.btnModel);
        btnModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are dropped.
                if(onClickListener != null) onClickListener.onClick(ModelButton.this);
            }
        });
        imvLock = (ImageView)findViewById(R.id.imvLock);
        imvDownload = (ImageView)findViewById(R.id.imvDownload);
        // Starts unlocked, so the lock badge stays hidden until a caller sets it.
        setLocked(false);
    }

    public void setDrawable(Drawable drawable) {
        btnModel.setImageDrawable(drawable);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        imvLock.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        // The download badge is the inverse of the flag: it shows only while the model is not
        // downloaded.
        imvDownload.setVisibility(downloaded ? View.GONE : View.VISIBLE);
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
