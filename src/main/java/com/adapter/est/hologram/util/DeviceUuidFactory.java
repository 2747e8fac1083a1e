package com.adapter.est.hologram.util;

import android.os.Build;

import java.util.UUID;

public class DeviceUuidFactory {

    /**
     * Made from build fields only, so it is the same on every call on one device and needs no
     * permission.
     */
    public static String getUniquePsuedoID() {
        // Each digit is one field's length mod 10; a 12-character MODEL adds 2. Devices with
        // matching build fields get the same ID.
        String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        return new UUID(devIdShort.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }
}
