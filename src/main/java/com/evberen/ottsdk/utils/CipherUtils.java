package com.evberen.ottsdk.utils;

import android.content.Context;
import android.util.Base64;

import com.evberen.ottsdk.enums.TenantBuildType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the payloads the SDK keeps on the device or sends as "data"/"metadata".
 * AES/CBC/PKCS5 with a key made from the tenant and device id (setValues); the 16-byte IV is put
 * in front of the cipher text and the whole is Base64 (no wrap).
 */
public class CipherUtils {

    private static final String TAG = "CipherUtils";

    private static CipherUtils instance;

    private static String keySource = "";

    private CipherUtils() {
    }

    public static CipherUtils getInstance() {
        if (instance == null) {
            instance = new CipherUtils();
        }
        return instance;
    }

    /**
     * Sets what the key is made from. Called during init before any payload is built.
     */
    public static void setValues(TenantBuildType tenantBuildType, String deviceId) {
        keySource = (tenantBuildType != null ? tenantBuildType.getValue() : "") + ":" + (deviceId != null ? deviceId : "");
    }

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keySource.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * encrypt true: returns the Base64 cipher text of data; false: data is such a text and its
     * plain text is returned. Returns "" when the input is null or cannot be processed.
     */
    public static String getobfuscatedData(String data, boolean encrypt, Context context) {
        if (data == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (encrypt) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(enc, 0, out, iv.length, enc.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } else {
                byte[] in = Base64.decode(data, Base64.NO_WRAP);
                if (in.length <= 16) {
                    return "";
                }
                cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
                byte[] plain = cipher.doFinal(in, 16, in.length - 16);
                return new String(plain, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            OttLog.error(TAG, "cipher failed: " + e.getMessage());
            return "";
        }
    }
}
