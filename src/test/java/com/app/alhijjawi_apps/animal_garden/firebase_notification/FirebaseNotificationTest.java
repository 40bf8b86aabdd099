/*
 * Robolectric tests of the messaging services. A delivered data payload becomes a notification
 * whose tap opens the splash screen with the payload's type and url. Payloads without an inner
 * data object post nothing. A received message is logged under two tags, and a token refresh logs
 * the token. Log output is gathered per tag from ShadowLog.
 */
package com.app.alhijjawi_apps.animal_garden.firebase_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.splash.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationTest {

    /**
     * Starts the service with the raw JSON under the "data" extra, or with no extra when data is
     * null. It returns the notification manager's shadow so each test can inspect what was posted.
     */
    private ShadowNotificationManager deliver(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFireBaseMessagingService.class);
        if (data != null) {
            intent.putExtra("data", data);
        }
        // startCommand drives the service's start path just as a delivered intent would.
        Robolectric.buildService(MyFireBaseMessagingService.class, intent).create().startCommand(0, 1);
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageWithDataPostsNotificationOpeningSplash() {
        // The notification is looked up by id 0. Title and body come from the inner data object's
        // title and body fields.
        Notification notification = deliver("{\"data\":{\"title\":\"New animal\",\"body\":\"Meet the owl\","
                + "\"type\":\"news\",\"url\":\"https://example.org/owl\"}}").getNotification(0);
        assertEquals("New animal", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meet the owl", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent inside the content intent is what a tap on the notification would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("news", tap.getStringExtra("type"));
        assertEquals("https://example.org/owl", tap.getStringExtra("url"));
    }

    @Test
    public void titleDefaultsToAppNameAndOtherMessagesPostNothing() {
        // Neither a missing data extra nor JSON without an inner data object posts anything.
        assertTrue(deliver(null).getAllNotifications().isEmpty());
        assertTrue(deliver("{\"title\":\"no data object\"}").getAllNotifications().isEmpty());
        // An empty inner data object still posts a notification, with the app name as its title.
        Notification notification = deliver("{\"data\":{}}").getNotification(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void receivedMessageIsLogged() {
        // The checks below expect the sender, the plain extra as the data entry animal=owl, and
        // the gcm.notification extras as the notification's title, body and click action.
        Intent intent = new Intent().putExtra("from", "sender-7").putExtra("animal", "owl")
                .putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "Hoot")
                .putExtra("gcm.notification.click_action", "OPEN");
        new MyFireBaseMessagingService().onMessageReceived(new RemoteMessage(intent));
        String main = messages("Main");
        // The Main tag must carry the sender, the data map and the body. Each message is passed in
        // as the assertion text, so a failure prints what was logged.
        assertTrue(main, main.contains("sender-7") && main.contains("animal=owl") && main.contains("Hoot"));
        String fields = messages("MyFireBaseMessagingService");
        // The service's own tag logs each notification field under its label.
        assertTrue(fields, fields.contains("Title: Hello") && fields.contains("Body: Hoot") && fields.contains("click_action: OPEN"));
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(MyFireBaseInstanceIdService.class).create().startCommand(0, 1);
        // The logged token must equal the one the instance id API returns during the test.
        assertTrue(messages("MyFireBaseInstanceIdService").contains(FirebaseInstanceId.getInstance().getToken()));
    }

    /**
     * Joins every message logged under the tag, one per line, for the contains checks and for the
     * failure output.
     */
    private static String messages(String tag) {
        StringBuilder all = new StringBuilder();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        for (ShadowLog.LogItem item : logs) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }
}
