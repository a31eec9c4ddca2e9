package com.b.a;

import android.content.Context;

/**
 * Stand-in for the unidentified analytics SDK's session class: a static pause/resume pair. It
 * records and sends nothing.
 */
public class b {

    /** Session pause, called from an activity's onPause. */
    public static void onPause(Context context) {
    }

    /** Session resume, called from an activity's onResume. */
    public static void onResume(Context context) {
    }
}
