/*
 * Shows a titled message dialog. Its single OK button has no listener, so tapping it just
 * dismisses the dialog.
 */
package com.adapter.est.hologram.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertUtil {

    public static void alert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
