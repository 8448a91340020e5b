package com.player.framework.helper;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hashing and the rooted-device check the Application runs at start.
 */
public class SecurityHelper {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/system/su", "/su/bin/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk"
    };

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 characters; "" for null.
     */
    public static String md5(String text) {
        if (text == null)
            return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when a su binary or a superuser app is present, i.e. the device is rooted.
     */
    public static boolean isCompromised() {
        for (String path : SU_PATHS) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }
}
