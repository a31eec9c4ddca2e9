/*
 * Vibrates the device once for the given number of milliseconds, using the system vibrator
 * service.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtil {
	public static void vibrate(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
