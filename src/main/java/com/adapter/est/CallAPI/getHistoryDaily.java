/*
 * Sends a SOAP request for daily history as soon as it is constructed and reports the result
 * through ResponseApi. The caller gets onPrepare before the request goes out. On success it then
 * gets onResponse with a Gson-parsed GetHistoryDailyModel, or null when the call fails or parsing
 * throws. A lost connection sends the host activity to its no-internet screen and does not call
 * onResponse.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.GetHistoryDailyModel;
import com.google.gson.Gson;

import org.json.JSONObject;

public class getHistoryDaily {

    /**
     * Kept for the disconnect callback, which needs the host activity as a BaseOnActivity.
     */
    Activity mActivity;
    public getHistoryDaily(final Activity activity, ApiManager.ApiMangerParams apiMangerParams, final ResponseApi response) {
        response.onPrepare();
        mActivity = activity;
        ApiManager apiManager = new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    Gson gson = new Gson();
                    // Gson reads JSON text, not a JSONObject, so the response is converted to a
                    // string first.
                    GetHistoryDailyModel model = gson.fromJson(jResponse.toString(), GetHistoryDailyModel.class);
                    response.onResponse(model);
                }catch (Exception ex){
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

            @Override
            public void onDisconnect() {
                ((BaseOnActivity)mActivity).startActivityNoInternet();
            }
        });
        apiManager.doPostSOAP(apiMangerParams);
    }

    public interface ResponseApi{
        public void onPrepare();
        public void onResponse(GetHistoryDailyModel model);
    }
}
