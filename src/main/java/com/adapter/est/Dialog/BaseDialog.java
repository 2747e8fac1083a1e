/*
 * Base for dialogs that are built from a layout. A subclass passes a layout id and a fullscreen
 * flag to the constructor, and onCreate applies them, so a subclass must call super.onCreate
 * before it looks up views in that layout.
 */
package com.adapter.est.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    private View vRoot;
    private int idLayout = 0;

    private boolean isFullscreen = false;
    private Activity activity;

    public BaseDialog(Activity _activity, @NonNull Context context, int idLayout, boolean _isFullscreen) {
        super(context);

        activity = _activity;
        this.idLayout = idLayout;
        this.isFullscreen = _isFullscreen;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shapes and margins show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (isFullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(idLayout);
        // By default, back press and touches outside close the dialog; a subclass can change this
        // after calling super.onCreate.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
