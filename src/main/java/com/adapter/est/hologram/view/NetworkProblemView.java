/*
 * Container that inflates the dialog_record_button layout into itself from every constructor and
 * adds no behaviour of its own.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.adapter.est.R;

public class NetworkProblemView extends RelativeLayout {

    public NetworkProblemView(Context context) {
        super(context);
        inflateResource();
    }

    public NetworkProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateResource();
    }

    public NetworkProblemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateResource();
    }

    private void inflateResource() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        inflater.inflate(R.layout.dialog_record_button, this);
    }

}
