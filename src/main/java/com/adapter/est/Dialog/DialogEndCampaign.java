/*
 * Shows the dialog_end_campagne layout with a single close button. The button reports to an
 * optional EventListener as onClickOk and passes the dialog so the listener can dismiss it.
 */
package com.adapter.est.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.adapter.est.R;

public class DialogEndCampaign extends BaseDialog {
    String TAG = getClass().getName();

    private Button btnClose;

    private Activity activity;
    private EventListener listenerDialog;

    public DialogEndCampaign(Activity _activity, @NonNull Context context) {
        super(_activity, context, R.layout.dialog_end_campagne, false);
        activity = _activity;
    }

    public DialogEndCampaign(Activity _activity, @NonNull Context context, EventListener listener) {
        super(_activity, context, R.layout.dialog_end_campagne, false);
        activity = _activity;
        this.listenerDialog = listener;
    }

    public void setListenerDialog(EventListener listenerDialog) {
        this.listenerDialog = listenerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the layout and keeps BaseDialog's cancelable settings, so back press or an
        // outside touch closes the dialog without notifying the listener.
        super.onCreate(savedInstanceState);


        btnClose = (Button)findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing and the dialog stays open.
                if(listenerDialog != null)
                    listenerDialog.onClickOk(DialogEndCampaign.this);

            }
        });

    }

    public interface EventListener{
        public void onClickOk(Dialog dialog);

    }


}
