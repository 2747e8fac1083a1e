/*
 * Submits codes to the server, parses the reply into a SendCodeModel and splits its per-code
 * entries into valid and invalid groups for the caller. The constructor calls onPrepare, disables
 * the progress dialog on the given params and posts SOAP. On success the listener first gets the
 * whole model through onResponse, then an onCodeFail when invalid codes exist, and last
 * onResponseSendCode. The parsed model is kept in a field, which supplies the next-announcement
 * values copied into both groups.
 */
package com.adapter.est.CallAPI;

import android.app.Activity;
import android.util.Log;

import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.Model.GetHistoryDailyModel;
import com.adapter.est.Model.SendCodeModel;
import com.adapter.est.Model.SendCodeResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendCodeCaller {

    Activity activity;
    SendCodeModel sendCodeModel;

    public interface ResponseApi {
        void onPrepare();

        void onError(SendCodeModel model);

        void onResponse(SendCodeModel model, GetHistoryDailyModel getHistoryDailyModel);

        void onResponseSendCode(SendCodeModel model, boolean isValidAll);

        void onCodeFail(SendCodeModel invalidDataModel, boolean isInvalidAll);

        void onResponseGetHistoryDaily(GetHistoryDailyModel model);
    }

    public SendCodeCaller(final Activity activity, ApiManager.ApiMangerParams param, final ResponseApi response) {
        this.activity = activity;
        response.onPrepare();
        param.isShowDialog = false;
        new ApiManager(activity, new ApiManager.ApiManagerListener() {
            @Override
            public void onSuccess(JSONObject jResponse) {
                try {
                    Log.e("onSuccess", jResponse.toString());
                    SendCodeModel model = new Gson().fromJson(jResponse.toString(), SendCodeModel.class);
                    sendCodeModel = model;
                    // This fires before any splitting, so a later exception, such as from a null
                    // code list, gives the caller onResponse followed by onError(null).
                    response.onResponse(model, null);

                    SendCodeModel sendCodeModelSuccess = new SendCodeModel();
                    SendCodeModel sendCodeModelFail = new SendCodeModel();

                    ArrayList<SendCodeResponse> arLstCodeSuccess = new ArrayList<SendCodeResponse>();
                    ArrayList<SendCodeResponse> arLstCodeFail = new ArrayList<SendCodeResponse>();

                    for (int n = 0; n < model.arLstSendCodeResponses.size(); n++) {
                        // An entry counts as valid only when its text equals "VALID" ignoring
                        // case. Every other entry goes to the fail group.
                        if (model.arLstSendCodeResponses.get(n).text.equalsIgnoreCase("VALID")) {
                            arLstCodeSuccess.add(model.arLstSendCodeResponses.get(n));
                            continue;
                        } else {
                            arLstCodeFail.add(model.arLstSendCodeResponses.get(n));
                        }
                    }
                    // Each group gets its list and next-announcement fields only when it is
                    // non-empty; otherwise it stays a freshly constructed model.
                    if (arLstCodeFail.size() > 0) {
                        sendCodeModelFail.arLstSendCodeResponses = arLstCodeFail;
                        sendCodeModelFail.nextannounce = sendCodeModel.nextannounce;
                        sendCodeModelFail.nextannouncetext = sendCodeModel.nextannouncetext;
                    }
                    if (arLstCodeSuccess.size() > 0) {
                        sendCodeModelSuccess.arLstSendCodeResponses = arLstCodeSuccess;
                        sendCodeModelSuccess.nextannounce = sendCodeModel.nextannounce;
                        sendCodeModelSuccess.nextannouncetext = sendCodeModel.nextannouncetext;
                    }
                    // Example with three codes: none valid gives onCodeFail(3 codes, true), one
                    // valid gives onCodeFail(2 codes, false), and all valid skips onCodeFail. With
                    // an empty list, 0 equals 0, so onCodeFail(true) fires with a bare model.
                    if (arLstCodeFail.size() == model.arLstSendCodeResponses.size()) {
                        response.onCodeFail(sendCodeModelFail, true);
                    } else if (sendCodeModelFail != null && sendCodeModelFail.arLstSendCodeResponses != null && sendCodeModelFail.arLstSendCodeResponses.size() > 0) {
                        response.onCodeFail(sendCodeModelFail, false);
                    }
                    // This runs after any onCodeFail. With three codes, one valid sends 1 code and
                    // false, three valid send all three and true, and none valid send a bare model
                    // and false. An empty list sends a bare model and true.
                    if (arLstCodeSuccess.size() == model.arLstSendCodeResponses.size()) {
                        response.onResponseSendCode(sendCodeModelSuccess, true);
                    } else {
                        response.onResponseSendCode(sendCodeModelSuccess, false);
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
                // With a null activity the failure is dropped, and the listener gets no callback
                // at all.
                if (activity != null) {
                    ((BaseOnActivity) activity).Log(jResponse.toString());
                    response.onError(null);
                }
            }

            @Override
            public void onUpdateView(JSONObject jResponse) {

            }

            // Unlike the other callers, this reports onError before opening the no-internet
            // screen. The cast requires a BaseOnActivity.
            @Override
            public void onDisconnect() {
                response.onError(null);
                ((BaseOnActivity) activity).startActivityNoInternet();
            }
        }).doPostSOAP(param);
    }
}
