/*
 * Creates and uses 2048-bit RSA key pairs: it generates a pair, signs a nonce with the private
 * key, and encrypts an OTP with the public key. It also stores values in the app's default
 * SharedPreferences through the Encryption helper and reads them back. getSignedNonceKeys runs the
 * whole setup. It generates keys, signs the nonce, writes four preference entries and then calls
 * encryption. It needs the three-argument constructor, because it reads otp and nonce. The static
 * context is shared by every instance, and the static decryptData depends on it, so an EncryptKey
 * must have been constructed before decryptData is called.
 */
package com.brivibex.NSDL.Android.QRCode.Encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivibex.NSDL.Android.QRCode.KeyPairStore;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;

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
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class EncryptKey {
    private static final String keyAlgorithm = "RSA";
    /**
     * A 2048-bit modulus gives 256-byte signatures and ciphertexts. With OAEP using SHA-256, one
     * block holds at most 256 - 2*32 - 2 = 190 bytes of plaintext.
     */
    private static final int numBits = 2048;
    /**
     * Only the three-argument constructor sets these. getSignedNonceKeys reads nonce, and
     * encryption reads otp.
     */
    private String otp = null, nonce = null;
    /**
     * Static, so each constructor call overwrites it for all instances. The static decryptData
     * reads it, so it stays null until some instance has been created.
     */
    private static Context context;

    public EncryptKey(Context act) {
        context = act;
    }

    public EncryptKey(Context act, String otp, String nonce) {
        this.otp = otp;
        this.nonce = nonce;
        this.context = act;
    }
    /**
     * Each call makes a new pair. The private key is kept as Base64 of its PKCS#8 encoding and the
     * public key as Base64 of its X.509 encoding, and the raw public key bytes are kept as well.
     */
    public static KeyPairStore generateKeyPair() throws Exception {
        KeyPairStore obj=new KeyPairStore();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(keyAlgorithm);
        kpg.initialize(numBits);
        KeyPair key = kpg.genKeyPair();
        Key privateKey = key.getPrivate();
        Key publicKey = key.getPublic();
        byte[] privatekeyBytes = privateKey.getEncoded();
        byte[] publickeyBytes = publicKey.getEncoded();
        String privateKeyFormat = privateKey.getFormat();
        String publicKeyFormat = publicKey.getFormat();
        obj.setPrivateKey(Base64.getEncoder().encodeToString(privatekeyBytes));
        obj.setPublicKey(Base64.getEncoder().encodeToString(publickeyBytes));
        obj.setPublicKeyBytes(publickeyBytes);
        Log.d("photootp",obj.getPublicKey());
        return obj;
    }

    /**
     * Rebuilds the private key from its Base64 PKCS#8 text and signs keyValue with SHA256withRSA.
     * For a 2048-bit key the result is 256 bytes, which is 344 Base64 characters.
     */
    public static byte[] generateSignature(String privateKey, byte[] keyValue)throws NoSuchAlgorithmException,
            InvalidKeyException, SignatureException, InvalidKeySpecException {
        PrivateKey key= getPrivateKey(privateKey);
        return mgenerateSignature(key, keyValue);
    }

    protected static PrivateKey getPrivateKey(String key) throws NoSuchAlgorithmException,InvalidKeySpecException {
        // Android's DEFAULT decoder reads the unwrapped standard Base64 that generateKeyPair
        // writes with java.util.Base64.
        byte[] keyBytes= android.util.Base64.decode(key, android.util.Base64.DEFAULT);
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePrivate(spec);
    }

    public static byte[] mgenerateSignature(PrivateKey key, byte[] keyValue)throws  NoSuchAlgorithmException, InvalidKeyException,SignatureException {
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(key);
        rsa.update(keyValue);
        return rsa.sign();
    }
    /**
     * Each stored value goes through encryptData under "prtkey", "pubkey", "nonce" and
     * "signednonce". A null nonce or any crypto failure is rethrown as IllegalStateException, and
     * entries written before the failure stay in preferences.
     */
    public void getSignedNonceKeys() {
        try {
            KeyPairStore obj = generateKeyPair();
            Base64.Encoder bs = Base64.getEncoder();
            // The nonce is signed as UTF-8 bytes, so a verifier must hash the same encoding.
            byte[] signedNonce = generateSignature(obj.getPrivateKey(), nonce.getBytes("UTF-8"));
            String privatekey = obj.getPrivateKey();
            String publickey = obj.getPublicKey();
            String signeddata = bs.encodeToString(signedNonce);
            NSDLLogs.logE("===publickey", publickey);
            NSDLLogs.logE("===signeddata", signeddata);
            encryptData(privatekey, "prtkey");
            encryptData(publickey, "pubkey");
            encryptData(nonce, "nonce");
            encryptData(signeddata, "signednonce");
            encryption(obj.getPrivateKey(), obj.getPublicKey());
        } catch (Exception ex) {
            throw new IllegalStateException("Failed to generate and store signed nonce keys", ex);
        }
    }

    public static byte[] decrypt(PrivateKey privateKey, byte[] encrypted) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Uses the provider's default OAEP parameters for this transformation. The input must be
        // one block of exactly 256 bytes for a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encrypted);
    }

    public static String decryptText(String data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.getDecoder().decode(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey prKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        OAEPParameterSpec oaepParams = null;
        // Sets the parameters explicitly: SHA-256 as the OAEP digest, SHA-1 for MGF1, and an empty
        // label. Decryption succeeds only if the encryptor used the same combination.
        oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, prKey, oaepParams);
        byte[] bytes = Base64.getDecoder().decode(data);
        byte[] decrypted = cipher.doFinal(bytes);
        return new String(decrypted, "UTF-8");
    }

    /**
     * Encrypts otp as UTF-8 with the given public key. The Base64 result is 344 characters, since
     * one 256-byte block is produced. An otp longer than 190 UTF-8 bytes cannot fit in that block.
     */
    public void encryption(String privatekey, String publickey) {
        try {
            byte[] publicBytes = Base64.getDecoder().decode(publickey.getBytes());
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicBytes));

            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] encryptedBytes = cipher.doFinal(otp.getBytes(Charset.forName("UTF-8")));
            String encrypted = Base64.getEncoder().encodeToString(encryptedBytes);

            NSDLLogs.logE("===encryption", encrypted);
            // Round-trip check: decrypt with the matching private key
            String deencrypted = decryptText(encrypted, privatekey);
        } catch (Exception e) {

        }

    }
    //-----------------------------------------------------------Local Encryption-------------------------------------------------------------------


    public void encryptData(String key, String pref_key) {
        // encryptData and decryptData build Encryption with identical arguments. They must stay
        // identical, or values written by one can no longer be read by the other.
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String encrypt = encryption.encryptOrNull(key);
        editor.putString(pref_key, encrypt);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following decryptData in the same process already sees the value.
        editor.apply();
    }

    /**
     * A missing entry is read as "", and that string is what gets passed to decryptOrNull.
     */
    public static String decryptData(String pref_key) {
        String strKey = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        String value = prefs.getString(pref_key, "");
        strKey = encryption.decryptOrNull(value);
        return strKey;
    }

    /**
     * Clears all values in the default shared preferences
     */
    public void clearData() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        } catch (Exception e) {

        }
    }

}
