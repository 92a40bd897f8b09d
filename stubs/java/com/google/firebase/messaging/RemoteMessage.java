package com.google.firebase.messaging;

/** Stand-in for a Firebase push message (the push service can't be had here). */
public class RemoteMessage {
}
