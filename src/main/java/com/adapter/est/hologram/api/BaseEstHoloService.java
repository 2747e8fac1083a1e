/*
 * Works out the id that every game request sends: the text of a telephone file in the external
 * media folder if it has any, otherwise a pseudo-unique id created once and kept in shared
 * preferences. Each game service calls getId before building its request body.
 */
package com.adapter.est.hologram.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.util.DeviceUuidFactory;
import com.adapter.est.hologram.util.FileUtil;

public class BaseEstHoloService {
    private static String getPhoneNumber() {
        String telPath = FileUtil.getExternalFolder(Constants.FOLDER_MEDIA) +
                "/" + Constants.FILE_TELEPHONE;
        return FileUtil.readFully(telPath);
    }

    private static String getUniqueNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Constants.KEY_SHARED_PREF, Context.MODE_PRIVATE);
        String uniqueNumber = pref.getString(Constants.KEY_PREF_UNIQUE_NUMBER, null);
        if (uniqueNumber == null) {
            // The pseudo id and the current epoch milliseconds, joined by '-', keep two installs
            // apart unless both are created in the same millisecond.
            uniqueNumber = DeviceUuidFactory.getUniquePsuedoID() + "-" +
                    System.currentTimeMillis();
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(Constants.KEY_PREF_UNIQUE_NUMBER, uniqueNumber);
            edit.apply();
        }
        return uniqueNumber;
    }

    static String getId(Context context) {
        String id = getPhoneNumber();
        // Whitespace-only file text is not empty, so it is kept as the id.
        if (id == null || id.isEmpty()) {
            id = getUniqueNumber(context);
        }
        return id;
    }
}
