/*
 * A fullscreen dialog built directly on Dialog rather than BaseDialog, showing the
 * dialog_send_code_success layout with a reward image chosen by number. The close icon and the
 * announcement area report to a DialogSendCodeListener. Neither of them dismisses the dialog, and
 * the last settings in onCreate make it non-cancelable, so dismissal is up to the listener. The
 * context passed in must be an Activity, and the close path also expects a BaseOnActivity for
 * logging.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;

import java.util.ArrayList;

public class DialogSendCodeSuccess extends Dialog {
    private ImageView ivClose;
    private FrameLayout cvAnnouncement;
    private ImageView ivReward;
    private ImageView ivBGDialog;

    private String dateAnnouncement = "";
    /**
     * setValue swaps this reference for the caller's list, so later changes the caller makes to
     * that list show up here.
     */
    private ArrayList<String> lstCodeSuccess = new ArrayList<>();

    private DialogSendCodeListener listenerDialog;

    private Activity activityParent;
    /**
     * Chooses the reward image: 1, 2 and 3 map to the matching drawables, and any other value
     * leaves the image view as the layout defines it.
     */
    private int reward = 1;

    public DialogSendCodeSuccess(@NonNull Context context, int themeResId, int reward) {
        super(context, themeResId);
        activityParent = (Activity) context;
        this.reward = reward;
    }

    /**
     * Works only after onCreate has run, because ivClose is assigned there; it takes the same
     * listener path as a tap.
     */
    public void performClickClose(){
        ivClose.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_send_code_success);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });

        ivClose = (ImageView)findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exceptions thrown by the listener are caught and logged through the parent
                // activity instead of propagating into click dispatch.
                try{
                    if(listenerDialog != null){
                        listenerDialog.onClickClose(DialogSendCodeSuccess.this);
                    }else{
                        ((BaseOnActivity)activityParent).Log("listenerDialog == null");
                    }
                }catch (Exception ex){
                    ((BaseOnActivity)activityParent).Log("ex = " + ex.toString());
                }
            }
        });

        cvAnnouncement = (FrameLayout)findViewById(R.id.cvAnnouncement);
        cvAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenerDialog != null){
                    listenerDialog.onClickAnnouncement(DialogSendCodeSuccess.this);
                }
            }
        });

        ivReward = (ImageView)findViewById(R.id.ivReward);
        // Example: reward 2 fails the first test and matches the second, so the image becomes
        // dialog_send_success_reward_2.
        if(reward == 1){
            ivReward.setImageDrawable(activityParent.getResources().getDrawable(R.drawable.dialog_send_success_reward_1));
        }else if (reward == 2){
            ivReward.setImageDrawable(activityParent.getResources().getDrawable(R.drawable.dialog_send_success_reward_2));
        }else if (reward == 3){
            ivReward.setImageDrawable(activityParent.getResources().getDrawable(R.drawable.dialog_send_success_reward_3));
        }

        ivBGDialog = (ImageView)findViewById(R.id.ivBGDialog);

        // These run last and override the true values set above, so the dialog ends up
        // non-cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setListenerDialog(DialogSendCodeListener listenerDialog) {
        this.listenerDialog = listenerDialog;
    }

    public void setValue(ArrayList<String> lstCodeSuccess, String dateAnnouncement){
        this.dateAnnouncement = dateAnnouncement;
        this.lstCodeSuccess = lstCodeSuccess;
    }


    public interface DialogSendCodeListener{
        public void onClickClose(DialogSendCodeSuccess dialog);
        public void onClickAnnouncement(DialogSendCodeSuccess dialog);

    }


}
