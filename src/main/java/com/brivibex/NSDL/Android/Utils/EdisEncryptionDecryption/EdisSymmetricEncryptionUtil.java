package com.brivibex.NSDL.Android.Utils.EdisEncryptionDecryption;

import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;

public class EdisSymmetricEncryptionUtil {

    /**
     * Decrypts the "value" of an EDIS reply with the same cipher and key as Crypt.
     */
    public static String symmetricDecryptionUsingAES(String value) {
        // The key comes from CryptoConstants, so it must match the key the reply was encrypted
        // with; any failure behaves as Crypt.decrypt does.
        return Crypt.decrypt(value, CryptoConstants.getStringBytes());
    }
}
