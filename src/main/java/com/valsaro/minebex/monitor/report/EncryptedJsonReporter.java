/*
 * Encodes report data for the reporter framework. serialize turns an object into JSON with Gson.
 * report logs that text at debug level and returns it DES-encrypted under Consts.DES_KEY, then
 * Base64-encoded.
 */
package com.valsaro.minebex.monitor.report;

import android.util.Base64;

import com.minebex.android.reporter.core.api.Encoder;
import com.google.gson.Gson;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.LogUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class EncryptedJsonReporter implements Encoder {

    private Gson gson = new Gson();

    @Override
    public final String serialize(Object o) {
        return gson.toJson(o);
    }

    @Override
    public final String report(String reportContent) {
        LogUtils.debug("XLogReporter", "reportContent:" + reportContent);
        return encrypt(reportContent, Consts.DES_KEY);
    }

    /**
     * des加密
     *
     * @param originData 原串
     * @param key        密钥
     * @return 加密后的字符串
     */
    private static String encrypt(String originData, String key) {
        String result = "";
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of the key, encoded with the platform default
            // charset. A shorter key throws here, and the method then returns the empty string, as
            // it does for any other failure.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            byte[] b = cipher.doFinal(originData.getBytes());
            // Base64.DEFAULT inserts line breaks, so output longer than 76 characters spans
            // several lines.
            result = new String(Base64.encode(b, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
