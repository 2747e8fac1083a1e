/*
 * Sends HTTP requests with OkHttp for an activity and reports the results to a listener. Each
 * request method first checks connectivity and calls onDisconnect when offline. Otherwise it may
 * show a progress dialog, builds a client with 30-second timeouts and enqueues the call with the
 * single callback field. That callback runs on an OkHttp worker thread, dismisses the dialog, logs
 * through the activity, and posts to the main thread to call onSuccess with the parsed JSON object
 * or onFail. The activity passed in must be a BaseOnActivity, because logging casts to it.
 */
package com.adapter.est.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;
import com.adapter.est.Utils.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import okio.Buffer;

import org.json.JSONObject;

public class ApiManager{
    public static final String DATA_MASTER = "data_master";
    public static final String DATA_URL = "data_url";
    public static final String KEY_VALUE = "value";
    private Request requestHttp;
    private final String KEY_RESULT = "result";
    private final String KEY_MESSAGE = "message";
    private final String KEY_ERROR_CODE = "errorcode";
    /**
     * The JSON bodies in doPostRequest go out with the media type "application/json".
     */
    private final MediaType JSON = MediaType.parse("application/json");
    private final String TAG = "APIManager";

    /**
     * Of these callbacks, this class calls onSuccess(JSONObject), onFail and onDisconnect;
     * onSuccess(String) and onUpdateView are not called here.
     */
    public interface ApiManagerListener {
        void onSuccess(JSONObject response);
        void onSuccess(String responseString);
        void onDisconnect();
        void onFail(JSONObject failJson);
        void onUpdateView(JSONObject response);
    }

    private ProgressDialog mDialog = null;

    private ApiManagerListener listener;

    /**
     * With a null activity nothing is stored, not even the listener, and no dialog is created, so
     * responses reach no one.
     */
    public ApiManager(final Activity activity, ApiManagerListener listener) {
        super();
        if (activity != null) {
            this.activity = activity;
            this.listener = listener;
            mDialog = new ProgressDialog(activity);
            mDialog.setMessage(activity.getString(R.string.please_wait));
        }
    }
    /**
     * Only doGetRequest replaces this field with its configured client; the POST methods build
     * local clients instead.
     */
    OkHttpClient client = new OkHttpClient();
    public String strFormatJSONObject = "";
    /**
     * doPostRequest overwrites this value whenever its params carry a jRequest, so a value set
     * here does not survive such a call.
     */
    public void setJsonPostRequest(String str) {
        strFormatJSONObject = str;
    }


    private static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    private Activity activity = null;
    private String messageToast = "";
    private boolean isShowToast = false;

    /**
     * Request options: by default a dialog is shown and no success toast is requested. url is
     * needed by every method; jRequest is read only by doPostRequest and mHMRequest only by
     * doPostSOAP.
     */
    public static class ApiMangerParams {
        public boolean isShowDialog = true, isDataMaster = false;
        public String strJsonPostRequest = ""
         , Authorization = "";
        public JSONObject jRequest = null;
        public HashMap<String, String> mHMRequest = null;
        public String url = ""
         , tag = "";
        public boolean isShowToastSuccess = false;
        public String messageToast = "สำเร็จ";
    }

