/*
 * Posts a saved clip's details to the save-data endpoint and delivers the parsed reply to a
 * callback. execute takes the id from getId, writes the request fields into a form-encoded body
 * and enqueues the call on a new OkHttpClient, so it returns before any network work finishes.
 * Both outcomes run on OkHttp's background thread, and transport errors, body read errors and JSON
 * errors all become onFailure with an IOException.
 */
package com.adapter.est.hologram.api;

import android.content.Context;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.GameSaveDataRequest;
import com.adapter.est.hologram.model.GameSaveDataResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GameSaveDataService extends BaseEstHoloService {

    public interface GameSaveDataCallback {
        void onSuccess(GameSaveDataResponse data);
        void onFailure(IOException e);
    }

    /**
     * A null callback sends nothing at all, while params must be non-null because its getters are
     * called unconditionally.
     */
    void execute(Context context, GameSaveDataRequest params, final GameSaveDataCallback callback) {
        if (callback != null) {
            final String id = BaseEstHoloService.getId(context);
            OkHttpClient okHttpClient = new OkHttpClient();
            // param3 is Sound_Off when isMuted() is true and Sound_On otherwise. Because reclen
            // uses %d, getRecordDuration must return an integer type, or String.format throws
            // IllegalFormatConversionException.
            String body = String.format("id=%s&gid=%s&param1=%s&param2=%s&param3=%s&reclen=%d&clip=%s",
                    id,
                    params.getGid(),
                    params.getMediaType(),
                    params.getCamera(),
                    params.isMuted() ? "Sound_Off" : "Sound_On",
                    params.getRecordDuration(),
                    params.getClipId()
            );
            Request request = new Request.Builder()
                    .url(ApiHelper.api_gameSaveData)
                    .post(RequestBody.create(Constants.BODY_MIMEYPE, body))
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Any HTTP status reaches here, so an error page body is still handed to Gson;
                    // a read failure or a body that is not JSON goes to onFailure.
                    Gson gson = new Gson();
                    try {
                        // An empty body makes Gson return null, and that null is passed to
                        // onSuccess as it is.
                        callback.onSuccess(gson.fromJson(response.body().string(), GameSaveDataResponse.class));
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
