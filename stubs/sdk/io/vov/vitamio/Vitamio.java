/* Stand-in for the Vitamio decoder runtime (native libraries that don't run here): its initialisation flag. */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    private static boolean initialized;

    public static synchronized boolean initialize(Context ctx) {
        initialized = true;
        return true;
    }

    public static synchronized boolean isInitialized(Context ctx) {
        return initialized;
    }
}
