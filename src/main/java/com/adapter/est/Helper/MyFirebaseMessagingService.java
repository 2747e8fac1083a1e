/*
 * Turns each incoming Firebase Cloud Messaging message into something the user sees. The text
 * comes from the data payload's "body" entry, and the title is fixed. The title and body fields
 * carry these values from sendNotification to toastNotification. Depending on the BaseOnActivity
 * singleton, the message becomes a system notification or a custom toast inflated from
 * layout_notification.
 */
package com.adapter.est.Helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Message";
    private String title = "";
    private String body = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage.getNotification(), remoteMessage);
    }

    private void sendNotification(RemoteMessage.Notification notification, RemoteMessage remoteMessage) {

        // The body text is taken from the data payload, not the notification payload.
        body = remoteMessage.getData().get("body");

        title = "est";

        //In background
        if(BaseOnActivity.getInstance() == null) {
            // With no BaseOnActivity instance, the notification also gets high priority and the
            // message category; the other notification branch sets neither.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setSmallIcon(R.drawable.icon_noti);

            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is fixed in both notification branches, so a new message replaces any
            // notification still shown instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }else{
            // When isForeground is true, a plain notification is posted; when it is false, the
            // text is shown as a toast instead.
            if(BaseOnActivity.getInstance().isForeground){
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.icon_noti);

                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(0, notificationBuilder.build());
            }else{
                // The body is copied into a final local so the posted Runnable keeps this
                // message's text even if another message overwrites the field first; the title is
                // still read from the field.
                final String text = body;
                // A Toast must be created on a thread with a Looper, so the work is posted to the
                // main looper instead of being done here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toastNotification(text);
                    }
                });
            }
        }
    }

    public void toastNotification(String text){
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_notification, null);

        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvBody = (TextView) layout.findViewById(R.id.tvBody);
        tvBody.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);

        // TOP with FILL_HORIZONTAL and zero offsets stretches the toast across the top edge of the
        // screen.
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0 ,0);
        toast.setView(layout);
        toast.show();
    }
}
