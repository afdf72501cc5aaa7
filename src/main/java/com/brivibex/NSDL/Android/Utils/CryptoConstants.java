package com.brivibex.NSDL.Android.Utils;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CryptoConstants {

    /**
     * The AES key for Crypt: the first 16 bytes (UTF-8) of NSDLApplication.getEncryptionKey().
     */
    public static byte[] getStringBytes() {
        // copyOf pads with zero bytes when the key is shorter than 16 bytes and drops any bytes
        // past 16; a 10-byte key gets 6 zeros added.
        return Arrays.copyOf(NSDLApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8), 16);
    }
}
