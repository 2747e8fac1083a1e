/*
 * Posts an upload request over SOAP and tells the caller only whether the call succeeded.
 * onPrepare runs first, and the progress dialog is turned off on the caller's params.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;

import org.json.JSONObject;

public class Upload {

    Activity mActivity;
    ResponseApi responseApiListener;

    public interface ResponseApi {
        void onPrepare();

        void onError();

        void onSuccess(String status);
    }

    public Upload(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        mActivity = activity;
        response.onPrepare();
        param.isShowDialog = false;
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                // The reply body is not inspected; every successful call is reported with an empty
                // status string.
                try {
                    if (response != null) {
                        response.onSuccess("");
                    }
                } catch (Exception e) {
                    response.onError();
                }
            }

            @Override
            public void onSuccess(String response) {

            }

            // A failed call gives onError() with no details from the response.
            @Override
            public void onFail(JSONObject jResponse) {
                response.onError();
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
