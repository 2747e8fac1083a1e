/*
 * Sends fire-and-forget statistics events as SOAP POSTs to the stat URL from ApiHelper. Each event
 * carries stat "estpromo", param1 "android" and one or two values from the caller. The two- and
 * three-argument constructors build the request and send it at once. Replies and failures are
 * ignored, and only a lost connection has an effect: it opens the no-internet screen.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class StatLog {

    private Activity mActivity;
    private ApiManager.ApiMangerParams params;


    /**
     * Neither this constructor nor setActivity sends anything; a request goes out only from the
     * other constructors.
     */
    public StatLog() {
        super();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * type becomes param2 and winCode param3, and a null value is put into the map as it is.
     */
    public StatLog(Activity activity, String type, String winCode) {
        HashMap<String, String> mRequest = new HashMap<>();
        mRequest.put("stat", "estpromo");
        mRequest.put("param1", "android");
        mRequest.put("param2", type);
        mRequest.put("param3", winCode);
        ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
        param.url = ApiHelper.getInstance().URL_API_STAT;
        param.mHMRequest = mRequest;
        param.isShowDialog = false;
        callApi(activity, param);
    }

    /**
     * Sends the same request with only param2 set, so param3 is absent from the map.
     */
    public StatLog(Activity activity, String other) {
        HashMap<String, String> mRequest = new HashMap<>();
        mRequest.put("stat", "estpromo");
        mRequest.put("param1", "android");
        mRequest.put("param2", other);
        ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
        param.url = ApiHelper.getInstance().URL_API_STAT;
        param.mHMRequest = mRequest;
        param.isShowDialog = false;
        callApi(activity, param);
    }

    /**
     * The success and fail handlers are empty, so the caller never learns whether the event was
     * recorded.
     */
    private void callApi(final Activity activity, ApiManager.ApiMangerParams param){
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {

            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(JSONObject jResponse) {

            }

            @Override
            public void onUpdateView(JSONObject jResponse) {

            }

            // Even a statistics call can move the user to the no-internet screen, and the activity
            // must be a BaseOnActivity.
            @Override
            public void onDisconnect() {
                ((BaseOnActivity) activity).startActivityNoInternet();
            }
        }).doPostSOAP(param);
    }
}
