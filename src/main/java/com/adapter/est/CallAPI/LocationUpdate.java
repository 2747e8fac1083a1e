/*
 * Sends a location update as a SOAP POST and reports whether the server accepted it. Acceptance is
 * judged from the "result" field of a PrimaryResponse parsed with Gson. onPrepare runs before the
 * request, and the progress dialog is turned off on the caller's params.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.Model.PrimaryResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LocationUpdate {

    Activity mActivity;
    CheckWinnerModel checkWinnerModel;

    public interface ResponseApi {
        void onPrepare();

        void onError(PrimaryResponse checkWinnerModel);

        void onSuccess();
    }

    public LocationUpdate(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        mActivity = activity;
        response.onPrepare();
        param.isShowDialog = false;
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    PrimaryResponse primaryResponse = new Gson().fromJson(jResponse.toString(), PrimaryResponse.class);
                    // Only "complete", in any letter case, counts as success.
                    if (primaryResponse.result.equalsIgnoreCase("complete")) {
                        response.onSuccess();
                    } else {
                        // A rejection passes the parsed reply. A non-null argument means the
                        // server answered but declined, while null means the call, the parsing or
                        // a missing result failed.
                        response.onError(primaryResponse);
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

            // The activity must be a BaseOnActivity for this cast.
            @Override
            public void onDisconnect() {
                ((BaseOnActivity) mActivity).startActivityNoInternet();
            }
        }).doPostSOAP(param);
    }
}
