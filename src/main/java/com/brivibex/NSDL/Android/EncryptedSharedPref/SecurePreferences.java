/*
 * Keeps small typed values in an encrypted SharedPreferences file and hides the encryption setup
 * behind plain get and put calls. The constructor opens the file once. Every other method then
 * works on that one sharedPreferences instance. Each write opens its own editor and applies it
 * alone, so two puts are two separate commits.
 */
package com.brivibex.NSDL.Android.EncryptedSharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SecurePreferences {
    /**
     * Name of the backing file; changing it opens a new, empty file, and values already stored
     * become unreachable through this class.
     */
    private static final String PREFERENCES_FILE = "secret_shared_prefs";
    private SharedPreferences sharedPreferences;

    public SecurePreferences(Context context) {
        try {
            // Returns the alias of an AES-256-GCM master key in the Android Keystore, creating the
            // key on first use and reusing it afterwards.
            var masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Key names use deterministic SIV encryption, so the same name always maps to the same
            // stored entry and lookups work; values use GCM.
            sharedPreferences = EncryptedSharedPreferences.create(
                    PREFERENCES_FILE,
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            // On failure the cause is passed on to the caller.
            throw new IllegalStateException("Unable to open encrypted preferences", e);
        }
    }

    /**
     * Removes every entry in the encrypted file, leaving it empty.
     */
    public void clear() {
        var editor = sharedPreferences.edit();
        editor.clear();
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get already sees the change.
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent; as with any SharedPreferences, reading a value
     * stored under another type throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        var editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        var editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        var editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        var editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        var editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        var editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
