// Stand-in for Firebase Cloud Messaging's RemoteMessage: FCM is a push server, and the served
// Firebase clients are AndroidX builds that can't sit beside android.support. It reads a delivered
// intent: getFrom() the "from" extra, getData() the other string extras, getNotification() the
// "gcm.notification.*" fields.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    @SuppressWarnings("deprecation")
    public RemoteMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        from = extras.getString("from");
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Keys that FCM reserves, such as those beginning with "google." or the "collapse_key"
            // extra, are copied into data in this stub, whereas the real RemoteMessage leaves them
            // out of getData().
            if (value instanceof String && !key.equals("from") && !key.startsWith(NOTIFICATION_PREFIX)) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString(NOTIFICATION_PREFIX + "title");
        String body = extras.getString(NOTIFICATION_PREFIX + "body");
        String clickAction = extras.getString(NOTIFICATION_PREFIX + "click_action");
        notification = (title == null && body == null && clickAction == null)
                ? null : new Notification(title, body, clickAction);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String clickAction;

        Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
