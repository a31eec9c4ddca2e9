/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, two per byte.
 */
package net.ixvodex.wkddandroid.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 *
 */
public class Md5Util {
    public static String md5(String plainText) {
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            byte[] array = md5.digest(plainText.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i)
            {
                // Masking turns a negative byte into 0..255, so Integer.toHexString gives at most
                // two digits.
                int iNum = array[i] & 0xFF;
                String str = Integer.toHexString(iNum);
                // Pads single digits, e.g. byte 0x0A gives "a", written as "0a".
                if (str.length()==1)
                    sb.append("0" + str );
                else
                    sb.append(str);
            }
            return (sb.toString());
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            throw new RuntimeException("buhuifasheng");
        }
    }
}
