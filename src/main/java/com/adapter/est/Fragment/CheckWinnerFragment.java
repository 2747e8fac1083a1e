/*
 * Runs the check-winner screen, where the user types a phone number and checks it against the
 * server for a prize result. The text field enables or greys out the OK button as it fills or
 * empties. OK, or the keyboard's Done action, validates the number, shows a blocking progress
 * dialog and calls the CheckWinner API. Each result callback dismisses that dialog and opens
 * CheckWinnerDetailActivity with the result model as JSON. When that activity returns RESULT_OK,
 * the field gets focus again for another number. The reward buttons open the same detail screen
 * with fixed models.
 */
package com.adapter.est.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.Activity.CheckWinnerDetailActivity;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.CallAPI.Announcement;
import com.adapter.est.CallAPI.CheckWinner;
import com.adapter.est.Dialog.DialogWarningTelephoneNumber;
import com.adapter.est.Model.AnnouncementModel;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckWinnerFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Host activity, captured in onCreate and later cast to BaseOnActivity for logging and
     * tracking, and to MainActivity for stat logging and the keyboard.
     */
    private Activity activity = null;
    /**
     * Filled in by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.btnOk)
    ImageButton btnOk;
    @BindView(R.id.edtCheckWinnerTel)
    EditText edtCheckWinnerTel;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.llRootSimulate)
    LinearLayout llRootSimulate;

    private View vRoot = null;
    private Unbinder unbinder;
    /**
     * Reset to false on each new view and set to true once a detail screen returns RESULT_OK.
     */
    private boolean isCheckWinnerWithOtherTel = false;
    private DialogWarningTelephoneNumber dWarningTelephoneNumber = null;
    /**
     * Set for each submit, dismissed by the API callbacks and nulled in onDestroy. The callbacks
     * treat null as a sign that the fragment is destroyed.
     */
    private ProgressDialog pDialog = null;

    public CheckWinnerFragment() {
        // Required empty public constructor
    }


    /**
     * Packs both strings into the arguments bundle that onCreate reads.
     */
    public static CheckWinnerFragment newInstance(String param1, String param2) {
        CheckWinnerFragment fragment = new CheckWinnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * activity is assigned only when arguments exist, and onCreateView casts it right away, so the
     * fragment relies on being built with arguments, as newInstance builds it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            activity = getActivity();
        }
    }

    /**
     * Releases the bindings made in onCreateView. A second unbind on the same binding throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Binding must come first, because every later step uses the bound views and the cast host
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        vRoot = inflater.inflate(R.layout.fragment_check_winner, container, false);
        unbinder = ButterKnife.bind(this, vRoot);

        // The field starts empty, so OK starts greyed out and disabled until the TextWatcher sees
        // text.
        if (btnOk != null){
            setDisableTel();
        }else{
            ((BaseOnActivity)activity).Log("btnOk == null");
        }

        ((BaseOnActivity)activity).tracker("winner_check", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_OPEN);

        if (edtCheckWinnerTel != null){
            edtCheckWinnerTel.addTextChangedListener(inputTel);
            // Done on the soft keyboard runs the same path as tapping OK.
            edtCheckWinnerTel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        setOnClickBtnOk();
                    }
                    // Returning false leaves the event unconsumed, so the system still applies its
                    // default handling for the action.
                    return false;
                }
            });
        }else{
            ((BaseOnActivity)activity).Log("edtTel == null");
        }

        // Hides the layout in llRootSimulate each time the view is built.
        isCheckWinnerWithOtherTel = false;
        llRootSimulate.setVisibility(View.GONE);

        return vRoot;
    }

    /**
     * Only afterTextChanged acts. It toggles the button from the field's current text, so typing
     * and clearing by code both update it.
     */
    private TextWatcher inputTel = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables OK. Length and prefix rules are checked only on submit.
            if (edtCheckWinnerTel.getText().toString().length() > 0){
                setEnableTel();
            }else{
                setDisableTel();
            }
        }
    };

    /**
     * Removes the grey filter first so the enabled drawable shows in full colour.
     */
    private void setEnableTel(){
        btnOk.setColorFilter(null);
        btnOk.setImageDrawable(getResources().getDrawable(R.drawable.ok_enable));
        btnOk.setEnabled(true);
    }

    /**
     * Greys the current drawable with a filter and blocks clicks. The drawable itself is left as
     * it is.
     */
    private void setDisableTel(){
        setGrayScale(btnOk);
        btnOk.setEnabled(false);
    }

    /**
     * A colour matrix with saturation 0 maps each pixel to grey, so the image keeps its shape but
     * loses its colour.
     */
    public static void setGrayScale(ImageView v) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        v.setColorFilter(cf);
    }

    /**
     * Dismisses any open progress dialog and nulls it, so API callbacks that arrive later return
     * early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pDialog != null){
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Opens the detail screen with a fixed winner model of type "1", without calling the server.
     */
    @OnClick(R.id.btnRewardTrip)
    public void onClickRewardTrip (){
        CheckWinnerModel checkWinnerModel = new CheckWinnerModel();
        checkWinnerModel.type = "1";
        checkWinnerModel.result = "winner";
        checkWinnerModel.mobile = "0811111111";
        checkWinnerModel.code = "0123456789";
        checkWinnerModel.winnerdate = "2015-09-07";
        checkWinnerModel.winnerdatetext = "7 กันยายน 2558";
        checkWinnerModel.round = "1";
        checkWinnerModel.allround = "2";

        startActivityCheckWinner(checkWinnerModel);
    }

    /**
     * Same as onClickRewardTrip with type "2".
     */
    @OnClick(R.id.btnRewardToyota)
    public void onClickRewardToyota (){
        CheckWinnerModel checkWinnerModel = new CheckWinnerModel();
        checkWinnerModel.type = "2";
        checkWinnerModel.result = "winner";
        checkWinnerModel.mobile = "0811111111";
        checkWinnerModel.code = "0123456789";
        checkWinnerModel.winnerdate = "2015-09-07";
        checkWinnerModel.winnerdatetext = "7 กันยายน 2558";
        checkWinnerModel.round = "1";
        checkWinnerModel.allround = "2";

        startActivityCheckWinner(checkWinnerModel);
    }

    /**
     * Same with type "3".
     */
    @OnClick(R.id.btnRewardYamaha)
    public void onClickRewardYamaha (){
        CheckWinnerModel checkWinnerModel = new CheckWinnerModel();
        checkWinnerModel.type = "3";
        checkWinnerModel.result = "winner";
        checkWinnerModel.mobile = "0811111111";
        checkWinnerModel.code = "0123456789";
        checkWinnerModel.winnerdate = "2015-09-07";
        checkWinnerModel.winnerdatetext = "7 กันยายน 2558";
        checkWinnerModel.round = "1";
        checkWinnerModel.allround = "2";

        startActivityCheckWinner(checkWinnerModel);
    }

    /**
     * Same with type "4".
     */
    @OnClick(R.id.btnRewardPhotoBook)
    public void onClickRewardPhotoBook (){
        CheckWinnerModel checkWinnerModel = new CheckWinnerModel();
        checkWinnerModel.type = "4";
        checkWinnerModel.result = "winner";
        checkWinnerModel.mobile = "0811111111";
        checkWinnerModel.code = "0123456789";
        checkWinnerModel.winnerdate = "2015-09-07";
        checkWinnerModel.winnerdatetext = "7 กันยายน 2558";
        checkWinnerModel.round = "1";
        checkWinnerModel.allround = "2";

        startActivityCheckWinner(checkWinnerModel);
    }

    /**
     * Fixed model with type "0" and result "missing" instead of "winner".
     */
    @OnClick(R.id.btnRewardMissing)
    public void onClickRewardMissing (){
        CheckWinnerModel checkWinnerModel = new CheckWinnerModel();
        checkWinnerModel.type = "0";
        checkWinnerModel.result = "missing";
        checkWinnerModel.mobile = "0811111111";
        checkWinnerModel.code = "0123456789";
        checkWinnerModel.winnerdate = "2015-09-07";
        checkWinnerModel.winnerdatetext = "7 กันยายน 2558";
        checkWinnerModel.round = "1";
        checkWinnerModel.allround = "2";

        startActivityCheckWinner(checkWinnerModel);
    }

    /**
     * Scrolls to the top, logs and tracks the click, then submits only if the number passes
     * isValidateTelephone. That check shows the warning dialog itself on failure.
     */
    @OnClick(R.id.btnOk)
    public void setOnClickBtnOk (){
        // Show the page from the top again
        scrollView.scrollTo(0, 0);

        if (activity != null){
            ((BaseOnActivity)activity).Log("btnOk");
            ((BaseOnActivity)activity).tracker("Check_winner_submit", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
            if (edtCheckWinnerTel != null && isValidateTelephone(edtCheckWinnerTel.getText().toString())){
                try{
                    ((MainActivity)activity).callStatLog("winnercheck");

                    // Request parameters for the check-winner URL: the typed number and a caller
                    // value of "json".
                    HashMap<String, String> mRequest = new HashMap<>();
                    mRequest.put("mobileno", edtCheckWinnerTel.getText().toString());
                    mRequest.put("caller", "json");

                    ApiManager.ApiMangerParams params = new ApiManager.ApiMangerParams();
                    params.url = ApiHelper.getInstance().URL_API_CHECK_WINNER;
                    params.mHMRequest = mRequest;

                    // Not cancelable by back or outside touch, so only a callback, onDestroy or
                    // the catch block can close it.
                    pDialog = new ProgressDialog(activity);
                    pDialog.setCancelable(false);
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.show();

                    // Every result callback first checks pDialog for null, because onDestroy may
                    // have run while the request was still pending.
                    new CheckWinner(activity, params, new CheckWinner.ResponseApi() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onWaitingTime(CheckWinnerModel checkWinnerModel) {
                            // รอสุ่มรางวัล
                            if (pDialog == null) return; // the fragment is gone
                            pDialog.dismiss();
                            if (checkWinnerModel != null){
                                // The number must be read before startActivityCheckWinner, because
                                // that method clears the field.
                                checkWinnerModel.mobile = edtCheckWinnerTel.getText().toString();
                                startActivityCheckWinner(checkWinnerModel);
                            }
                        }

                        // Unlike the waiting and not-winner cases, the model is passed on as
                        // received, without the typed number copied in.
                        @Override
                        public void onWinner(CheckWinnerModel checkWinnerModel) {
                            // ถูกรางวัล
                            if (pDialog == null) return; // the fragment is gone
                            pDialog.dismiss();
                            if (checkWinnerModel != null){
                                startActivityCheckWinner(checkWinnerModel);
                            }
                        }

                        @Override
                        public void onNotWinner(CheckWinnerModel checkWinnerModel) {
                            // ไม่ถูกรางวัล
                            if (pDialog == null) return; // the fragment is gone
                            pDialog.dismiss();
                            if (checkWinnerModel != null){
                                checkWinnerModel.mobile = edtCheckWinnerTel.getText().toString();
                                startActivityCheckWinner(checkWinnerModel);
                            }
                        }

                        @Override
                        public void onError(CheckWinnerModel checkWinnerModel) {
                            // On error only the dialog closes; no message is shown and the field
                            // keeps its text.
                            if (pDialog == null) return; // the fragment is gone
                            pDialog.dismiss();
                        }
                    });

                }
                catch(Exception ex){
                    // pDialog is null if the exception was thrown before it was assigned on a
                    // first submit.
                    if (pDialog != null)
                        pDialog.dismiss();
                    ((BaseOnActivity)activity).Log("ex = " + ex.toString());
                }
            }
        }
    }

    /**
     * Clears the field first. Then it serialises the model with Gson into the "response_reward"
     * extra and starts the detail screen with request code 10001, which onActivityResult matches.
     */
    private void startActivityCheckWinner(CheckWinnerModel checkWinnerModel) {

        clearEditText();

        Intent i = new Intent(activity, CheckWinnerDetailActivity.class);
        String response = new Gson().toJson(checkWinnerModel);
        i.putExtra("response_reward", response);
        i.putExtra("key_check_winner_page", true);
        startActivityForResult(i, 10001);
    }

    private void clearEditText() {
        edtCheckWinnerTel.setText("");
    }

    /**
     * Returns true only for a number of at least 10 characters starting with 06, 08 or 09, and
     * shows the warning dialog otherwise. For example, "0812345678" gives prefix "08" and is
     * valid; "0212345678" gives "02" and shows the warning; "081234" is shorter than 10 and shows
     * it too.
     */
    private boolean isValidateTelephone(String tel) {
        boolean validateTel = false;

        if (!TextUtils.isEmpty(tel)){
            if (tel.length() > 0 && tel.length() < 10){
                ShowDialogWarningTelephone();
            }else if (tel.length() >= 10){
                // Only the first two characters are tested, so characters after the tenth and
                // non-digits pass unchecked.
                String prefix = tel.substring(0, 2); // 06 // 08 // 09

                if (prefix.contains("06") || prefix.contains("08") || prefix.contains("09")){
                    validateTel = true;
                }

                if (!validateTel){
                    ShowDialogWarningTelephone();
                }
            }else{
                ShowDialogWarningTelephone();
            }
        }else{
            ShowDialogWarningTelephone();
        }
        return validateTel;
    }

    /**
     * Builds a fresh dialog on each call; its OK button just dismisses it. Nothing is shown when
     * activity is null.
     */
    private void ShowDialogWarningTelephone() {
        if (activity != null){
            dWarningTelephoneNumber = new DialogWarningTelephoneNumber(activity, activity);
            dWarningTelephoneNumber.setListenerDialog(new DialogWarningTelephoneNumber.EventListener() {
                @Override
                public void onClickOk(Dialog dialog) {
                    ((BaseOnActivity)activity).Log("dialogSendTelSuccess");
                    dialog.dismiss();
                }
            });
            dWarningTelephoneNumber.show();
        }
    }

    /**
     * Acts only on request 10001 with RESULT_OK. Other codes and cancelled returns leave the field
     * unfocused.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10001 && resultCode == Activity.RESULT_OK){

            // Posting to the field runs the focus and keyboard steps on the UI thread 300 ms
            // later, not within this callback.
            edtCheckWinnerTel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BaseOnActivity)activity).Log("edtCheckWinnerTel.postDelayed");

                    edtCheckWinnerTel.setFocusableInTouchMode(true);
                    edtCheckWinnerTel.requestFocus();
                    ((MainActivity)activity).ShowKeyboard(edtCheckWinnerTel);

                    isCheckWinnerWithOtherTel = true;
                }
            }, 300);

        }
    }

    /**
     * Calls the winner-announce URL with no parameters. Every callback is empty, so responses are
     * ignored and only exceptions thrown while starting the call are logged.
     */
    private void callApiCheckAnnounce() {
        try {
            ApiManager.ApiMangerParams params = new ApiManager.ApiMangerParams();
            params.url = ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE;

            new Announcement(activity, params, new Announcement.ResponseApi() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onAnnouncement(ArrayList<AnnouncementModel> arLstAnnouncementModel) {

                }

                @Override
                public void onAnnounceNotYet(ArrayList<AnnouncementModel> arLstAnnouncementModel) {

                }

                @Override
                public void onError(CheckWinnerModel checkWinnerModel) {

                }
            });
        }catch (Exception ex){
            ((BaseOnActivity)activity).Log(ex.toString());
        }
    }

}
