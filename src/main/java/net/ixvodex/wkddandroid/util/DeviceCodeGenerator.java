/*
 * Uses the device's ANDROID_ID.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device code sent at login; LoginSender stores it once made.
 */
public class DeviceCodeGenerator {

    public static String generate(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the ID is null or empty, a random UUID stands in, and it differs on every call.
        return id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
    }
}
