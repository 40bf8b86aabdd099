/*
 * Listens for registration-token refresh events and only logs the newly fetched token. The token
 * is neither stored nor sent anywhere by this code.
 */
package com.app.alhijjawi_apps.animal_garden.firebase_notification;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFireBaseInstanceIdService extends FirebaseInstanceIdService {
    @SuppressLint("LongLogTag")
    @Override
    public void onTokenRefresh() {
        String RegistrationToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFireBaseInstanceIdService", "Refrish Token Event :" + RegistrationToken);
    }
}
