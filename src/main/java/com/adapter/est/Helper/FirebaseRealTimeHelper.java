/*
 * Pulls remote configuration from the Firebase Realtime Database node "summer2018" into the shared
 * ApiHelper singleton and keeps it current. initial() attaches a listener that, on each snapshot,
 * copies values into ApiHelper fields by matching child keys. It then persists part of those
 * values through SharePreferenceManager and posts onGetDataFromFireBaseCompleteEvent. The same
 * event is posted on cancellation, so code waiting on it proceeds either way. trackAnnounce()
 * separately watches the "announce" child and posts onAnnounceEvent when one of its children
 * changes, so ApiHelper.announce can be written by either path.
 */
package com.adapter.est.Helper;

import android.text.TextUtils;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.EventBus.onAnnounceEvent;
import com.adapter.est.EventBus.onGetDataFromFireBaseCompleteEvent;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.greenrobot.eventbus.EventBus;

public class FirebaseRealTimeHelper {

    /**
     * Obtained once from FirebaseDatabase.getInstance() and used for every reference this helper
     * opens.
     */
    private FirebaseDatabase mDatabase;

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final FirebaseRealTimeHelper ourInstance = new FirebaseRealTimeHelper();
    public static FirebaseRealTimeHelper getInstance() {
        return ourInstance;
    }
    public FirebaseRealTimeHelper() {
        mDatabase = FirebaseDatabase.getInstance();
    }
    /**
     * Each call adds another value listener, and each listener reruns the whole copy, save and
     * event sequence on every change.
     */
    public void initial(){
        DatabaseReference myRefParent = mDatabase.getReference("summer2018");
        // addValueEventListener fires once with the current data and again on every later change
        // under the node, so ApiHelper is refreshed live and not only at start.
        myRefParent.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Two levels are walked: obj is a config entry whose key selects the target field,
                // and each objChild beneath it supplies the value. When an entry has several
                // children, each is assigned in turn and the last one read is the value that
                // stays.
                for(DataSnapshot obj : dataSnapshot.getChildren()){
                    for(DataSnapshot objChild : obj.getChildren()){
                        // Matching uses contains, not equals, so a key such as "x_api_stat" still
                        // reaches the api_stat branch; the first branch that matches wins.
                        String key = obj.getKey();

                        // Order matters: "api_historyDaily" and "active_prize" also contain
                        // "api_history" and "active", so each longer key is tested first.
                        if(key.contains("api_alertData")){
                            ApiHelper.getInstance().URL_API_ALERT_DATA = objChild.getValue().toString();

                        }else if(key.contains("api_checkQuota")){
                            ApiHelper.getInstance().URL_API_CHECK_QUOTA = objChild.getValue().toString();

                        }else if(key.contains("api_checkWinner")){
                            ApiHelper.getInstance().URL_API_CHECK_WINNER = objChild.getValue().toString();

                        }else if(key.contains("api_historyDaily")){
                            ApiHelper.getInstance().URL_API_HISTORY_DAILY = objChild.getValue().toString();

                        }else if(key.contains("api_history")){
                            ApiHelper.getInstance().URL_API_HISTORY = objChild.getValue().toString();

                        }else if(key.contains("api_sendCode")){
                            ApiHelper.getInstance().URL_API_SEND_CODE = objChild.getValue().toString();

                        }else if(key.contains("api_stat")){
                            ApiHelper.getInstance().URL_API_STAT= objChild.getValue().toString();

                        }else if(key.contains("api_winnerAnnounce")){
                            ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE= objChild.getValue().toString();

                        }else if(key.contains("api_checkAppVersion")){
                            ApiHelper.getInstance().api_checkAppVersion= objChild.getValue().toString();

                        }else if(key.contains("page_howto")){
                            ApiHelper.getInstance().URL_API_HOW_TO= objChild.getValue().toString();

                        }else if(key.contains("page_prize")){
                            ApiHelper.getInstance().URL_API_PRIZE= objChild.getValue().toString();

                        }else if(key.contains("active_prize")){
                            // An empty string maps to 0; otherwise Integer.valueOf parses it. Text
                            // such as "1.0" or "yes" throws NumberFormatException out of
                            // onDataChange, which skips saveUrl and the completion event.
                            if(TextUtils.isEmpty(objChild.getValue().toString()))
                                ApiHelper.getInstance().active_prize = 0;
                            else
                                ApiHelper.getInstance().active_prize = Integer.valueOf(objChild.getValue().toString());

                        }else if(key.contains("page_rule")){
                            ApiHelper.getInstance().URL_API_PAGE_RULE = objChild.getValue().toString();

                        }else if(key.contains("page_winner")){
                            ApiHelper.getInstance().URL_API_PAGE_WINNER = objChild.getValue().toString();

                        }else if(key.contains("shareresult_url")){
                            ApiHelper.getInstance().URL_API_SHARE_RESULT_URL = objChild.getValue().toString();

                        }else if(key.contains("applicationstatlog")){
                            ApiHelper.getInstance().URL_API_APPLICATION_STAT_LOG = objChild.getValue().toString();

                        }else if(key.contains("api_locationUpdate")){
                            ApiHelper.getInstance().URL_API_LOCATION_UPDATE = objChild.getValue().toString();

                        }else if(key.contains("api_checkMobileStatus")){
                            BaseOnActivity.getInstance().Log("api_checkMobileStatus = "+objChild.getValue().toString());
                            ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS= objChild.getValue().toString();
                            // Reads the field back after storing it, so this second log line shows
                            // what ApiHelper now holds.
                            BaseOnActivity.getInstance().Log("URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);

                        }else if(key.contains("youtubelink")){
                            ApiHelper.getInstance().URL_API_YOUTUBE_LINK= objChild.getValue().toString();

                        }else if(key.contains("share_twitter_txt")){
                            ApiHelper.getInstance().URL_SHARE_TWITTER_TXT= objChild.getValue().toString();

                        }else if(key.contains("api_saveImageBase64")){
                            ApiHelper.getInstance().api_saveImageBase64= objChild.getValue().toString();

                        }else if(key.contains("active")){
                            if(TextUtils.isEmpty(objChild.getValue().toString()))
                                ApiHelper.getInstance().active = 0;
                            else
                                ApiHelper.getInstance().active = Integer.valueOf(objChild.getValue().toString());

                        }else if (key.contains("announce")){
                            if(TextUtils.isEmpty(objChild.getValue().toString()))
                                ApiHelper.getInstance().announce = 0;
                            else
                                ApiHelper.getInstance().announce = Integer.valueOf(objChild.getValue().toString());
                        }
                    }
                }

                // Persisting comes before the event, so handlers of
                // onGetDataFromFireBaseCompleteEvent find the stored values already written.
                saveUrl();
                EventBus.getDefault().post(new onGetDataFromFireBaseCompleteEvent());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Posting the same completion event on failure lets listeners stop waiting;
                // ApiHelper keeps whatever values it held before.
                EventBus.getDefault().post(new onGetDataFromFireBaseCompleteEvent());
            }
        });
    }

    /**
     * Writes the current ApiHelper values under keys named after the fields, so they can be read
     * back later. Only the fields listed here are stored; values such as active_prize, the two
     * history URLs and URL_API_PAGE_WINNER stay in memory only.
     */
    private void saveUrl(){

        SharePreferenceManager.save("active",ApiHelper.getInstance().active);
        SharePreferenceManager.save("announce",ApiHelper.getInstance().announce);

        SharePreferenceManager.save("URL_API_ALERT_DATA",ApiHelper.getInstance().URL_API_ALERT_DATA);
        SharePreferenceManager.save("api_checkAppVersion",ApiHelper.getInstance().api_checkAppVersion);
        SharePreferenceManager.save("URL_API_CHECK_MOBILE_STATUS",ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        SharePreferenceManager.save("URL_API_CHECK_WINNER",ApiHelper.getInstance().URL_API_CHECK_WINNER);
        SharePreferenceManager.save("URL_API_LOCATION_UPDATE",ApiHelper.getInstance().URL_API_LOCATION_UPDATE);
        SharePreferenceManager.save("URL_API_SEND_CODE",ApiHelper.getInstance().URL_API_SEND_CODE);
        SharePreferenceManager.save("URL_API_STAT",ApiHelper.getInstance().URL_API_STAT);
        SharePreferenceManager.save("URL_API_WINNER_ANNOUNCE",ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE);
        SharePreferenceManager.save("URL_API_HOW_TO",ApiHelper.getInstance().URL_API_HOW_TO);

        SharePreferenceManager.save("URL_API_PRIZE",ApiHelper.getInstance().URL_API_PRIZE);
        SharePreferenceManager.save("URL_API_PAGE_RULE",ApiHelper.getInstance().URL_API_PAGE_RULE);
            SharePreferenceManager.save("URL_SHARE_TWITTER_TXT",ApiHelper.getInstance().URL_SHARE_TWITTER_TXT);
        SharePreferenceManager.save("URL_API_SHARE_RESULT_URL",ApiHelper.getInstance().URL_API_SHARE_RESULT_URL);

        SharePreferenceManager.save("URL_API_YOUTUBE_LINK",ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
    }

    /**
     * Adds a child listener under summer2018/announce, and like initial, each call adds one more.
     * Only changes to existing children have an effect; added, removed and moved children and
     * cancellation are ignored.
     */
    public void trackAnnounce(){
        DatabaseReference announceReference = mDatabase.getReference("summer2018").child("announce");
        announceReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // The changed child is the value itself. Empty text gives 0, and non-numeric text
                // throws.
                if (TextUtils.isEmpty(dataSnapshot.getValue().toString()))
                    ApiHelper.getInstance().announce = 0;
                else
                    ApiHelper.getInstance().announce = Integer.valueOf(dataSnapshot.getValue().toString());

                // Posted after the field is set, so subscribers read the new value from ApiHelper.
                EventBus.getDefault().post(new onAnnounceEvent());
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
