/*
 * Full-screen picker of hologram models. It holds a band grid, built in code with one ModelButton
 * per entry of Constants.SPRITES, and a prize grid of three fixed vehicle buttons from the layout,
 * switched by two tab buttons. Lock state comes from ApiHelper's unlock value. Download state
 * comes from files in the external "estholo" folder, checked against sizes recorded in shared
 * preferences. Picks, closes and exits go out through ModelSelectionCallback, and a pick flips the
 * close button from finishing to closing.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.R;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.AlertUtil;
import com.adapter.est.hologram.util.DrawableUtil;
import com.adapter.est.hologram.util.FileUtil;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;

import java.io.File;

public class ModelSelectionView extends RelativeLayout {

    private RelativeLayout rloModelListTab;
    private LinearLayout lloModelListTabMenu;
    private GridLayout gloBand;
    private GridLayout gloPrize;
    private ImageButton btnAtivStraight;
    private ImageButton btnAtiv;
    private ImageButton btnQbix;
    private Button btnBand;
    private Button btnPrize;
    private ImageButton btnCloseModelList;
    private ImageView imvModelListBackground;

    /**
     * Becomes true on the first model pick and is never reset here; it decides whether the close
     * button closes or finishes.
     */
    private boolean modelSelected = false;
    private ModelSelectionCallback callback;

    public ModelSelectionView(Context context) {
        super(context);
        inflateResource();
    }

    public ModelSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public ModelSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    /**
     * These initializers run after the superclass constructor and before inflateResource, so the
     * defaults are in place when it reads them.
     */
    private ModelSelectionMode mode = ModelSelectionMode.MODE_BAND;
    private boolean modelsLocked = true;
    private boolean closeable = true;

    private void inflateResource() {
        // A value of 0 locks the models past the first AR_COUNT_PER_SET, and any other value
        // unlocks them. This must run before initBand, which reads it.
        modelsLocked = ApiHelper.getInstance().getUnlockModel().value == 0 ? true : false;
        Log.d("KELP2", ">>kelp<<unlocked? " + ApiHelper.getInstance().getUnlockModel().value);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_model_selection, this);
        imvModelListBackground = (ImageView)findViewById(R.id.imvModelListBackground);
        btnCloseModelList = (ImageButton)findViewById(R.id.btnCloseModelList);
        btnCloseModelList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a callback. Before any model is picked it asks the host
                // to finish; afterwards it hides the view when closeable is set and reports a
                // close.
                if(callback != null) {
                    if(modelSelected) {
                        if(closeable) {
                            setVisibility(GONE);
                        }
                        callback.onClickClose();
                    } else {
                        callback.onClickFinish();
                    }
                }
            }
        });
        rloModelListTab = (RelativeLayout)findViewById(R.id.rloModelListTab);
        lloModelListTabMenu = (LinearLayout)findViewById(R.id.lloModelListTabMenu);
        gloBand = (GridLayout)findViewById(R.id.gloBand);

        // Built before adjustPositions, so the created buttons are among the grid children it
        // sizes.
        initBand();

        gloPrize = (GridLayout)findViewById(R.id.gloPrize);

        btnBand = (Button)findViewById(R.id.btnBand);
        btnBand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(0);
                GoogleAnalyticUtil.fireUserClick("but.select_got7");
                GoogleAnalyticUtil.fireUserOpen("Got7 page");
            }
        });
        btnPrize = (Button)findViewById(R.id.btnPrize);
        btnPrize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(1);
                GoogleAnalyticUtil.fireUserClick("but.select_car");
                GoogleAnalyticUtil.fireUserOpen("car page");
            }
        });
        btnAtivStraight = (ImageButton)findViewById(R.id.btnAtivStraight);
        btnAtivStraight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick("but.car1");
                // Vehicle buttons always pass true, so they close at once without a download
                // check.
                dispatchSelectModel("car_1", "ativ_straight", true);
            }
        });
        btnAtiv = (ImageButton)findViewById(R.id.btnAtiv);
        btnAtiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick("but.car2");
                dispatchSelectModel("car_2", "ativ", true);
            }
        });
        btnQbix = (ImageButton)findViewById(R.id.btnQbix);
        btnQbix.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick("but.car3");
                dispatchSelectModel("car_3", "qbix", true);
            }
        });
        adjustPositions();
    }

    private void dispatchSelectModel(String resourceName, String sprite, boolean instantClose) {
        if(callback != null) {
            // The flag and visibility change only when a callback exists, so a pick without one
            // leaves the view as it is.
            modelSelected = true;
            callback.onClickModel(resourceName, sprite);
            // When closeable is false, the view stays visible after a pick.
            if (instantClose && closeable) setVisibility(GONE);
        }
    }

    public void refresh() {
        // The Handler binds to the calling thread's looper, so refresh must be called on a thread
        // that has one, normally the UI thread. The update runs on a later pass of that loop.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < gloBand.getChildCount(); i++) {
                    // Child i is taken to match sprite i, which holds because initBand adds one
                    // button per sprite, in order.
                    String sprite = Constants.SPRITES[i];
                    ModelButton button = (ModelButton) gloBand.getChildAt(i);
                    // i is zero-based here, so i >= AR_COUNT_PER_SET marks the same buttons as n >
                    // AR_COUNT_PER_SET in initBand. Locked buttons count as downloaded, which
                    // hides their download badge.
                    button.setLocked(i >= Constants.AR_COUNT_PER_SET && modelsLocked);
                    button.setDownloaded(isModelSizeCorrect(sprite) || button.isLocked());
                }
            }
        });
    }

    private boolean isModelSizeCorrect(String sprite) {
        String folderPath = FileUtil.getExternalFolder("estholo");
        String filePath = folderPath + "/" + sprite + ".zip";
        File modelFile = new File(filePath);
        SharedPreferences pref = getContext().getSharedPreferences("est-hologram", Context.MODE_PRIVATE);
        String sizeKey = "size_" + sprite;
        // With no recorded size, an existing file is enough; otherwise the length must match. A
        // stored size of 1000 and a 999-byte file gives false, so the button shows as not
        // downloaded.
        return !pref.contains(sizeKey) ?
                modelFile.exists() : modelFile.exists() && modelFile.length() == pref.getLong(sizeKey, 0);
    }

    private void initBand() {
        // n is 1-based, so drawables are looked up as video_1, video_2 and so on, in SPRITES
        // order.
        int n = 1;
        for(final String sprite : Constants.SPRITES) {
            final String resourceName = "video_" + n;
            final ModelButton button = new ModelButton(getContext());
            button.setDrawable(DrawableUtil.getDrawableByName(getContext(), resourceName));
            button.setLocked(n > Constants.AR_COUNT_PER_SET && modelsLocked);

            // Locked buttons only show an alert. They are marked downloaded so no download badge
            // appears beside the lock.
            if(n > Constants.AR_COUNT_PER_SET && modelsLocked) {
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertUtil.alert(getContext(), "Sparkle Drink", "ติดตาม Unlock mission ที่ FB sparkle drink เร็วๆนี้");
                    }
                });
                button.setDownloaded(true);
            } else {
                button.setDownloaded(isModelSizeCorrect(sprite));
                // The captured zero-based index picks this sprite's analytics event from
                // GA_SPRITE_CLICKS.
                final int index = n - 1;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button whose file is missing or the wrong size passes instantClose
                        // false, so the picker stays visible after the pick.
                        dispatchSelectModel(resourceName, sprite, button.isDownloaded());
                        GoogleAnalyticUtil.fireUserClick(Constants.GA_SPRITE_CLICKS[index]);
                    }
                });
            }
            gloBand.addView(button);
            n++;
        }
    }

    private void adjustPositions() {
        // The background's fourth margin is the screen height minus its scaled 2560 height.
        ViewPlacingUtil.placeView(imvModelListBackground,
                new Margin(0, 0, 0, ViewPlacingUtil.height - ViewPlacingUtil.sizeRelatedToScreen(2560)),
                new Dimension(ViewPlacingUtil.DESIGN_WIDTH, 2560),
                LayoutParams.class);
        ViewPlacingUtil.placeView(rloModelListTab,
                new Margin(0, 0, 0, 0),
                new Dimension(ViewPlacingUtil.DESIGN_WIDTH, 500),
                LayoutParams.class);
        ViewPlacingUtil.placeView(lloModelListTabMenu,
                new Margin(0, 0, 0, 0),
                new Dimension(ViewPlacingUtil.DESIGN_WIDTH, 200),
                LayoutParams.class);
        ViewPlacingUtil.placeViewMatchParent(gloBand,
                new Margin(70, 550, 0, 0),
                LayoutParams.class);
        ViewPlacingUtil.placeViewMatchParent(gloPrize,
                new Margin(70, 550, 0, 0),
                LayoutParams.class);
        ViewPlacingUtil.placeView(btnCloseModelList,
                new Margin(1107, 0, 0, 0),
                new Dimension(112, 157),
                LayoutParams.class);

        // Each grid cell gets the same 271 by 365 size and margins. GridLayout parameters are used
        // because these children belong to GridLayouts.
        for (int i = 0; i < gloBand.getChildCount(); i++) {
            View child = gloBand.getChildAt(i);
            ViewPlacingUtil.placeView(child,
                    new Margin(0, 0, 10, 14),
                    new Dimension(271, 365),
                    GridLayout.LayoutParams.class);
        }
        for (int i = 0; i < gloPrize.getChildCount(); i++) {
            View child = gloPrize.getChildAt(i);
            ViewPlacingUtil.placeView(child,
                    new Margin(0, 0, 10, 14),
                    new Dimension(271, 365),
                    GridLayout.LayoutParams.class);
        }
    }

    public void setTab(int position) {
        Log.d("KELP", ">>kelp<<tab<< " + position);
        // Only 0 and 1 change anything; other positions leave both grids and mode unchanged. Tab 1
        // maps to MODE_VEHICLE.
        switch (position) {
            case 0:
                gloBand.setVisibility(VISIBLE);
                gloPrize.setVisibility(GONE);
                mode = ModelSelectionMode.MODE_BAND;
                break;
            case 1:
                gloBand.setVisibility(GONE);
                gloPrize.setVisibility(VISIBLE);
                mode = ModelSelectionMode.MODE_VEHICLE;
                break;
        }
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public enum ModelSelectionMode {
        MODE_BAND, MODE_VEHICLE
    }

    public interface ModelSelectionCallback {
        void onClickModel(String resourceName, String sprite);
        void onClickClose();
        void onClickFinish();
    }

    public ModelSelectionMode getMode() {
        return mode;
    }

    public ModelSelectionCallback getCallback() {
        return callback;
    }

    public void setCallback(ModelSelectionCallback callback) {
        this.callback = callback;
    }
}
