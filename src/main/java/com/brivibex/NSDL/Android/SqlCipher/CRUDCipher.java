/*
 * Keeps six strings given at construction and copies them into a ContentValues keyed by the
 * FeedEntry column names, one value per column of the table built in FeedReaderDbHelper.
 */
package com.brivibex.NSDL.Android.SqlCipher;

import android.content.ContentValues;
import android.content.Context;

import com.brivibex.NSDL.Android.SqlCipher.FeedReaderContract.FeedEntry;

public class CRUDCipher {

    private Context context;
    private String prtkey;
    private String pubkey;
    private String nonce;
    private String signednonce;
    private String state;
    private String clientID;
    private String securepin;

    /**
     * With only a context, every string field stays null, so insertSthToDb puts null into all six
     * columns.
     */
    public CRUDCipher(Context con) {

        context = con;

    }

    public CRUDCipher(Context con, String qrprtKey, String qrPubKey,
                      String qrNonce, String qrSignedKey, String qrState, String qrClientID) {

        context = con;
        prtkey = qrprtKey;
        pubkey = qrPubKey;
        nonce = qrNonce;
        signednonce = qrSignedKey;
        state = qrState;
        clientID = qrClientID;

    }

    public void insertSthToDb() {

        ContentValues values = new ContentValues();

        // Keys come from FeedEntry so they match the CREATE TABLE column names; securepin is not
        // among the values put.
        values.put(FeedEntry.COLUMN_NAME_PRTKEY, prtkey);
        values.put(FeedEntry.COLUMN_NAME_CLIENTID, clientID);
        values.put(FeedEntry.COLUMN_NAME_PUBKEY, pubkey);
        values.put(FeedEntry.COLUMN_NAME_NONCE, nonce);
        values.put(FeedEntry.COLUMN_NAME_SIGNNONCE, signednonce);
        values.put(FeedEntry.COLUMN_NAME_STATE, state);
    }

}
