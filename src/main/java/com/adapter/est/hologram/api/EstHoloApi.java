/*
 * Exposes the three game requests as static calls, each forwarding to one service instance created
 * when the class loads. The services' execute methods are package-private, so callers outside this
 * package go through here. Results arrive later on the callback passed in, and a null callback
 * means no request is sent.
 */
package com.adapter.est.hologram.api;

import android.content.Context;

import com.adapter.est.hologram.model.GameSaveDataRequest;
import com.adapter.est.hologram.model.GameUpdateStatusRequest;

public class EstHoloApi {
    private static GameStartDataService gameStartDataService = new GameStartDataService();
    private static GameUpdateStatusService gameUpdateStatusService = new GameUpdateStatusService();
    private static GameSaveDataService gameSaveDataSevice = new GameSaveDataService();

    public static void postGameStartData(final Context context, final GameStartDataService.GameStartDataCallback callback) {
        gameStartDataService.execute(context, callback);
    }

    public static void postGameUpdateStatus(final Context context, GameUpdateStatusRequest params, final GameUpdateStatusService.GameUpdateStatusCallback callback) {
        gameUpdateStatusService.execute(context, params, callback);
    }

    public static void postGameSaveData(final Context context, GameSaveDataRequest params, GameSaveDataService.GameSaveDataCallback callback) {
        gameSaveDataSevice.execute(context, params, callback);
    }
}
