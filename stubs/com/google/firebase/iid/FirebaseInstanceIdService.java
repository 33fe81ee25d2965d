/*
 * Stand-in for the Firebase SDK's instance-id service, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Android starts it through the manifest's INSTANCE_ID_EVENT filter; each start is a token
 * refresh.
 */
public class FirebaseInstanceIdService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
