package com.valsaro.minebex.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing, signing and the encryption of values sent to the API server (passwords, the login
 * passport, ids). encrypt: AES/ECB/PKCS5Padding under the 16-byte app key, Base64 without line
 * breaks; decrypt reverses it. sign: MD5 hex of the text followed by the app key.
 */
public final class SecurityUtils {

    /** The key shared with the API server. */
    private static final String APP_KEY = "xr5Nq2Lw8Tz4Hc7P";

    private static SecretKeySpec keySpec;

    private SecurityUtils() {
    }

    /** Prepares the key; safe to call more than once. */
    public static synchronized void init(Context context) {
        if (keySpec == null) {
            keySpec = new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "AES");
        }
    }

    private static SecretKeySpec key() {
        if (keySpec == null) {
            init(null);
        }
        return keySpec;
    }

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    /** The text that encrypt produced, or "" when it cannot be read. */
    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Signature of data: MD5 hex of data plus the app key, lower case when lowerCase is set. */
    public static String sign(String data, boolean lowerCase) {
        String hex = md5(((data == null ? "" : data) + APP_KEY).getBytes(StandardCharsets.UTF_8));
        return lowerCase ? hex : hex.toUpperCase();
    }

    /** MD5 of the bytes as 32 lower-case hex digits. */
    public static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digest(byte[] data) {
        return md5(data);
    }

    public static String hash(byte[] data) {
        return md5(data);
    }

    public static String encode(byte[] data) {
        return md5(data);
    }

    /** URL-safe Base64 of the text's UTF-8 bytes, without padding or line breaks. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
