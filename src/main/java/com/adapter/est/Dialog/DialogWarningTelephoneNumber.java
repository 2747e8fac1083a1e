/*
 * Shows the dialog_send_tel_success layout with one OK button and treats cancelling the same as
 * pressing OK: both call the optional EventListener's onClickOk with this dialog. The dialog stays
 * cancelable, so back press and outside touches also reach the listener.
 */
package com.adapter.est.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.adapter.est.R;

public class DialogWarningTelephoneNumber extends BaseDialog {
    String TAG = getClass().getName();

    private Button btnOk;

    private Activity activity;
    private EventListener listenerDialog;

    public DialogWarningTelephoneNumber(Activity _activity, @NonNull Context context) {
        super(_activity, context, R.layout.dialog_send_tel_success, false);
        activity = _activity;
    }

    public DialogWarningTelephoneNumber(Activity _activity, @NonNull Context context, EventListener listener) {
        super(_activity, context, R.layout.dialog_send_tel_success, false);
        activity = _activity;
        this.listenerDialog = listener;
    }

    public void setListenerDialog(EventListener listenerDialog) {
        this.listenerDialog = listenerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the layout and applies BaseDialog's window setup before the button lookup
        // below.
        super.onCreate(savedInstanceState);


        btnOk = (Button)findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerDialog != null)
                    listenerDialog.onClickOk(DialogWarningTelephoneNumber.this);

            }
        });

        // Repeats BaseDialog's cancelable settings; the behaviour only changes because the cancel
        // listener below is replaced.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Replaces the listener BaseDialog installed, so a cancel now also notifies the listener;
        // with no listener set, cancelling closes the dialog silently.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(listenerDialog != null)
                    listenerDialog.onClickOk(DialogWarningTelephoneNumber.this);
            }
        });

    }

    public interface EventListener{
        public void onClickOk(Dialog dialog);

    }


}
