package com.alnevel.library.bridge.view;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) keyed by the SHA-256 of a key string. Encrypted text is Base64 of a
 * random 16-byte IV followed by the cipher text.
 */
public class CryptoUtils {
    public static final int ENCRYPT = 1;
    public static final int DECRYPT = 2;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 16;

    /**
     * @param mode 1 = encrypt plain text, 2 = decrypt text made by mode 1 with the same key
     */
    public static String crypt(String data, String key, int mode) {
        try {
            // SHA-256 turns a key string of any length into 32 bytes, so AES runs with a 256-bit
            // key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == ENCRYPT) {
                // Each call gets a new random IV. The same text therefore encrypts differently
                // every time, and decrypting needs the IV stored in front.
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
                byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
                // The IV comes first, then the cipher text. Example: 5 bytes of text pad to 16,
                // giving 32 bytes, which is 44 Base64 characters.
                byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
                System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } else if (mode == DECRYPT) {
                byte[] in = Base64.decode(data, Base64.NO_WRAP);
                // The first 16 bytes are the IV. Input shorter than that fails with an
                // IllegalArgumentException before any decryption.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(in, 0, IV_LENGTH));
                return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
            }
            throw new IllegalArgumentException("Unknown crypt mode: " + mode);
        } catch (GeneralSecurityException e) {
            // Cipher failures, such as bad padding from a wrong key, surface as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
