// Stand-in for Firebase Instance ID's FirebaseInstanceId: Instance ID belongs to the FCM push
// server, and the served Firebase clients are AndroidX builds that can't sit beside
// android.support. getInstance() is the one instance; getToken() its token, a random UUID made on
// first use.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
