/*
 * Shows the dialog_ban layout with close, OK and tutorial buttons, each forwarding to an optional
 * EventListener given in the constructor or through setListenerDialog. None of the buttons
 * dismisses the dialog, and the dialog cannot be cancelled, so closing it is left to the listener,
 * which receives the dialog for that purpose. The tutorial callback gets no dialog argument.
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

public class DialogBan  extends BaseDialog {
    String TAG = getClass().getName();

    private Button btnClose;
    private Button btnOk;
    private Button btnTutorial;

    private Activity activity;
    /**
     * May be null; each click checks it first, so clicks made before a listener is set are
     * ignored.
     */
    private EventListener listenerDialog;

    public DialogBan(Activity _activity, @NonNull Context context) {
        super(_activity, context, R.layout.dialog_ban, false);
        activity = _activity;
    }

    public DialogBan(Activity _activity, @NonNull Context context, EventListener listener) {
        super(_activity, context, R.layout.dialog_ban, false);
        activity = _activity;
        this.listenerDialog = listener;
    }

    public void setListenerDialog(EventListener listenerDialog) {
        this.listenerDialog = listenerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the layout; the findViewById calls below return null without it.
        super.onCreate(savedInstanceState);


        btnClose = (Button)findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerDialog != null)
                    listenerDialog.onClickClose(DialogBan.this);

            }
        });
        btnOk = (Button)findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerDialog != null)
                    listenerDialog.onClickOk(DialogBan.this);
            }
        });
        btnTutorial = (Button)findViewById(R.id.btnTutorial);
        btnTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerDialog != null)
                    listenerDialog.onTutorial();
            }
        });
        // Replaces the cancelable defaults set by BaseDialog, so back press and outside touches do
        // nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface EventListener{
        public void onClickClose(Dialog dialog);
        public void onClickOk(Dialog dialog);
        public void onTutorial();

    }


}
