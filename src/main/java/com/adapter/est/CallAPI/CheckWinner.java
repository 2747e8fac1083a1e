/*
 * Asks the server whether the user has won. It deserializes the whole JSON reply into a
 * CheckWinnerModel with Gson and routes it to one of three result callbacks. The constructor calls
 * onPrepare, disables the progress dialog on the caller's params and sends a SOAP POST. Parse
 * errors, a missing result and a failed call all become onError(null).
 */
package com.adapter.est.CallAPI;

import android.app.Activity;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.CheckWinnerModel;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CheckWinner {

    Activity mActivity;
    CheckWinnerModel checkWinnerModel;

    public interface ResponseApi {
        void onPrepare();

        void onError(CheckWinnerModel checkWinnerModel);

        void onWinner(CheckWinnerModel checkWinnerModel);

        void onNotWinner(CheckWinnerModel checkWinnerModel);

        void onWaitingTime(CheckWinnerModel checkWinnerModel);
    }

    public CheckWinner(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        mActivity = activity;
        response.onPrepare();
        param.isShowDialog = false;
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    // The field is overwritten on each reply, so it holds the last model this
                    // instance parsed.
                    checkWinnerModel = new Gson().fromJson(jResponse.toString(), CheckWinnerModel.class);
                    // A reply without "result" leaves the field null, so this dereference throws
                    // and the catch reports onError(null).
                    if (checkWinnerModel.result.equalsIgnoreCase("winner")) {
                        response.onWinner(checkWinnerModel);
                    } else if (checkWinnerModel.result.equalsIgnoreCase("notwinner")) {
                        response.onNotWinner(checkWinnerModel);
                    } else {
                        response.onWaitingTime(checkWinnerModel);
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

            @Override
            public void onDisconnect() {
                ((BaseOnActivity) mActivity).startActivityNoInternet();
            }
        }).doPostSOAP(param);
    }
}
