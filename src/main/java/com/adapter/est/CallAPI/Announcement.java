/*
 * Fetches announcements over a SOAP POST, deserializes the "data" array with Gson and gives the
 * caller two lists split by each item's status flag. The constructor does all the work. It calls
 * onPrepare synchronously, turns off the progress dialog on the caller's params object, then
 * starts the request, whose callbacks route to the ResponseApi. Any failure reaches the caller as
 * onError(null), and a lost connection opens the no-internet screen instead.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.AnnouncementModel;
import com.adapter.est.Model.CheckWinnerModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Announcement {

    Activity mActivity;
    ResponseApi responseApiListener;

    public interface ResponseApi {
        void onPrepare();

        void onError(CheckWinnerModel model);

        void onAnnounceNotYet(ArrayList<AnnouncementModel> arLstAnnouncementModel);

        void onAnnouncement(ArrayList<AnnouncementModel> arLstAnnouncementModel);
    }

    public Announcement(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        mActivity = activity;
        response.onPrepare();
        // This changes the params object passed in, so any reuse of that object also keeps the
        // dialog off.
        param.isShowDialog = false;
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    // A reply without a "data" array throws here and ends in onError(null).
                    JSONArray jAnnounce = jResponse.getJSONArray("data");
                    Type type = new TypeToken<List<AnnouncementModel>>() {
                    }.getType();
                    ArrayList<AnnouncementModel> arLstAnnouncementModel = new ArrayList<>();
                    arLstAnnouncementModel = new Gson().fromJson(jAnnounce.toString(), type);
                    ArrayList<AnnouncementModel> arLstAlreadyAnnouncement = new ArrayList<>();
                    ArrayList<AnnouncementModel> arLstNotYet = new ArrayList<>();
                    // Example: statuses true, false, true put one item in the not-yet list and two
                    // in the announced list, each list keeping server order.
                    for (int n = 0; n < arLstAnnouncementModel.size(); n++) {
                        if (arLstAnnouncementModel.get(n).status) {
                            arLstAlreadyAnnouncement.add(arLstAnnouncementModel.get(n));
                        } else {
                            arLstNotYet.add(arLstAnnouncementModel.get(n));
                        }
                    }
                    // Both callbacks fire on every successful parse, not-yet first, even when a
                    // list is empty.
                    response.onAnnounceNotYet(arLstNotYet);
                    response.onAnnouncement(arLstAlreadyAnnouncement);
                } catch (Exception e) {
                    response.onError(null);
                }
            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(JSONObject jResponse) {
                response.onError(null);
            }

            @Override
            public void onUpdateView(JSONObject jResponse) {

            }

            // The activity must be a BaseOnActivity, or the cast in this handler throws.
            @Override
            public void onDisconnect() {
                ((BaseOnActivity) mActivity).startActivityNoInternet();
            }
        }).doPostSOAP(param);
    }
}
