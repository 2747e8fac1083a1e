/*
 * Shows the outcome of a winner check from a JSON response passed in the launching intent's
 * extras. onCreate parses the response into a CheckWinnerModel and reduces its result and type to
 * one reward number. initialRewardType uses that number to choose the background image and whether
 * the reward details are shown, and fills in the code, date, round and phone number. An extra key
 * decides whether the announcement card is visible. Tapping the card returns RESULT_OK, while the
 * back paths only finish. Views are bound right after the layout is set and unbound in onDestroy.
 */
package com.adapter.est.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.CallAPI.StatLog;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.R;
import com.google.gson.Gson;

public class CheckWinnerDetailActivity extends BaseOnActivity {

    @BindView(R.id.ivMissingReward) ImageView ivMissingReward;
    @BindView(R.id.ivBg) ImageView ivBg;
    @BindView(R.id.tvCode) TextView tvCode;
    @BindView(R.id.tvAnnouncementNum) TextView tvAnnouncementNum;
    @BindView(R.id.tvAnnouncementDate) TextView tvAnnouncementDate;
    @BindView(R.id.llSpace) Space llSpace;
    @BindView(R.id.llReward) LinearLayout llReward;
    @BindView(R.id.cvAnnouncement) FrameLayout cvAnnouncement;
    @BindView(R.id.edtTelCompleted) EditText edtTelCompleted;

    /**
     * Stays -1 for a non-winner, an unknown result or a missing response; only a "winner" result
     * moves it into 1–4.
     */
    int nRewardType = -1;   //1:got7 , 2:toyota , 3:yamaha , 4:photobook
    boolean isEndCampange = false;

    CheckWinnerModel checkWinnerModel;

    Unbinder unbind;

    boolean isFromCheckWinnerPage = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestPermission(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_winner_detail);
        // Binding must follow setContentView, because the binder looks the views up in the
        // window's content.
        this.unbind = ButterKnife.bind(this);

        String response;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("response_reward"))
            {
                response = bundle.getString("response_reward");
                if(!TextUtils.isEmpty(response))
                {
                    // Gson throws a JsonSyntaxException on malformed JSON, and nothing here
                    // catches it.
                    checkWinnerModel = new Gson().fromJson(response, CheckWinnerModel.class);
                    // Both result strings are compared case-insensitively, so "NotWinner" and
                    // "WINNER" are recognised too.
                    if(checkWinnerModel.result.equalsIgnoreCase("notwinner"))
                    {
                        nRewardType = -1;
                        isEndCampange = ApiHelper.getInstance().active == 2;
                    }
                    else
                        if(checkWinnerModel.result.equalsIgnoreCase("winner"))
                        {
                            // Only "1", "2" and "3" map to their own number; any other type on a
                            // winner, for example "7" or "", falls through to 4.
                            if(checkWinnerModel.type.equalsIgnoreCase("1"))
                                nRewardType = 1;
                            else if(checkWinnerModel.type.equalsIgnoreCase("2"))
                                nRewardType = 2;
                            else if(checkWinnerModel.type.equalsIgnoreCase("3"))
                                nRewardType = 3;
                            else
                                nRewardType = 4;
                        }
                        else
                            nRewardType = -1;

                    // Logged whenever a non-empty response arrives, whether or not the user won.
                    callStatLog("winner");

                }
            }

            // Only the key's presence matters; its value is never read.
            if(bundle.containsKey("key_check_winner_page"))
            {
                isFromCheckWinnerPage = true;
                cvAnnouncement.setVisibility(View.VISIBLE);
            }
            else {
                isFromCheckWinnerPage = false;
                cvAnnouncement.setVisibility(View.GONE);
            }
        }
        else
        {
            isFromCheckWinnerPage = false;
            cvAnnouncement.setVisibility(View.GONE);
        }

        tracker("winner_check_result", GOOGLE_ANALYTIC_ACTION_OPEN);

        // Runs last, so it sees both the reward number and the card visibility decided above.
        initialRewardType(nRewardType);
    }

    /**
     * Any exception from building the StatLog is caught and logged, so a logging failure does not
     * abort onCreate.
     */
    private void callStatLog(String nameStat)
    {
        try
        {
            new StatLog(this,nameStat);
        }
        catch (Exception ex)
        {
            Log("nameStat = " + nameStat + " , ex = " + ex.toString());
        }
    }

    /**
     * Each of 1–4 selects its own drawable. Any other value, including -1, shows the
     * end-of-campaign image when ApiHelper's active flag is 2, or the missing-reward image
     * otherwise, and hides the reward block.
     */
    private void initialRewardType(int nReward)
    {
        if(nReward == 1)
            ivBg.setImageDrawable(getResources().getDrawable(R.drawable.value_reward_got7));
        else if(nReward == 2)
            ivBg.setImageDrawable(getResources().getDrawable(R.drawable.value_reward_toyota));
        else if(nReward == 3)
            ivBg.setImageDrawable(getResources().getDrawable(R.drawable.value_reward_yamaha));
        else if(nReward == 4)
            ivBg.setImageDrawable(getResources().getDrawable(R.drawable.value_reward_photobook));
        else {
            if (ApiHelper.getInstance().active == 2)
                ivBg.setImageDrawable(getResources().getDrawable(R.drawable.check_winner_detail_end_campaign));
            else
                ivBg.setImageDrawable(getResources().getDrawable(R.drawable.value_reward_missing));
            llReward.setVisibility(View.GONE);
        }

        // Every winner type shares this branch: the missing-reward image is hidden and the code,
        // date and round are filled.
        if(nReward != -1) {
            ivMissingReward.setVisibility(View.GONE);
            llReward.setVisibility(View.VISIBLE);

            if(checkWinnerModel != null)
            {
                tvCode.setText(checkWinnerModel.code);
                tvAnnouncementDate.setText(checkWinnerModel.winnerdatetext);
                // the layout text holds an "x" placeholder for the round number
                String announceNum = tvAnnouncementNum.getText().toString();
                // replace swaps every "x" in the current text. For example, "Round x" with round
                // "3" becomes "Round 3".
                tvAnnouncementNum.setText(announceNum.replace("x",checkWinnerModel.round));

            }
        }

        // The phone number is filled for winners and non-winners alike, whenever a response was
        // parsed.
        if(checkWinnerModel != null)
        {
            edtTelCompleted.setText(checkWinnerModel.mobile);
        }

        initialBottom();
    }

    private void initialBottom() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        closeActivity();
    }

    /**
     * Single exit point shared by the back button, the back-menu icon and the card tap.
     */
    private void closeActivity()
    {
        finish();
    }

    @OnClick(R.id.ivBackMenu) public void onClickBtnBack()
    {
        tracker("winnercheck_back", GOOGLE_ANALYTIC_ACTION_CLICKED);
        closeActivity();
    }

    /**
     * A caller that started this screen for a result receives RESULT_OK only from this tap. The
     * back paths leave Android's default RESULT_CANCELED.
     */
    @OnClick(R.id.cvAnnouncement) public void onClickCardViewAnnouncement()
    {
        tracker("Check_winner_more", GOOGLE_ANALYTIC_ACTION_CLICKED);
        setResult(RESULT_OK);
        closeActivity();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The null check covers an onCreate that ended before binding happened.
        if(this.unbind != null)
        {
            this.unbind.unbind();
        }
    }
}
