// Stand-in for Firebase Messaging (not served here): a delivered message, made from the extras
// of the intent that delivers it. The key "notification" holds the notification payload's body.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            // Keeps every other key; real Firebase drops reserved google.-prefixed ones.
            if (!key.equals("notification")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        notification = extras.containsKey("notification") ? new Notification(extras.getString("notification")) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }
}
