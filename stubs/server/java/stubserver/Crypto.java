// Part of the stand-in server for the app's backend: the ciphers and hashes it shares with the app.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    /** Key of the Entry.do envelope: the first 16 bytes (UTF-8) of the app's encryption key. */
    static final byte[] ENTRY_KEY = Arrays.copyOf("ENCRYPTION_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16);

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int SALT_SIZE = 32;
    /**
     * GCM takes IVs of any nonzero length. This size must match the app's.
     */
    private static final int IV_SIZE = 32;
    private static final int TAG_SIZE = 16;

    /** One key pair for every server in this JVM: the app reads the server key once per process, as it keeps a built-in one. */
    private static final KeyPair RSA_KEYS = keyPair();

    private final KeyPair rsa = RSA_KEYS;

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 X.509 form of this server's RSA public key, as the app takes it from the setting. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    // ---- Entry.do envelope: AES/ECB/PKCS5Padding, standard Base64 ----

    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ENTRY_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ENTRY_KEY, "AES"));
        // The MIME decoder skips line breaks, so wrapped Base64 input still decodes.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }

    // ---- credential hashes ----

    /** Base64(MD5(x)): the stored form of passwords and MPINs. */
    static String md5(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return Base64.getEncoder().encodeToString(md.digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64(MD5(stored + salt)), where stored is Base64(MD5(x)): the salted login value. */
    static String md5Salted(String stored, String salt) {
        // The salt is appended to the stored hash string, not to the raw secret.
        return md5(stored + salt);
    }

    /** PKCE S256: base64url without padding of SHA-256 of the verifier. */
    static String pkceS256(String verifier) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return Base64.getUrlEncoder().withoutPadding().encodeToString(sha.digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HYB envelope: RSA-OAEP(SHA-256, MGF1-SHA-256) passphrase, AES-GCM via PBKDF2 ----

    String rsaDecrypt(String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate(),
                new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec gcmKey(String passPhrase, byte[] salt) throws Exception {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(passPhrase.toCharArray(), salt, 11000, 256)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /** Base64(salt | iv | tag | ciphertext). */
    static String gcmEncrypt(String passPhrase, String plain) throws Exception {
        byte[] salt = bytes(SALT_SIZE);
        byte[] iv = bytes(IV_SIZE);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, gcmKey(passPhrase, salt), new GCMParameterSpec(TAG_SIZE * 8, iv));
        byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Java puts the tag after the ciphertext. This layout moves it ahead, so a 5-byte text
        // gives 32+32+16+5 = 85 bytes before Base64.
        int length = out.length - TAG_SIZE;
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(SALT_SIZE + IV_SIZE + out.length)
                .put(salt).put(iv).put(out, length, TAG_SIZE).put(out, 0, length).array());
    }

    static String gcmDecrypt(String passPhrase, String encoded) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(encoded);
        byte[] salt = Arrays.copyOfRange(all, 0, SALT_SIZE);
        byte[] iv = Arrays.copyOfRange(all, SALT_SIZE, SALT_SIZE + IV_SIZE);
        int start = SALT_SIZE + IV_SIZE + TAG_SIZE;
        // Rebuilds ciphertext followed by tag, the order Cipher expects when decrypting.
        byte[] withTag = ByteBuffer.allocate(all.length - SALT_SIZE - IV_SIZE)
                .put(all, start, all.length - start).put(all, SALT_SIZE + IV_SIZE, TAG_SIZE).array();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, gcmKey(passPhrase, salt), new GCMParameterSpec(TAG_SIZE * 8, iv));
        return new String(cipher.doFinal(withTag), StandardCharsets.UTF_8);
    }

    /** Opens {"status": AESGCM(pass, json), "statusValue": RSA(pass)}; returns {pass, plain text}. */
    String[] hybOpen(String body) throws Exception {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String pass = rsaDecrypt(request.get("statusValue").getAsString());
        // The passphrase is returned so the reply can be sealed with the same one.
        return new String[]{pass, gcmDecrypt(pass, request.get("status").getAsString())};
    }

    /** {"status": AESGCM(pass, json)}. */
    static String hybSeal(String pass, String json) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", gcmEncrypt(pass, json));
        return reply.toString();
    }

    // ---- random values ----

    static byte[] bytes(int count) {
        byte[] out = new byte[count];
        RANDOM.nextBytes(out);
        return out;
    }

    static String digits(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each digit is drawn separately and leading zeros are kept, so the length is always
            // count.
            out.append(RANDOM.nextInt(10));
        }
        return out.toString();
    }

    static String token(int byteCount) {
        // URL-safe Base64 without padding. For example, 32 bytes give 43 characters.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes(byteCount));
    }
}
