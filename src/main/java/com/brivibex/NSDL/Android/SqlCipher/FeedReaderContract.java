/*
 * Names the table and its columns in one place, so the CREATE TABLE string in FeedReaderDbHelper
 * and the ContentValues keys in CRUDCipher use the same spellings.
 */
package com.brivibex.NSDL.Android.SqlCipher;

import android.provider.BaseColumns;

public final class FeedReaderContract {
	public FeedReaderContract() {
	}

	/* Inner class that defines the table contents */
	public static abstract class FeedEntry implements BaseColumns {
		/**
		 * FeedEntry implements BaseColumns, which supplies the _ID column used as the primary key.
		 */
		public static final String TABLE_NAME = "QrCodeSpeede";
		public static final String COLUMN_NAME_PRTKEY = "prtkey";
		public static final String COLUMN_NAME_CLIENTID = "clientid";
		public static final String COLUMN_NAME_PUBKEY = "pubkey";
		public static final String COLUMN_NAME_NONCE = "nonce";
		public static final String COLUMN_NAME_SIGNNONCE = "signnonce";
		public static final String COLUMN_NAME_STATE = "state";
	}
}
