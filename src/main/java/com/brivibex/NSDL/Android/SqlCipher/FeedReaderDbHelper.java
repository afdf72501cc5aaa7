/*
 * Builds the SQL text for creating and dropping the FeedEntry table and hands out one shared
 * helper object through a synchronized lazy getter.
 */
package com.brivibex.NSDL.Android.SqlCipher;

import android.content.Context;

import com.brivibex.NSDL.Android.SqlCipher.FeedReaderContract.FeedEntry;

public class FeedReaderDbHelper  {

	private static FeedReaderDbHelper instance;
	private static final String TEXT_TYPE = " TEXT";

	// If you change the database schema, you must increment the database
	// version.
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "NsdlSpeede.db";


	/**
	 * Expands to CREATE TABLE QrCodeSpeede (_id INTEGER PRIMARY KEY, clientid TEXT, prtkey TEXT,
	 * pubkey TEXT, nonce TEXT, signnonce TEXT, state TEXT ); TEXT_TYPE starts with a space so each
	 * name and type stay apart.
	 */
	private static final String SQL_CREATE_ENTRIES = "CREATE TABLE "
			+ FeedReaderContract.FeedEntry.TABLE_NAME + " (" + FeedEntry._ID
			+ " INTEGER PRIMARY KEY," + FeedEntry.COLUMN_NAME_CLIENTID
			+ TEXT_TYPE + "," + FeedEntry.COLUMN_NAME_PRTKEY + TEXT_TYPE + ","
			+ FeedEntry.COLUMN_NAME_PUBKEY + TEXT_TYPE + ","
			+ FeedEntry.COLUMN_NAME_NONCE + TEXT_TYPE + ","
			+ FeedEntry.COLUMN_NAME_SIGNNONCE + TEXT_TYPE + ","
			+ FeedEntry.COLUMN_NAME_STATE + TEXT_TYPE + " )";

	/**
	 * IF EXISTS keeps the drop from failing when the table is absent.
	 */
	private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS "
			+ FeedEntry.TABLE_NAME;


	public FeedReaderDbHelper(Context context) {
	}

    /**
     * Only the first call's context reaches the constructor; later calls return the same object
     * and ignore their argument.
     */
    public synchronized static FeedReaderDbHelper getInstance(Context context) {
        if(instance==null)
            instance=new FeedReaderDbHelper(context);

        return instance;
    }

}
