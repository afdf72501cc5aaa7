/*
 * Each instance fixes a password, salt and IV, and every encrypt or decrypt call derives the AES
 * key again through getCipher before running a single doFinal. Encryption and decryption therefore
 * agree only when both are built from the same three values.
 */
package com.brivibex.NSDL.Android.QRCode.Encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a key derived by PBKDF2 from key and salt; the ciphertext is
 * Base64-encoded. The *OrNull methods return null when anything fails.
 */
public class Encryption {
    /**
     * PBKDF2 rounds. Changing this or KEY_LENGTH yields a different key, so text encrypted before
     * the change no longer decrypts.
     */
    private static final int ITERATIONS = 1000;
    /**
     * Key size in bits: 128 bits is 16 bytes, which makes the cipher AES-128.
     */
    private static final int KEY_LENGTH = 128;
    private final String key;
    private final String salt;
    private final byte[] iv;

    private Encryption(String key, String salt, byte[] iv) {
        this.key = key;
        this.salt = salt;
        this.iv = iv;
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption(key, salt, iv);
    }

    private Cipher getCipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_LENGTH);
        SecretKeySpec secretKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // One instance uses the same IV for every call. CBC needs it to be exactly 16 bytes,
        // otherwise init throws, and the callers turn that into null.
        cipher.init(mode, secretKey, new IvParameterSpec(iv));
        return cipher;
    }

    public String encryptOrNull(String data) {
        try {
            byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public String decryptOrNull(String data) {
        try {
            byte[] decrypted = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
