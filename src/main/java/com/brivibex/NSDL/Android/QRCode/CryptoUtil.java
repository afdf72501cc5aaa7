/*
 * Provides RSA and Blowfish helpers that pass keys and ciphertext around as Base64 strings.
 * generateKeyPair creates a 2048-bit RSA pair and stores the private key as Base64 PKCS#8 and the
 * public key as Base64 X.509 in a KeyPairStore. getPrivateKey and getPublicKey turn those strings
 * back into key objects for signing, verifying and decrypting. The RSA paths use OAEP encryption
 * and SHA256withRSA signatures. The two symmetric methods form a matched pair that shares a UTF-8
 * key string.
 */
package com.brivibex.NSDL.Android.QRCode;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * decryptText and generateKeyPair read this constant, but getPrivateKey and getPublicKey name
     * "RSA" directly, so changing only this value would make the two sets of methods use different
     * key algorithms.
     */
    private static final String keyAlgorithm="RSA";
    /**
     * A 2048-bit modulus gives 256-byte RSA blocks, so every ciphertext and signature made with
     * these keys is 256 bytes long.
     */
    private static final int numBits = 2048;

    /**
     * OAEP with SHA-1 limits the plaintext to 256 - 2*20 - 2 = 214 bytes for a 2048-bit key, and
     * doFinal throws IllegalBlockSizeException for longer input. OAEP also adds random padding, so
     * the same input gives different ciphertext on each call. Unlike the other methods, this one
     * needs a CryptoUtil instance.
     */
    public byte[] encrypt(PublicKey publicKey, byte [] inpBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(inpBytes);
    }

    /**
     * The transformation must match encrypt's exactly. A wrong private key or altered ciphertext
     * makes doFinal throw BadPaddingException rather than return garbage.
     */
    public static byte[] decrypt(PrivateKey privateKey, byte [] encrypted)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encrypted);
    }

    /**
     * Both arguments are Base64 in Android's decoder, which accepts the line breaks that
     * Base64.DEFAULT inserts. The key must be PKCS#8, as generateKeyPair produces, and the
     * plaintext is rebuilt with the platform default charset.
     */
    public static String decryptText(String text,String key) throws Exception {
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        PrivateKey privateKey = KeyFactory.getInstance(keyAlgorithm).generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        byte[] decryptedBytes = decrypt(privateKey, bytes);
        String decrypted = new String(decryptedBytes);
        return decrypted;
    }



    /**
     * Makes a fresh key pair on every call. Base64.DEFAULT wraps long output in lines, so the
     * stored key strings contain line breaks that any other decoder must tolerate. The raw X.509
     * public key bytes are kept next to their Base64 form, and the Base64 public key is written to
     * the debug log.
     */
    public static KeyPairStore generateKeyPair(String sessionKey) throws Exception{
        KeyPairStore keypairStore = new KeyPairStore();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlgorithm);
        generator.initialize(numBits);
        KeyPair pair = generator.genKeyPair();
        Key privateKey = pair.getPrivate();
        Key publicKey = pair.getPublic();
        byte[] privByteEnc = privateKey.getEncoded();
        byte[] publicByteEnc = publicKey.getEncoded();
        String privFmt = privateKey.getFormat();
        String pubFmt = publicKey.getFormat();
        keypairStore.setPrivateKey(Base64.encodeToString(privByteEnc, Base64.DEFAULT));
        keypairStore.setPublicKey(Base64.encodeToString(publicByteEnc, Base64.DEFAULT));
        keypairStore.setPublicKeyBytes(publicByteEnc);
        Log.d("photootp",keypairStore.getPublicKey());
        return keypairStore;
    }


    /**
     * SHA256withRSA computes the SHA-256 digest of the given bytes itself, so verifySignature must
     * get these same bytes, not their digest.
     */
    public static byte[] generateSignature(PrivateKey priv, byte [] hash)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        // Create a Signature object and initialize it with the private key
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(priv);
        // Update and sign the data
        rsa.update(hash);
        byte[] signature = rsa.sign();
        return signature;
    }

    /**
     * Accepts the Base64 PKCS#8 string that generateKeyPair stores as the private key.
     */
    public static byte[] generateSignature(String privKeyStr,byte[] hash)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, InvalidKeySpecException {
        PrivateKey privKey = getPrivateKey(privKeyStr);
        return generateSignature(privKey,hash);
    }


    /**
     * Bad Base64 makes Base64.decode throw IllegalArgumentException, and bytes that are not a
     * valid PKCS#8 RSA key make generatePrivate throw InvalidKeySpecException.
     */
    protected static PrivateKey getPrivateKey(String privStr)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] decoded = Base64.decode(privStr, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
    }
    /**
     * Expects Base64 X.509 SubjectPublicKeyInfo bytes, the format of the public key string from
     * generateKeyPair.
     */
    public static PublicKey getPublicKey(String publicStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PublicKey pKey = KeyFactory
                .getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicStr, Base64.DEFAULT)));
        return pKey;
    }
    /**
     * Returns false on a mismatch and throws only when the key or signature cannot be parsed. The
     * hash argument must hold the same bytes that were passed to generateSignature.
     */
    public static boolean verifySignature(String publicKey, byte [] signature,byte [] hash)
            throws InvalidKeyException, SignatureException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Verify the signature using the public key
        PublicKey pubKey = getPublicKey(publicKey);
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(pubKey);
        sig.update(hash);
        boolean verifies = sig.verify(signature);
        return verifies;
    }

    /**
     * The key is the UTF-8 bytes of the string, and a length outside Blowfish's key size range
     * throws InvalidKeyException. The bare algorithm name leaves mode and padding to the provider
     * defaults. The result uses java.util.Base64's basic encoder, so it has no line breaks.
     */
    public static String symmetricEncryptText(String plainText, String key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Creating key and cipher
        byte[] key1 = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec aesKey = new SecretKeySpec(key1, "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        // encrypt the plain text using the key
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(Charset.forName("UTF-8")));
        String encStr = java.util.Base64.getEncoder().encodeToString(encrypted);
        return encStr;
    }

    public static String symmetricDecryptText(String encryptedText, String key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Creating key and cipher
        byte[] key1 = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec aesKey = new SecretKeySpec(key1, "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        // decrypt the text using the key
        cipher.init(Cipher.DECRYPT_MODE, aesKey);
        // Only ciphertext from symmetricEncryptText with the same key string, on the same provider
        // defaults, decrypts here.
        byte[] decrypted = cipher.doFinal(java.util.Base64.getDecoder().decode(encryptedText));
        String decStr = new String(decrypted,Charset.forName("UTF-8"));
        return decStr;
    }




}
