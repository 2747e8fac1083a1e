/*
 * Shows six image slots numbered 1 to 6, all greyed out at first, and unlocks each slot that the
 * winner-announcement request reports as announced. Each ImageView's tag is the state shared by
 * loading and clicking: "true" marks an unlocked slot and "false" a greyed one. A tap on an
 * unlocked slot looks up the stored announcement list for the entry whose winner equals the slot
 * number and opens its page in WebViewActivity; a tap on a greyed slot shows a not-yet-announced
 * dialog. The order in onCreateView matters: views are bound, then all slots are greyed, then the
 * request is started so its callbacks can recolour them.
 */
package com.adapter.est.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.Activity.WebViewActivity;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.CallAPI.Announcement;
import com.adapter.est.Dialog.DialogNotYetAnnounce;
import com.adapter.est.Model.AnnouncementModel;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.R;

import java.util.ArrayList;

public class AnnouncementFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Captured in onCreate only when arguments are present, so fragments built through newInstance
     * always have it; every tracker call casts it to BaseOnActivity, so the host must be one.
     */
    private Activity activity = null;

    private View vRoot = null;

    /**
     * Returned by ButterKnife.bind; unbinding in onDestroyView nulls the six image fields and
     * removes their click listeners.
     */
    private Unbinder unbinder = null;

    /**
     * Slot 1 of six; each slot's tag is "true" when a tap may open its page and "false" while it
     * is greyed.
     */
    @BindView(R.id.ivAnouncement1)
    ImageView ivAnouncement1;

    @BindView(R.id.ivAnouncement2)
    ImageView ivAnouncement2;

    @BindView(R.id.ivAnouncement3)
    ImageView ivAnouncement3;

    @BindView(R.id.ivAnouncement4)
    ImageView ivAnouncement4;

    @BindView(R.id.ivAnouncement5)
    ImageView ivAnouncement5;

    @BindView(R.id.ivAnouncement6)
    ImageView ivAnouncement6;

    /**
     * Replaced by the list delivered to onAnnouncement and searched by startWebView; it is empty
     * until then, but every tag is "false" then, so startWebView is not reached.
     */
    private ArrayList<AnnouncementModel> arLstAnnounceModel = null;

    /**
     * Most recent not-yet dialog, kept so onDestroyView can dismiss it.
     */
    private DialogNotYetAnnounce dNotYetAnnounce = null;

    public AnnouncementFragment() {
    }

    public static AnnouncementFragment newInstance(String param1, String param2) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        vRoot = inflater.inflate(R.layout.fragment_announcement, container, false);
        // Binding has to come before bindView, which greys the image fields and would otherwise
        // find them null.
        unbinder = ButterKnife.bind(this , vRoot);

        arLstAnnounceModel = new ArrayList<>();

        ((BaseOnActivity) activity).tracker("winner", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_OPEN);

        // Greys every slot and sets every tag to "false" before the request starts, so each slot
        // stays locked until the response unlocks it.
        bindView();

        callApi();




        return vRoot;
    }

    private void bindView() {
        setDisable();
    }


    /**
     * With tag "true" this logs the click and opens slot 1's page; any other tag shows the not-yet
     * dialog, and a null tag or missing activity does nothing.
     */
    @OnClick(R.id.ivAnouncement1)
    public void onClickAnnounce1(){
        if(null!=activity && null!=ivAnouncement1.getTag()){
            // Compared as text ignoring case; only setGrayScale and onAnnouncement set these tags,
            // to "false" and "true".
            Boolean bAnnounce = (ivAnouncement1.getTag().toString().equalsIgnoreCase("true"))?true:false;
            if(bAnnounce){

                ((BaseOnActivity) activity).tracker("Winner_annoucement1", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
                startWebView(1);
            }else{
                showDialogNotYetAnnounce();
            }
        }
    }

    /**
     * Same rule as slot 1, for slot 2.
     */
    @OnClick(R.id.ivAnouncement2)
    public void onClickAnnounce2(){
        if(null!=activity && null!=ivAnouncement2.getTag()){
            Boolean bAnnounce = (ivAnouncement2.getTag().toString().equalsIgnoreCase("true"))?true:false;
            if(bAnnounce){
                ((BaseOnActivity) activity).tracker("Winner_annoucement2", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
                startWebView(2);
            }else{
                showDialogNotYetAnnounce();
            }
        }
    }

    /**
     * Same rule as slot 1, for slot 3.
     */
    @OnClick(R.id.ivAnouncement3)
    public void onClickAnnounce3(){
        if(null!=activity && null!=ivAnouncement3.getTag()){
            Boolean bAnnounce = (ivAnouncement3.getTag().toString().equalsIgnoreCase("true"))?true:false;
            if(bAnnounce){
                ((BaseOnActivity) activity).tracker("Winner_annoucement3", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
                startWebView(3);

            }else{
                showDialogNotYetAnnounce();
            }
        }
    }

    /**
     * Same rule as slot 1, for slot 4.
     */
    @OnClick(R.id.ivAnouncement4)
    public void onClickAnnounce4(){
        if(null!=activity && null!=ivAnouncement4.getTag()){
            Boolean bAnnounce = (ivAnouncement4.getTag().toString().equalsIgnoreCase("true"))?true:false;
            if(bAnnounce){
                ((BaseOnActivity) activity).tracker("Winner_annoucement4", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
                startWebView(4);
            }else{
                showDialogNotYetAnnounce();
            }
        }
    }

    /**
     * Same rule as slot 1, for slot 5.
     */
    @OnClick(R.id.ivAnouncement5)
    public void onClickAnnounce5(){
        if(null!=activity && null!=ivAnouncement5.getTag()){
            Boolean bAnnounce = (ivAnouncement5.getTag().toString().equalsIgnoreCase("true"))?true:false;
            if(bAnnounce){
                ((BaseOnActivity) activity).tracker("Winner_annoucement5", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
                startWebView(5);
            }else{
                showDialogNotYetAnnounce();
            }
        }
    }

    /**
     * Same rule as slot 1, for slot 6.
     */
    @OnClick(R.id.ivAnouncement6)
    public void onClickAnnounce6(){
        if(null!=activity && null!=ivAnouncement6.getTag()){
            Boolean bAnnounce = (ivAnouncement6.getTag().toString().equalsIgnoreCase("true"))?true:false;
            if(bAnnounce){
                ((BaseOnActivity) activity).tracker("Winner_annoucement6", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
                startWebView(6);
            }else{
                showDialogNotYetAnnounce();
            }
        }
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference; its OK button only
     * dismisses it.
     */
    private void showDialogNotYetAnnounce(){
        if(null!=activity){
            ((BaseOnActivity) activity).tracker("unannouce_close", BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED);
            dNotYetAnnounce = new DialogNotYetAnnounce(activity , activity);

            dNotYetAnnounce.setListenerDialog(new DialogNotYetAnnounce.EventListener() {
                @Override
                public void onClickOk(Dialog dialog) {

                    dialog.dismiss();
                }
            });

            dNotYetAnnounce.show();
            // Lets a tap outside the dialog close it as well as the OK button.
            dNotYetAnnounce.setCanceledOnTouchOutside(true);

        }
    }

    /**
     * Scans the stored list in order and opens the first entry whose winner equals announceNum.
     * Example: announceNum 3 with winners "1", "3" skips the first entry and opens the second
     * entry's url, or the default page if that url is empty.
     */
    private void startWebView(int announceNum){
        if(null!=arLstAnnounceModel){
            for(int n= 0 ; n<arLstAnnounceModel.size() ; n++){
                // An empty winner shows a toast for that entry, and the scan goes on to the next.
                if(TextUtils.isEmpty(arLstAnnounceModel.get(n).winner)){
                    String messageWarning = "winner is = "+arLstAnnounceModel.get(n).winner +"\ncannot winner convert to integer";
                    Toast.makeText(activity , messageWarning , Toast.LENGTH_SHORT).show();
                }else{
                    Integer convertWinner = Integer.valueOf(arLstAnnounceModel.get(n).winner);
                    // The Integer is unboxed, so this compares values, not references.
                    if(convertWinner==announceNum){


                        String url  = "";
                        // An entry with no url falls back to a fixed default page.
                        if(TextUtils.isEmpty(arLstAnnounceModel.get(n).url)){
                            url = "http://www.announcement.example/th";
                        }else{
                            url = arLstAnnounceModel.get(n).url;
                        }

                        Intent i = new Intent(activity , WebViewActivity.class);
                        // The chosen address travels under the "url" extra key.
                        i.putExtra("url", url);
                        startActivity(i);

                        // Stops at the first match, so if two entries share a winner number only
                        // the earlier one opens.
                        break;
                    }
                }
            }
        }
    }



    /**
     * Unbinding nulls the image fields and drops their listeners; dismissing the dialog keeps it
     * from staying on screen after the fragment's views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(null!=unbinder){
            unbinder.unbind();
        }

        if(null!=dNotYetAnnounce){
            dNotYetAnnounce.dismiss();
        }
    }

    /**
     * Greys all six slots and sets every tag to "false", so until a slot is unlocked a tap on it
     * only shows the not-yet dialog.
     */
    private void setDisable(){
        setGrayScale(ivAnouncement1);
        setGrayScale(ivAnouncement2);
        setGrayScale(ivAnouncement3);
        setGrayScale(ivAnouncement4);
        setGrayScale(ivAnouncement5);
        setGrayScale(ivAnouncement6);
    }

    /**
     * Requests the winner-announcement URL; onPrepare resets every slot, onAnnouncement unlocks
     * entries with status true, and onAnnounceNotYet greys entries with status false. An exception
     * thrown while setting up the request is logged through the host activity.
     */
    private void callApi(){
        try {
            if(null!=activity){
                ApiManager.ApiMangerParams params = new ApiManager.ApiMangerParams();
                params.url = ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE;

                new Announcement(activity, params, new Announcement.ResponseApi() {
                    @Override
                    public void onPrepare() {
                        // Clears any earlier unlocks, so only the coming response decides which
                        // slots open.
                        setDisable();
                    }

                    @Override
                    public void onAnnouncement(ArrayList<AnnouncementModel> aModel) {
                        // A null list changes nothing and keeps the earlier stored list.
                        if (null != aModel) {
                            for (int n = 0; n < aModel.size(); n++) {
                                if(aModel.get(n).status){
                                    // The winner text must be exactly "1" to "6"; any other value,
                                    // such as "01" or "7", unlocks no slot.
                                    if(aModel.get(n).winner.equalsIgnoreCase("1")){
                                        // Removing the colour filter shows the image in full
                                        // colour again.
                                        ivAnouncement1.setColorFilter(null);
                                        ivAnouncement1.setTag("true");
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("2")){
                                        ivAnouncement2.setColorFilter(null);
                                        ivAnouncement2.setTag("true");
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("3")){
                                        ivAnouncement3.setColorFilter(null);
                                        ivAnouncement3.setTag("true");
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("4")){
                                        ivAnouncement4.setColorFilter(null);
                                        ivAnouncement4.setTag("true");
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("5")){
                                        ivAnouncement5.setColorFilter(null);
                                        ivAnouncement5.setTag("true");
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("6")){
                                        ivAnouncement6.setColorFilter(null);
                                        ivAnouncement6.setTag("true");
                                    }
                                }
                            }
                            // The whole list is kept, including entries with status false, because
                            // startWebView searches it by winner number.
                            arLstAnnounceModel = aModel;
                        }
                    }

                    @Override
                    public void onAnnounceNotYet(ArrayList<AnnouncementModel> aModel) {

                        if(null!=aModel){
                            for(int n= 0 ; n<aModel.size() ; n++){
                                if(!aModel.get(n).status){
                                    if(aModel.get(n).winner.equalsIgnoreCase("1")){
                                        setGrayScale(ivAnouncement1);
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("2")){
                                        setGrayScale(ivAnouncement2);
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("3")){
                                        setGrayScale(ivAnouncement3);
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("4")){
                                        setGrayScale(ivAnouncement4);
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("5")){
                                        setGrayScale(ivAnouncement5);
                                    }else if(aModel.get(n).winner.equalsIgnoreCase("6")){
                                        setGrayScale(ivAnouncement6);
                                    }
                                }
                            }
                        }
                    }

                    // Nothing happens here, so every slot keeps the state it had before the error.
                    @Override
                    public void onError(CheckWinnerModel checkWinnerModel) {

                    }
                });
            }
        }catch (Exception ex){
            ((BaseOnActivity) activity).Log(ex.toString());
        }
    }


    /**
     * Saturation 0 makes the colour matrix keep only brightness, so the image is drawn in grey;
     * the "false" tag keeps the click rule matched to the look. Being public and static, it needs
     * only the view it is given.
     */
    public static void setGrayScale(ImageView v) {

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

        v.setColorFilter(cf);
        v.setTag("false");
    }
}
