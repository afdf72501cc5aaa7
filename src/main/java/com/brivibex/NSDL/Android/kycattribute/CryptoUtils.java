/*
 * Supplies key material for the AES-GCM code. getAESKeyFromPassword stretches a password and salt
 * through PBKDF2 with HMAC-SHA256 into a 256-bit AES key, and getRandomNonce fills byte arrays
 * from SecureRandom for salts and nonces.
 */
package com.brivibex.NSDL.Android.kycattribute;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String KEY_DIGEST_ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final String KEY_DERIVATION_ALGORITHM = "AES";
    private static final int AES_KEY_LENGTH = 256;
    private static final int NUM_ITERATIONS = 11000;

    /**
     * The same password and salt always give the same key, which is how decryption recovers it
     * from the stored salt. The 11000 iterations make each call costly.
     */
    public static SecretKeySpec getAESKeyFromPassword(char[] password,
                                                      byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return new SecretKeySpec(SecretKeyFactory
                .getInstance(KEY_DIGEST_ALGORITHM)
                .generateSecret(new PBEKeySpec(password, salt, NUM_ITERATIONS, AES_KEY_LENGTH))
                .getEncoded(), KEY_DERIVATION_ALGORITHM);
    }

    /**
     * A count of zero gives an empty array, and a negative count throws
     * NegativeArraySizeException.
     */
    public static byte[] getRandomNonce(int numBytes) {
        byte[] nonce = new byte[numBytes];
        new SecureRandom().nextBytes(nonce);
        return nonce;
    }

}
