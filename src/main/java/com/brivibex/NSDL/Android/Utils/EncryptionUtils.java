/*
 * Hashing and encryption helpers: AES-CBC of text with a key taken from the application key, one-
 * and two-round MD5 digests in Base64, a PKCE verifier and its S256 challenge, and RSA through
 * KYCEncryptionClass. Every method except encryptDataRSA catches its own errors and returns null
 * or the text "exception" instead of throwing. createChallengeCode hashes the verifier string that
 * generateCodeVerifier returns.
 */
package com.brivibex.NSDL.Android.Utils;

import android.util.Base64;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {
	public static String getEncryptedTextFor(String msg) {
		String encyptedString=null;
		try{
			Cipher c= Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Zero-filled, so an application key shorter than 16 UTF-8 bytes leaves the rest as
			// zeros and a longer one is cut to its first 16, giving an AES-128 key.
			byte[] saltBytes = new byte[16];

			byte[] saltBytes1 = NSDLApplication.getKey().getBytes("UTF-8");

			int len=saltBytes1.length;
			if(len>16)
				len=16;
			System.arraycopy(saltBytes1, 0, saltBytes, 0, len);
			SecretKeySpec secretKey = new SecretKeySpec(saltBytes, "AES");
			byte[] ivBytes = new byte[16];

			// the key bytes double as the IV
			System.arraycopy(saltBytes, 0, ivBytes, 0, 16);

			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes,0,16);

			c.init(Cipher.ENCRYPT_MODE,secretKey,ivSpec);
			byte[] encodedBytes = c.doFinal(msg.getBytes("UTF-8"));
			// DEFAULT Base64 breaks lines every 76 characters and ends with a newline; any failure
			// is logged and null is returned.
			encyptedString= Base64.encodeToString(encodedBytes, Base64.DEFAULT);
			
			NSDLLogs.logE("======Encrpted:- ",encyptedString);
		}catch(Exception e){
			NSDLLogs.logE("======Exception:- ",e.getMessage());
		}
		return encyptedString;
	}
	
	public static String getEncryptedTextMd5(String msg){
		String encyptedByteArray="exception";
		try {
		

            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] msg1 = msg.getBytes();
            md.reset();
            md.update(msg1);
            String encrStr=Base64.encodeToString(md.digest(), Base64.DEFAULT);
            // trim drops the newline that DEFAULT Base64 adds before "12345" is appended; the
            // final Base64.DEFAULT result keeps its own trailing newline.
            encrStr=encrStr.trim()+"12345";
            
            MessageDigest md1 = MessageDigest.getInstance("MD5");
            byte[] encHashStr = encrStr.getBytes();
            md1.reset();
            md1.update(encHashStr);
            encyptedByteArray=Base64.encodeToString(md1.digest(), Base64.DEFAULT);
            
        } catch (Exception e) {
        }
		
		return encyptedByteArray;
	}

	public static String getEncryptedTextMd5random(String msg, String random){
		String encyptedByteArray="exception";
		try {
		

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] msg1 = msg.getBytes();
            md.reset();
            md.update(msg1);
            // NO_WRAP output has no newline, so trim changes nothing; a null random is appended as
            // the text "null".
            String encrStr=Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            encrStr=encrStr.trim()+ random;
            
            MessageDigest md1 = MessageDigest.getInstance("MD5");
            byte[] encHashStr = encrStr.getBytes();
            md1.reset();
            md1.update(encHashStr);
            encyptedByteArray=Base64.encodeToString(md1.digest(), Base64.NO_WRAP);
            
        } catch (Exception e) {
        }
		
		return encyptedByteArray;
	}
	
	public static String getEncryptedTextMd5WithoutSalt(String msg){
		String encyptedByteArray="exception";
		try {
		

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] msg1 = msg.getBytes();
            md.reset();
            md.update(msg1);
            // A 16-byte MD5 digest always encodes to 24 characters ending in "==".
            encyptedByteArray=Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            
        } catch (Exception e) {
        }
		
		return encyptedByteArray;
	}
	/**
	 * Same shape as getEncryptedTextMd5random: B64(MD5(B64(MD5(msg)) + random)), without line breaks.
	 */
	public static String getEncryptedTextMd5randomMarginPledge(String msg, String random){
		return getEncryptedTextMd5random(msg, random);
	}

	/**
	 * A random URL-safe Base64 string of the given length (PKCE code verifier).
	 */
	public static String generateCodeVerifier(int length){
		byte[] randomBytes = new byte[length];
		new SecureRandom().nextBytes(randomBytes);
		// length bytes encode to ceil(4*length/3) unpadded characters, never fewer than length, so
		// the cut stays in range: 64 bytes give 86 characters, cut to 64.
		return Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, length);
	}

	/**
	 * PKCE S256: base64url (no padding) of SHA-256 of the verifier.
	 */
	public static String createChallengeCode(String codeVerifier){
		String challenge = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The 32-byte SHA-256 digest encodes to 43 characters; a null verifier is caught and
			// null is returned.
			challenge = Base64.encodeToString(md.digest(codeVerifier.getBytes(StandardCharsets.US_ASCII)), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			NSDLLogs.logE("======Exception:- ",e.getMessage());
		}
		return challenge;
	}

	/**
	 * RSA/ECB/OAEPWithSHA-256AndMGF1Padding with the server public key.
	 */
	public static String encryptDataRSA(String data) throws GeneralSecurityException {
		// Uses whatever KYCEncryptionClass.sSignedToken holds at the moment of the call.
		return KYCEncryptionClass.asymmetricEncryptionUsingRSA(data, KYCEncryptionClass.sSignedToken);
	}
}
