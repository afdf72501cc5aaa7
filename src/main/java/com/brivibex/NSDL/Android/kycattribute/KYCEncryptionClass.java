/*
 * Provides two encryption paths: RSA-OAEP with SHA-256 encrypts a string under a Base64 X.509
 * public key, and password-based AES-GCM encrypts and decrypts strings. The AES path derives a key
 * on each call from a passphrase and a random salt through CryptoUtils. It then packs salt, nonce,
 * tag and ciphertext into one Base64 string, which symmetricDecryptionUsingAES unpacks at fixed
 * offsets, so mergeByteArray and the size constants must stay in step. The public methods need API
 * 26 because they use java.util.Base64.
 */
package com.brivibex.NSDL.Android.kycattribute;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.apache.commons.lang3.ArrayUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

public class KYCEncryptionClass {

    /**
     * This value is computed once at class load by passing the embedded Base64 text to
     * NsdlService.serverKey. An exception there fails class initialisation with
     * ExceptionInInitializerError.
     */
    public static final String sSignedToken=NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB");

    /**
     * A random 32-character lowercase hex string, made by removing the four hyphens from a UUID.
     * It is created once per class load and shared across the process, and because it is public
     * and not final, any caller can replace it.
     */
    public static String sSymmetricKey= UUID.randomUUID().toString().replaceAll("-","");
    /**
     * This transformation alone leaves the MGF1 digest to the provider's default. The
     * OAEPParameterSpec passed at init is what fixes SHA-256 for both the message digest and MGF1.
     */
    private static final String OAEP_CIPHER_TRANSFORMATION_ALGORITHM="RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String KEY_DERIVATION_ALGORITHM = "RSA";
    private static final String MASK_GENERATION_ALGORITHM = "MGF1";
    private static final String MESSAGE_DIGEST_ALGORITHM = "SHA-256";
    private static final AlgorithmParameterSpec MASK_GENERATION_SPEC = MGF1ParameterSpec.SHA256;
    /**
     * This is the default empty OAEP label, so the decrypting side must also use an empty label.
     */
    private static final PSource SOURCE_OF_ENCODING = PSource.PSpecified.DEFAULT;

    /**
     * These sizes are in bytes and define the packed layout: salt at 0-31, nonce at 32-63, tag at
     * 64-79, and ciphertext from 80. DERIVED_TAG_SIZE must equal TAG_BIT_LENGTH / 8.
     */
    private static final int SALT_SIZE = 32;
    private static final int IV_SIZE = 32;
    private static final int DERIVED_TAG_SIZE = 16;
    private static final int TAG_BIT_LENGTH = 128;
    private static final String AES_GEM_CIPHER_TRANSFORMATION_ALGORITHM = "AES/GCM/NoPadding";

