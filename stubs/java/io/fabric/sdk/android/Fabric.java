package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for the Fabric crash-reporting service, which can't be had here: it reports nothing. */
public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        // Kits ignored; Fabric returns one shared instance.
        return new Fabric();
    }
}
