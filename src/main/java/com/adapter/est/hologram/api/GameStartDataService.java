/*
 * Asks the start-data endpoint for a game's opening data and hands it to a callback with the
 * device id attached. execute looks up the id once, logs it, posts it with the fixed access and
 * channel values, and enqueues the request on a new OkHttpClient. The reply is parsed with Gson on
 * OkHttp's callback thread, and the id captured before the request is written into the parsed
 * object, so the caller gets the same id that was sent. Network, read and parsing failures all
 * reach onFailure as an IOException.
 */
package com.adapter.est.hologram.api;

import android.content.Context;
import android.util.Log;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.GameStartDataResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GameStartDataService extends BaseEstHoloService {

    public interface GameStartDataCallback {
        void onSuccess(GameStartDataResponse data);
        void onFailure(IOException e);
    }

    /**
     * With a null callback there is no id lookup and no request.
     */
    void execute(Context context, final GameStartDataCallback callback) {
        if (callback != null) {
            final String id = BaseEstHoloService.getId(context);
            Log.d("DEV", ">>dev<<api<<generate_id " + id);
            OkHttpClient okHttpClient = new OkHttpClient();
            // With API_ACCESS mobileapp and API_CHANNEL android, the body is
            // id=<id>&access=mobileapp&channel=android.
            String body = String.format("id=%s&access=%s&channel=%s",
                    id,
                    Constants.API_ACCESS,
                    Constants.API_CHANNEL
            );
            Request request = new Request.Builder()
                    .url(ApiHelper.api_gameStartData)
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
                    try {
                        // Gson returns null for an empty body, which is a failure like a body that
                        // is not JSON.
                        GameStartDataResponse data = gson.fromJson(response.body().string(), GameStartDataResponse.class);
                        if (data == null) {
                            throw new JsonParseException("empty body");
                        }
                        // The id comes from the request rather than from the reply, so any id
                        // field in the JSON is overwritten.
                        data.setId(id);
                        callback.onSuccess(data);
                    } catch (IOException e) {
                        callback.onFailure(e);
                    } catch (JsonParseException e) {
                        // This includes the empty-body case thrown above, which is wrapped the
                        // same way as malformed JSON.
                        callback.onFailure(new IOException(e));
                    }
                }
            });
        }
    }
}
