/*
 * Asks the server for app version information and passes the CheckAppVersionModel parsed by Gson
 * to a single callback. The request is sent from the three-argument constructor. It calls
 * onPrepare first and then posts SOAP with the caller's params unchanged, so the progress dialog
 * setting is left to the caller. The no-argument constructor and the setters only store values and
 * send nothing.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.CheckAppVersionModel;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Delivers the parsed version model, or null when the call or the parsing fails.
 */
public class checkVersionApp {

    private Activity mActivity;
    private ApiManager.ApiMangerParams params;
    private ResponseApi responseApi;

    public checkVersionApp() {
        super();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setParams(ApiManager.ApiMangerParams params) {
        this.params = params;
    }


    public void setListener(ResponseApi responseApi) {
        this.responseApi = responseApi;
    }

    public interface ResponseApi {
        void onPrepare();

        void onResponse(CheckAppVersionModel model);
    }

    /**
     * This constructor stores neither the activity nor the listener in the fields, so the setters
     * have no effect on its request.
     */
    public checkVersionApp(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        response.onPrepare();
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    // Gson ignores unknown keys and leaves absent ones at defaults. Only a type
                    // mismatch, or an exception from onResponse itself, reaches the catch.
                    CheckAppVersionModel model = new Gson().fromJson(jResponse.toString(), CheckAppVersionModel.class);
                    response.onResponse(model);
                } catch (Exception e) {
                    response.onResponse(null);
                }
            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(JSONObject jResponse) {
                response.onResponse(null);
            }

            @Override
            public void onUpdateView(JSONObject jResponse) {

            }

            // Unlike most callers, this checks for a null activity before switching to the
            // no-internet screen. A non-null activity must be a BaseOnActivity.
            @Override
            public void onDisconnect() {
                if(activity != null){
                    ((BaseOnActivity) activity).startActivityNoInternet();
                }
            }
        }).doPostSOAP(param);
    }
}
