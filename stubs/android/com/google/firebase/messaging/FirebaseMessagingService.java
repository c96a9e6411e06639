// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, because that SDK isn't served
// here. Nothing connects to a messaging server: a message arrives only when the service is
// started with an Intent (as the system does, action "com.google.firebase.MESSAGING_EVENT") whose
// extras are the data payload. Each start is handed to onMessageReceived on its own background
// thread, and the service then stops itself. Tokens are not handled.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    /** Each extra becomes a data entry, its value turned into a String. */
    @Override
    @SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Map<String, String> data = new HashMap<>();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        new Thread(() -> {
            try {
                onMessageReceived(new RemoteMessage(data));
            } finally {
                stopSelf(startId);
            }
        }, "messaging").start();
        return START_NOT_STICKY;
    }

    /** Called on a background thread for every message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
