/*
 * Full-screen overlay that inflates view_loading into itself. When setAnimationEnabled is called,
 * it darkens its background and adds a centred image running the loading_anim frame animation,
 * sized through ViewPlacingUtil's screen scaling.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adapter.est.R;
import com.adapter.est.hologram.util.ViewPlacingUtil;

public class LoadingView extends RelativeLayout {

    public LoadingView(Context context) {
        super(context);
        inflateResource();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    private void inflateResource() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_loading, this);
    }

    public void setAnimationEnabled(boolean enabled) {
        // The 0xCC alpha makes the black about 80% opaque. Each call adds another image view,
        // whatever the argument.
        setBackgroundColor(0xCC000000);
        final ImageView imvLoading = new ImageView(getContext());
        this.addView(imvLoading);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewPlacingUtil.sizeRelatedToScreen(300),
                ViewPlacingUtil.sizeRelatedToScreen(300));
        // -1 is RelativeLayout.TRUE, which enables the rule.
        params.addRule(ALIGN_PARENT_TOP, -1);
        params.addRule(CENTER_HORIZONTAL, -1);
        // Shifting right by one halves the screen height, so the image's top sits a scaled 350
        // units above the vertical middle.
        params.topMargin = (ViewPlacingUtil.height >> 1) - ViewPlacingUtil.sizeRelatedToScreen(350);
        params.bottomMargin = ViewPlacingUtil.sizeRelatedToScreen(200);
        imvLoading.setLayoutParams(params);
        imvLoading.setBackgroundResource(R.drawable.loading_anim);
        // The cast needs the background to be an AnimationDrawable; start() begins cycling its
        // frames.
        final AnimationDrawable animation = (AnimationDrawable) imvLoading.getBackground();
        animation.start();
    }
}
