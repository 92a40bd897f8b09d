package com.google.firebase.iid;

/** Stand-in for Firebase's instance id result (the push service can't be had here). */
public interface InstanceIdResult {
    /**
     * Firebase's InstanceIdResult also has getId; only getToken is here.
     */
    String getToken();
}
