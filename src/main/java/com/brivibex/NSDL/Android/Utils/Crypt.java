package com.brivibex.NSDL.Android.Utils;

import com.brivibex.NSDL.Android.SqlCipher.EncryptionDecryption;

// Same cipher as EncryptionDecryption; its static encrypt(String, byte[]) and decrypt(String, byte[]) are inherited.
public class Crypt extends EncryptionDecryption {
}