    /**
     * The text is converted with the platform default charset, so the receiver must decode with
     * the same charset. OAEP with SHA-256 limits the input to the modulus size in bytes minus 66,
     * for example 190 bytes for a 2048-bit key. Longer input throws IllegalBlockSizeException.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String asymmetricEncryptionUsingRSA(String dataToBeEncrypted, String encodedRSAPublicKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeySpecException {
        return asymmetricEncryptionUsingRSAOAEP(dataToBeEncrypted.getBytes(), getPublicKey(encodedRSAPublicKey), getOAEPParameterSpec());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String asymmetricEncryptionUsingRSAOAEP(byte[] dataToBeEncrypted, PublicKey
            publicKey, OAEPParameterSpec oaepParameterSpec) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // The raw RSA output is always as long as the modulus in bytes, and it is returned as
        // standard Base64 text.
        return Base64.getEncoder().encodeToString(performRSAOAEPCipherOperations(OAEP_CIPHER_TRANSFORMATION_ALGORITHM, Cipher.ENCRYPT_MODE,
                publicKey, oaepParameterSpec, dataToBeEncrypted));
    }

    /**
     * cipherText must have the 16-byte tag appended, as JCE GCM expects. A wrong passphrase, salt
     * or nonce, or altered data, makes doFinal throw AEADBadTagException, which is a
     * BadPaddingException, instead of returning garbage. The bytes become text through the
     * platform default charset, which mirrors getBytes on the encrypting side.
     */
    private static String decryptionUsingAESGCM(String passPhrase,
                                                byte[] salt, byte[] nonce, byte[] cipherText)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher aesCipherForEncryption = Cipher.getInstance(AES_GEM_CIPHER_TRANSFORMATION_ALGORITHM);
        aesCipherForEncryption.init(Cipher.DECRYPT_MODE, CryptoUtils.getAESKeyFromPassword(passPhrase.toCharArray(), salt), getGCMParameterSpec(TAG_BIT_LENGTH, nonce));
        byte[] cipherTextByteArray = aesCipherForEncryption.doFinal(cipherText);
        return new String(cipherTextByteArray);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String encryptionUsingAESGCM(String passPhrase,
                                                byte[] salt, byte[] nonce, byte[] plainText, int length)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher aesCipherForEncryption = Cipher.getInstance(AES_GEM_CIPHER_TRANSFORMATION_ALGORITHM);
        aesCipherForEncryption.init(Cipher.ENCRYPT_MODE, CryptoUtils.getAESKeyFromPassword(passPhrase.toCharArray(), salt), getGCMParameterSpec(TAG_BIT_LENGTH, nonce));
        // With NoPadding, GCM outputs the ciphertext, the same length as the input, followed by
        // the 16-byte tag. For example, 5 plain bytes give 21 bytes, split into ciphertext 0-4 and
        // tag 5-20. length must be the plaintext byte count, or the split lands in the wrong
        // place.
        byte[] cipherTextWithTag = aesCipherForEncryption.doFinal(plainText);
        byte[] tag = Arrays.copyOfRange(cipherTextWithTag, length, cipherTextWithTag.length);
        byte[] cipherText = Arrays.copyOfRange(cipherTextWithTag, 0, length);
        // For the 5-byte example, the packed result is 32+32+16+5 = 85 bytes, which is 116 Base64
        // characters.
        return Base64.getEncoder().encodeToString(mergeByteArray(salt, nonce, tag, cipherText));
    }

    /**
     * Builds a string of decimal digits, each drawn uniformly from 0-9 by SecureRandom. Leading
     * zeros are kept, so 6 always gives six characters, and a zero or negative count gives an
     * empty string.
     */
    public static String generateNonce(int noOfDigits){
        Random rnd = new SecureRandom();
        StringBuilder nonceBuilder = new StringBuilder();
        for (int digit = 0; digit < noOfDigits; digit++)
            nonceBuilder.append(rnd.nextInt(10));
        return nonceBuilder.toString();
    }

    private static GCMParameterSpec getGCMParameterSpec(int tagBitLength, byte[] nonce) {
        return new GCMParameterSpec(tagBitLength, nonce);
    }

    private static OAEPParameterSpec getOAEPParameterSpec() {
        return new OAEPParameterSpec(MESSAGE_DIGEST_ALGORITHM, MASK_GENERATION_ALGORITHM,
                MASK_GENERATION_SPEC, SOURCE_OF_ENCODING);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static PublicKey getPublicKey(
            String publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_DERIVATION_ALGORITHM);
        // The basic Base64 decoder rejects line breaks and other whitespace with
        // IllegalArgumentException, so the key text must be a single unbroken Base64 run with no
        // header lines.
        return keyFactory.generatePublic(
                new X509EncodedKeySpec(
                        Base64.getDecoder().decode(publicKey.getBytes())));
    }

    /**
     * The put order fixes the layout that symmetricDecryptionUsingAES reads back at fixed offsets,
     * so changing it breaks decryption of data already produced.
     */
    private static byte[] mergeByteArray(byte[] saltFirst, byte[] nonceSecond, byte[] tagThird, byte[] encodedByteForth){
        return ByteBuffer.allocate(saltFirst.length +nonceSecond.length+tagThird.length+encodedByteForth.length)
                .put(saltFirst)
                .put(nonceSecond)
                .put(tagThird)
                .put(encodedByteForth)
                .array();

    }

    private static byte[] performRSAOAEPCipherOperations(String cipherTransformationAlgorithm,
                                                         int cipherMode,
                                                         Key keyForOperations,
                                                         OAEPParameterSpec oaepParameterSpec,
                                                         byte[] dataByteArray)
            throws InvalidKeyException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException {
        // A new Cipher is made on every call, so no cipher state is shared between callers, since
        // Cipher instances are not thread-safe.
        Cipher cipher = Cipher.getInstance(cipherTransformationAlgorithm);
        cipher.init(cipherMode, keyForOperations, oaepParameterSpec);
        return cipher.doFinal(dataByteArray);
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String symmetricDecryptionUsingAES(String passPhrase,
                                                     String cipherTextWithTagAndSalt)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Slices the decoded bytes at the fixed offsets 32, 64 and 80. Input of exactly 80 bytes
        // yields an empty ciphertext, which is left to the tag check. Shorter input throws from
        // copyOfRange before any key is derived.
        byte[] totalEncryptedData = Base64.getDecoder().decode(cipherTextWithTagAndSalt);
        byte[] salt = Arrays.copyOfRange(totalEncryptedData, 0, SALT_SIZE);
        byte[] nonce = Arrays.copyOfRange(totalEncryptedData, SALT_SIZE, SALT_SIZE + IV_SIZE);
        byte[] tag = Arrays.copyOfRange(totalEncryptedData, SALT_SIZE + IV_SIZE,
                SALT_SIZE + IV_SIZE + DERIVED_TAG_SIZE);
        byte[] cipherText = Arrays.copyOfRange(totalEncryptedData, SALT_SIZE + IV_SIZE + DERIVED_TAG_SIZE, totalEncryptedData.length);
        // Reattaching the tag after the ciphertext rebuilds the ciphertext-then-tag form that JCE
        // GCM decryption expects.
        byte[] cipherTextWithTag = ArrayUtils.addAll(cipherText, tag);
        return (decryptionUsingAESGCM(passPhrase,
                salt,
                nonce, cipherTextWithTag));


    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String symmetricEncryptionUsingAES(String passPhrase,
                                                     String plainTextString)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // the tag split point is the byte length of the plain text, not its char count
        byte[] plainText = plainTextString.getBytes();
        // A fresh random salt and nonce on each call mean the same text and passphrase give
        // different output every time. They also mean the 11000-iteration key derivation runs on
        // every call.
        return encryptionUsingAESGCM(passPhrase,
                CryptoUtils.getRandomNonce(SALT_SIZE),
                CryptoUtils.getRandomNonce(IV_SIZE), plainText, plainText.length);
    }
}
