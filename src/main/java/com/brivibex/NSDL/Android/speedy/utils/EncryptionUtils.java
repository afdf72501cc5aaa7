package com.brivibex.NSDL.Android.speedy.utils;

import android.util.Base64;

import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {
	public static String getEncryptedTextFor(String msg) {
		String encyptedString=null;
		try{
			Cipher c= Cipher.getInstance("AES/CBC/PKCS5Padding");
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
            byte[] msg1 = msg.getBytes();
            md.reset();
            md.update(msg1);
            String encrStr=Base64.encodeToString(md.digest(), Base64.DEFAULT);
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
            encyptedByteArray=Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            
        } catch (Exception e) {
        }
		
		return encyptedByteArray;
	}
}
