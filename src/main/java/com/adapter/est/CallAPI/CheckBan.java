/*
 * Asks the server whether the account is active or banned and reports one of three outcomes to the
 * caller. It calls onPrepare at once, disables the progress dialog on the given params and posts
 * SOAP. A missing field, a failed call or any exception becomes onError(null), while a lost
 * connection opens the no-internet screen.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.CheckWinnerModel;

import org.json.JSONObject;

public class CheckBan {

    Activity mActivity;
    ResponseApi responseApiListener;

    public interface ResponseApi {
        void onPrepare();

        void onError(CheckWinnerModel checkWinnerModel);

        void onActive();

        void onBan();
    }

    public CheckBan(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        mActivity = activity;
        response.onPrepare();
        param.isShowDialog = false;
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    ((BaseOnActivity) activity).Log("checkBan --> jResponse = " + jResponse.toString());
                    if (jResponse != null) {
                        // Only the presence of "result" is checked here, so a reply without it
                        // counts as an error rather than a ban.
                        if (jResponse.has("result")) {
                            // The match is exact apart from case: "Active" or "ACTIVE" gives
                            // onActive, and any other value, for example "blocked", is treated as
                            // a ban.
                            if (jResponse.getString("result").equalsIgnoreCase("active")) {
                                response.onActive();
                            } else {
                                response.onBan();
                            }
                        } else {
                            response.onError(null);
                        }
                    } else {
                        response.onError(null);
                    }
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

            // The activity must be a BaseOnActivity for this cast to succeed.
            @Override
            public void onDisconnect() {
                ((BaseOnActivity) mActivity).startActivityNoInternet();
            }
        }).doPostSOAP(param);
    }
}
