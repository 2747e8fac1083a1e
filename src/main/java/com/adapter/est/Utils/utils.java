/*
 * Static helpers for activities: a connectivity check that accepts a null context or a missing
 * service, two AlertDialog builders, and the OS release string.
 */
package com.adapter.est.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class utils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network. isConnected is false
        // while a link is still connecting, so both cases report no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void createPopup(Activity activity, String message, String title, String button,
                                   DialogInterface.OnClickListener listener) {
        // Not cancelable, so back or a tap outside cannot dismiss it. The one button is the only
        // way out, and a null listener just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    /**
     * Unlike createPopup, this dialog stays cancelable, and title comes before message in its
     * parameters.
     */
    public static void popupConfirm(Activity activity, String title, String message, String positive,
                                    String negative, DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
