// Stand-in for Firebase Instance ID's FirebaseInstanceIdService: Instance ID belongs to the FCM push
// server, and the served Firebase clients are AndroidX builds without this class that can't sit
// beside android.support. A start command calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
