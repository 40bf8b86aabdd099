/*
 * Turns incoming push intents into one system notification that opens the splash screen.
 * handleIntent reads the raw intent itself: it parses the "data" extra as JSON text and passes the
 * nested "data" object to showNotification. showNotification builds the notification from optional
 * title, body, type and url fields, with defaults for the first two. onMessageReceived handles a
 * RemoteMessage only by logging its sender, data map and notification fields, and posts nothing.
 * handleIntent does not call the superclass method. Every failure in the JSON path is swallowed,
 * so a malformed payload just produces no notification.
 */
package com.app.alhijjawi_apps.animal_garden.firebase_notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFireBaseMessagingService extends FirebaseMessagingService {


    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();

        Log.d("Main", "Remote Message From :" + from);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Main", "Remote Message Data :" + remoteMessage.getData());
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("Main", "Remote Message Body :" + remoteMessage.getNotification().getBody());

            // Title, body and click action are only logged here; this method never displays them.
            String Title = remoteMessage.getNotification().getTitle();
            String Body = remoteMessage.getNotification().getBody();
            String Action = remoteMessage.getNotification().getClickAction();
            Log.d("MyFireBaseMessagingService", "Message Notification Title: " + Title);
            Log.d("MyFireBaseMessagingService", "Message Notification Body: " + Body);
            Log.d("MyFireBaseMessagingService", "Message Notification click_action: " + Action);
        }
    }


    @Override
    public void handleIntent(Intent intent) {
        try {
            // With no "data" extra the empty string reaches new JSONObject, which throws on empty
            // input; the empty catch turns that into a silent no-op.
            String extraString = "";
            if (intent.hasExtra("data")) {
                // The cast needs the extra to be a String; any other type throws
                // ClassCastException, which is also swallowed below.
                extraString = (String) intent.getExtras().get("data");
            }
            JSONObject jsonObject = new JSONObject(extraString);
            // Expected shape of the extra: JSON text whose "data" key holds an object, e.g.
            // {"data":{"title":"Hi","body":"New animal","type":"x","url":"..."}}; without that key
            // nothing is shown.
            if (jsonObject.has("data")) {
                showNotification(jsonObject.getJSONObject("data"));
            }
        } catch (Exception e) {
        }
    }

    private void showNotification(JSONObject jsonObject) {
        try {
            // Title falls back to the app name and body to an empty string, so a payload with
            // neither still posts a notification.
            String title = getResources().getString(R.string.app_name);
            String body = "";
            if (jsonObject.has("title"))
                title = jsonObject.getString("title");
            if (jsonObject.has("body"))
                body = jsonObject.getString("body");

            // type and url are copied into the splash intent only when present, so the splash
            // screen must cope with either extra being absent.
            Intent myIntent = new Intent(this, SplashActivity.class);
            if (jsonObject.has("type")) {
                myIntent.putExtra("type", jsonObject.getString("type"));
            }
            if (jsonObject.has("url")) {
                myIntent.putExtra("url", jsonObject.getString("url"));
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing SplashActivity on top of the task
            // instead of stacking a new one.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent whose extras are replaced by the latest message, so an older
            // notification would open with the newest type and url.
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    0,
                    myIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            //Notification Builder
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setPriority(5)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_LIGHTS);


            //Notification Manager
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification myNotification = mBuilder.build();
            // Fixed id 0 makes each new notification replace the previous one rather than adding
            // another; errors anywhere above are swallowed and simply leave no notification.
            notificationManager.notify(0, myNotification);
        } catch (Exception e) {
        }
    }

}
