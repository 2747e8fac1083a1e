/*
 * Fetches data info from the server and delivers a GetDataInfoModel parsed with Gson through a
 * two-method listener. Both entry points call onPrepare before sending and leave the params
 * untouched, so the caller's settings decide whether a progress dialog shows. The fields feed only
 * getData(), while the constructor path works from its own arguments.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.GetDataInfoModel;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Two ways to use this class: call the setters and then getData(), or use the three-argument
 * constructor. Both send a plain POST, not SOAP, and report a failed call or a parse failure as
 * onResponse(null).
 */
public class getDataInfoCaller {

    private Activity mActivity;
    private ApiManager.ApiMangerParams params;
    private ResponseApi responseApi;

    /**
     * Leaves every field null, so setActivity, setParams and setListener must all be called before
     * getData().
     */
    public getDataInfoCaller() {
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

        void onResponse(GetDataInfoModel getDataInfoModel);
    }

    /**
     * Calling this on an instance built with the three-argument constructor throws at the first
     * line, because that constructor never stores the listener.
     */
    public void getData() {
        responseApi.onPrepare();
        // mActivity is read here and again when onDisconnect runs, so calling setActivity after
        // this changes only the disconnect cast target.
        new ApiManager(mActivity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    GetDataInfoModel model = new Gson().fromJson(jResponse.toString(), GetDataInfoModel.class);
                    // If onResponse itself throws, the catch calls onResponse a second time, this
                    // time with null.
                    responseApi.onResponse(model);
                } catch (Exception e) {
                    responseApi.onResponse(null);
                }
            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(JSONObject jResponse) {
                responseApi.onResponse(null);
            }

            @Override
            public void onUpdateView(JSONObject jResponse) {

            }

            // The activity given to setActivity must be a BaseOnActivity.
            @Override
            public void onDisconnect() {
                ((BaseOnActivity) mActivity).startActivityNoInternet();
            }
        }).doPostRequest(params);
    }

    /**
     * Independent of the fields: the request uses only the arguments given here.
     */
    public getDataInfoCaller(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        response.onPrepare();
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    GetDataInfoModel model = new Gson().fromJson(jResponse.toString(), GetDataInfoModel.class);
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

            // Here the cast uses the constructor argument, with no null check.
            @Override
            public void onDisconnect() {
                ((BaseOnActivity) activity).startActivityNoInternet();
            }
        }).doPostRequest(param);
    }
}
