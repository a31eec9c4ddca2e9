/*
 * All three methods return a random UUID's 32 hex digits without its four dashes, a new key on
 * every call.
 */
package net.ixvodex.wkddandroid.util;

import java.util.UUID;

/**
 * Unique keys: message ids and the wechatkey of a new QR binding.
 */
public class KeyGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateKey() {
        return generate();
    }

    public static String generateId() {
        return generate();
    }
}
