package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit: a crash-reporting part handed to Fabric.with. */
public abstract class Kit {
}
