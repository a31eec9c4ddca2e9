package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtil {
	public static void vibrate2(Context context, long milliseconds2) {
		Vibrator vib = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds2);
	}
}
