/*
 * Reports which share actions a player took on a saved game to the update-status endpoint and
 * passes the parsed reply to a callback. execute builds the form body from the id returned by
 * getId and from the request's gid and share flags. It then enqueues the call on a new
 * OkHttpClient and returns at once. The callback runs on OkHttp's thread, and network, read and
 * JSON errors all surface as onFailure with an IOException.
 */
package com.adapter.est.hologram.api;

import android.content.Context;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.GameUpdateStatusRequest;
import com.adapter.est.hologram.model.GameUpdateStatusResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GameUpdateStatusService extends BaseEstHoloService {

    public interface GameUpdateStatusCallback {
        void onSuccess(GameUpdateStatusResponse data);
        void onFailure(IOException e);
    }

    void execute(Context context, GameUpdateStatusRequest params, final GameUpdateStatusCallback callback) {
        // A null callback skips the request entirely; params must be non-null once a callback is
        // given.
        if (callback != null) {
            final String id = BaseEstHoloService.getId(context);
            OkHttpClient okHttpClient = new OkHttpClient();
            // fbshare and twshare are 1 or 0 from the request flags, while igshare=0, download=1
            // and delete=0 are the same on every call. For example, isFbShare() true and
            // isTwShare() false gives fbshare=1&igshare=0&twshare=0&download=1&delete=0.
            String body = String.format("id=%s&gid=%s&fbshare=%d&igshare=0&twshare=%d&download=1&delete=0",
                    id,
                    params.getGid(),
                    params.isFbShare() ? 1 : 0,
                    params.isTwShare() ? 1 : 0
            );
            Request request = new Request.Builder()
                    .url(ApiHelper.api_gameUpdateStatus)
                    .post(RequestBody.create(Constants.BODY_MIMEYPE, body))
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Gson gson = new Gson();
                    // Runs for any HTTP status; a read failure or a body that is not JSON is mapped
                    // to onFailure.
                    try {
                        // An empty body makes Gson return null, and onSuccess then receives null
                        // data.
                        callback.onSuccess(gson.fromJson(response.body().string(), GameUpdateStatusResponse.class));
                    } catch (IOException e) {
                        callback.onFailure(e);
                    } catch (JsonParseException e) {
                        callback.onFailure(new IOException(e));
                    }
                }
            });
        }
    }

}
