/*
 * Plain Activity whose only behaviour is showing the activity_basic layout when created.
 */
package com.brivibex.NSDL.Android.speedy.utils;

import android.app.Activity;
import android.os.Bundle;

import com.brivibex.NSDL.Android.R;

public class BasicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic);
	}
}
