/*
 * Converts between plain strings and Base64 text using JCE AES with a caller-supplied raw key;
 * encrypt Base64-encodes its ciphertext and decrypt reverses that, so with the same key a string
 * comes back unchanged. Both log the exception message and return null when the cipher step
 * throws.
 */
package com.brivibex.NSDL.Android.SqlCipher;

import com.brivibex.NSDL.Android.Utils.NSDLLogs;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.encoders.Base64;

public class EncryptionDecryption {

    public static String decrypt(String encryptedData, byte[] keyValue) {
        String decryptedValue = null;
        byte[] encryptedValueBase64 = null;
        byte[] decValue = null;

        org.spongycastle.util.encoders.Base64 baseDecoder = new Base64();
        // Decoding runs before the try, so malformed Base64 throws out of the method instead of
        // returning null.
        encryptedValueBase64 = baseDecoder.decode(encryptedData);
        try {
            // Decrypt the data

            Cipher myCipher = Cipher.getInstance("AES");
            SecretKeySpec secretKeySpecDecrypt = new SecretKeySpec(keyValue,
                    "AES");
            myCipher.init(Cipher.DECRYPT_MODE, secretKeySpecDecrypt);
            decValue = myCipher.doFinal(encryptedValueBase64);

        } catch (Exception e) {
            NSDLLogs.logE("Decryption", e.getMessage());
            return null;
        }

        // Bytes become text with the platform default charset, matching uid.getBytes() in encrypt.
        decryptedValue = new String(decValue);
        return decryptedValue;
    }

    public static String encrypt(String uid, byte[] keyValue) {

        byte[] btpin = null;

        Base64 base64;
        byte[] base64Pin = null;
        String strBtpin = null;
        // A null uid throws NullPointerException here, before the try is reached.
        byte[] btuid = uid.getBytes();
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES");

            // keyValue must be a valid AES key length of 16, 24 or 32 bytes; any other length
            // makes init throw and the method return null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyValue, "AES"));

            btpin = cipher.doFinal(btuid);
        } catch (Exception e) {
            NSDLLogs.logE("Encryption", e.getMessage());
            return null;
        }

        base64 = new Base64();

        // Base64 turns n bytes into 4 × ceil(n/3) characters, so a 16-byte ciphertext becomes 24
        // characters.
        base64Pin = base64.encode(btpin);

        strBtpin = new String(base64Pin);

        return strBtpin;
    }
}
