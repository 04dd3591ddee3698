package com.luojilab.component.basiclib.des;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of request parameters. Cipher "DES" is DES/ECB/PKCS5Padding; the key is the
 * first 8 bytes of the key string's UTF-8 bytes; the result is Base64 without line breaks, so it
 * can travel as a form parameter.
 */
public class DES {

    private DES() {
    }

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(encryptKey.getBytes(StandardCharsets.UTF_8));
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(encryptString.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
