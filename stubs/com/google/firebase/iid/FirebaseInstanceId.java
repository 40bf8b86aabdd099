// Stand-in for Firebase Instance ID's FirebaseInstanceId: Instance ID belongs to the FCM push
// server, and the served Firebase clients are AndroidX builds that can't sit beside
// android.support. a() is the one instance; c() its token, a random UUID made on first use.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public synchronized String c() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
