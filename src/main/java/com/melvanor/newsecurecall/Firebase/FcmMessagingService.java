/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are passed straight to the base
 * class, and new registration tokens are ignored.
 */
package com.melvanor.newsecurecall.Firebase;

import android.support.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmMessagingService extends FirebaseMessagingService {
        @Override
        public void onMessageReceived(@NonNull RemoteMessage message) {
            super.onMessageReceived(message);
        }

    @Override
    public void onNewToken(String token) {
    }
}