    /**
     * Without a map the request goes out as a plain GET to url. With a map, each entry becomes a
     * form field in a POST, so {"id":"7"} becomes the body id=7. The offline check runs before the
     * null check, so a null param while online does nothing.
     */
    public void doPostSOAP(ApiMangerParams param) {
        if (!utils.isNetworkAvailable(activity)) {
            listener.onDisconnect();
        } else if (param != null) {
            if (param.isShowDialog && mDialog != null
                    && (activity != null && !activity.isFinishing())){
                mDialog.show();
            }
            // These fields belong to the instance, not the call, so a second request started
            // before the first returns replaces them.
            this.isShowToast = param.isShowToastSuccess;
            this.messageToast = param.messageToast;
            if (param.mHMRequest == null) {
                OkHttpClient.Builder b = getOkHttpClientBuilder();
                b.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                b.writeTimeout(30000L, TimeUnit.MILLISECONDS);
                b.readTimeout(30000L, TimeUnit.MILLISECONDS);
                OkHttpClient client = b.build();
                Request request = new Request.Builder()
                        .url(param.url)
                        .build();
                client.newCall(request).enqueue(callback);
            } else {
                /*เมื่อส่งใน Params*/
                HashMap<String, String> hashMap = param.mHMRequest;
                FormBody.Builder formBody = new FormBody.Builder();
                String key, value;
                // HashMap gives no fixed order, so form fields may be sent in any order.
                Iterator iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    // A null value in the map throws here, before any request is made.
                    value = hashMap.get(key).toString();
                    formBody.add(key, value);
                }
                RequestBody requestBody = formBody.build();
                OkHttpClient.Builder b = getOkHttpClientBuilder();
                b.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                b.writeTimeout(30000L, TimeUnit.MILLISECONDS);
                b.readTimeout(30000L, TimeUnit.MILLISECONDS);
                OkHttpClient client = b.build();
                Request request = new Request.Builder()
                        .url(param.url)
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(callback);
            }
        }
    }

    /**
     * Always sends a POST: with jRequest the body is its JSON text, otherwise the body is empty.
     */
    public void doPostRequest(ApiMangerParams param) {
        if (!utils.isNetworkAvailable(activity)) {
            listener.onDisconnect();
        } else if (param != null) {
            if (param.isShowDialog && mDialog != null
                    && (activity != null && !activity.isFinishing())){
                mDialog.show();
            }
            this.isShowToast = param.isShowToastSuccess;
            this.messageToast = param.messageToast;
            OkHttpClient.Builder b = getOkHttpClientBuilder();
            b.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            b.writeTimeout(30000L, TimeUnit.MILLISECONDS);
            b.readTimeout(30000L, TimeUnit.MILLISECONDS);
            OkHttpClient client = b.build();
            // The empty body is set first so the request is still a POST when jRequest is null;
            // OkHttp rejects a POST built without a body.
            RequestBody emptyBody = RequestBody.create(null, new byte[0]);
            Request.Builder builder = new Request.Builder();
            builder.url(param.url);
            builder.post(emptyBody);

            Request request;
            RequestBody body;
            if (param.jRequest != null) {//POST
                strFormatJSONObject = param.jRequest.toString();
                body = RequestBody.create(JSON, strFormatJSONObject);
                builder.post(body);
                request = builder.build();//No Auth
            } else {
                request = builder.build();//No Auth
            }
            client.newCall(request).enqueue(callback);
        }
    }
    /**
     * Unlike the other two methods, this one checks for a null param before connectivity and only
     * logs it. The tag travels with the request so onResponse can read it.
     */
    public void doGetRequest(final ApiMangerParams param) {
        if (param == null) {
            ((BaseOnActivity)activity).Log("doGetRequest --> "+"param = null");
        } else if (!utils.isNetworkAvailable(activity)) {
            listener.onDisconnect();
        } else {
            if (param.isShowDialog && mDialog != null
                    && (activity != null && !activity.isFinishing())){
                mDialog.show();
            }
            this.isShowToast = param.isShowToastSuccess;
            this.messageToast = param.messageToast;
            OkHttpClient.Builder b = getOkHttpClientBuilder();
            b.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            b.writeTimeout(30000L, TimeUnit.MILLISECONDS);
            b.readTimeout(30000L, TimeUnit.MILLISECONDS);
            client = b.build();
            Request request = new Request.Builder()
                    .url(param.url)
                    .tag(param.tag)
                    .build();
            ((BaseOnActivity) activity).Log("--doGetRequest-- \n url = "+param.url+"\n");
            client.newCall(request).enqueue(callback);
        }
    }
    /**
     * One callback is shared by every request on this instance, so responses update the same
     * toast fields.
     */
    private Callback callback = new Callback() {
        // OkHttp calls this on a worker thread; the work is posted to the main looper because the
        // dialog and the listener belong to the UI side.
        @Override
        public void onFailure(final Call call, final IOException e) {
            Handler handle = new Handler(Looper.getMainLooper());
            handle.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The failure object carries the URL, the body's toString() and the
                        // exception text, and is passed to onFail.
                        JSONObject jFaile = new JSONObject();
                        jFaile.put("url", call.request().url().toString());
                        jFaile.put("request", call.request().body() != null ? call.request().body().toString() : "");
                        jFaile.put("ex", e.toString());
                        // Dismissing is skipped when the activity is finishing, since touching a
                        // dialog of a finished activity can throw.
                        if (mDialog != null && mDialog.isShowing()
                                && (activity != null && !activity.isFinishing())) {
                            mDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onFail(jFaile);
                        }
                        String url = call.request().url().toString();
                        String ex = e.toString();
                        if (call.request() != null) {
                            String request = bodyToString(call.request());
                            ((BaseOnActivity) activity).Log(
                                    "ex = " + ex + "\n" +
                                            " url = " + url + "\n" +
                                            "request = " + request);
                        } else {
                            ((BaseOnActivity) activity).Log("ex = " + ex + "\n" +
                                    " url = " + url);
                        }
                    } catch (Exception e) {
                        ((BaseOnActivity) activity).Log("ex = " + e.toString());
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Any exception in this block is handed on as a failure, so the listener still gets
            // onFail.
            try {
                String urlRequest = response.request().toString();
                response.request().tag().toString();
                // The body can be read only once, so it is kept for the posted runnable to parse,
                // in a local so that a later response on this instance cannot replace it.
                final String strResponse = response.body().string();
                if (mDialog != null && mDialog.isShowing()
                        && (activity != null && !activity.isFinishing())) {
                    mDialog.dismiss();
                }
                ((BaseOnActivity) activity).Log("ApiManager --> " + urlRequest+"\n"+"strResponse = " + strResponse);

                // By this point the dialog is already dismissed and the response logged, so a
                // missing listener only skips the callbacks.
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful means a 2xx code. For example, a 200 with body {"ok":1}
                        // reaches onSuccess. A 200 with [] fails JSONObject parsing and reaches
                        // onFail with an empty object. A 500 dismisses the dialog through
                        // ShowAlertDialog and reaches onFail.
                        if (response.isSuccessful()) {
                            JSONObject jResponse = null;
                            try {
                                if (call.request() == null) {
                                    ((BaseOnActivity) activity).Log(" success \n" +
                                            " url = " + call.request().url().toString());
                                } else {
                                    ((BaseOnActivity) activity).Log(" success \n" +
                                            " url = " + call.request().url().toString()+"\n" +
                                            "request = " + bodyToString(call.request()));
                                }

                                jResponse = new JSONObject(strResponse);
                                listener.onSuccess(jResponse);
                            } catch (Exception e) {
                                listener.onFail(new JSONObject());
                            }
                        } else {
                            ShowAlertDialog(response.toString());
                            listener.onFail(new JSONObject());
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e("apimanager-->response", "ex = " + ex.toString());
                // Non-IO exceptions are wrapped so the same failure path runs, which also posts
                // onFail to the main thread.
                onFailure(call, ex instanceof IOException ? (IOException) ex : new IOException(ex));
            }
        }

    };

    /**
     * Only logs the message and dismisses the progress dialog on the main thread; nothing is shown
     * to the user.
     */
    private void ShowAlertDialog(String message) {
        Log.e("", "message = "+message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()
                        && (activity != null && !activity.isFinishing())) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Writes a rebuilt copy of the request's body into an okio Buffer and reads it back as UTF-8,
     * so a form body gives id=7 and a JSON body gives its JSON text. A request without a body
     * gives an empty string, and an IOException while writing gives the fixed text did not work.
     */
    private String bodyToString(final Request request){
        String r = "did not work";
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if(copy.body() == null) return "";
            copy.body().writeTo(buffer);
            r = buffer.readUtf8();
            return r;
        } catch (final IOException e) {
        }
        return r;
    }

    /**
     * OkHttp calls an authenticator after a 401 challenge. This one retries with basic
     * credentials, and returns null to stop when the rejected request already carried the same
     * header, which avoids an endless retry loop.
     */
    class ZoftinoAuthenticator implements Authenticator {
        @Override
        public Request authenticate(Route route, Response response) throws IOException {

            String credential = Credentials.basic("<AUTHENTICATOR_USERNAME>"
                    ,"<PASSWORD>");
            return credential.equals(response.request().header("Authorization")) ? null :
                    response.request().newBuilder()
                            .header("Authorization", credential)
                            .build();
        }
    }

    /**
     * Adds a basic Authorization header to every request passing through the chain, replacing any
     * header of that name already set.
     */
    public class BasicAuthInterceptor implements Interceptor {

        private String credentials;

        /**
         * The credential string is built once per interceptor and then reused.
         */
        public BasicAuthInterceptor() {
            credentials = Credentials.basic("<INTERCEPTOR_USERNAME>", "<PASSWORD>");
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request authenticatedRequest = request.newBuilder()
                    .header("Authorization", credentials).build();
            return chain.proceed(authenticatedRequest);
        }
    }

}
