package com.brivibex.NSDL.Android.QRCode;

/**
 * A generated key pair: both keys Base64-encoded, plus the encoded public key bytes.
 */
public class KeyPairStore {
    /**
     * Both strings stay null until set.
     */
    private String publicKey;
    private String privateKey;
    private byte[] publicKeyBytes;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * The array is stored as passed, not copied, and this class has no getter for it.
     */
    public void setPublicKeyBytes(byte[] publicKeyBytes) {
        this.publicKeyBytes = publicKeyBytes;
    }
}
