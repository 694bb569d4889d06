// Stand-in for Stetho (com.facebook.stetho), not served by any registry here: the bridge that lets
// Chrome's developer tools inspect the app; there is no such bridge here, so starting it does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
