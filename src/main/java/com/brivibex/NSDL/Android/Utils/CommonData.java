/*
 * Static helpers with no state of their own: zero-padded numbers and random digit strings, amount
 * and date formatting, and opening web pages from a links dialog or a built query URL.
 * getEncryptionURL and getDecryptionURL both call Crypt with the same CryptoConstants bytes, so
 * one wraps requests and the other reads the encrypted replies.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.NSDL.Android.POJOClass.DecryptionPojo;
import com.brivibex.NSDL.Android.R;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CommonData {

	/**
	 * Pads to at least two digits with %02d: 7 gives "07", 12 stays "12", and 123 is not cut.
	 */
	public static String getPaddedNumber(int cdslSelectedYear) {
		return String.format("%02d", cdslSelectedYear);
	}
	/**
	 * Returns four digits, not six: nextInt(10000) gives 0 to 9999 and the loop prepends zeros, so
	 * 42 becomes "0042".
	 */
	public static String generate6DigitRandomNo() {

		SecureRandom random=new SecureRandom();		
		int no=random.nextInt(10000);
		String randomNo=""+no;

		if(randomNo.length()!=4) {
			int len=randomNo.length();

			for(int i=len;i<4;i++) {
				randomNo="0"+randomNo;
			}
		}
		return randomNo;
	}
	/**
	 * Returns nine digits: nextInt(1000000000) gives 0 to 999999999, padded on the left, so 12345
	 * becomes "000012345".
	 */
	public static String generate7DigitRandomNo() {

		SecureRandom random=new SecureRandom();		
		int no=random.nextInt(1000000000);
		String randomNo=""+no;

		if(randomNo.length()!=9) {
			int len=randomNo.length();

			for(int i=len;i<9;i++) {
				randomNo="0"+randomNo;
			}
		}
		return randomNo;
	}

	/**
	 * The Entry.do request envelope: {"encryptedInput": Crypt.encrypt(json)}.
	 */
	public static HashMap<String, String> getEncryptionURL(JsonObject jsonObject) {
		HashMap<String, String> params = new HashMap<>();
		params.put("encryptedInput", Crypt.encrypt(jsonObject.toString(), CryptoConstants.getStringBytes()));
		return params;
	}

	/**
	 * Reverses getEncryptionURL for a reply by decrypting its encryptedOutput with the same key
	 * bytes.
	 */
	public static String getDecryptionURL(DecryptionPojo decryptionPojo) {
		return Crypt.decrypt(decryptionPojo.getEncryptedOutput(), CryptoConstants.getStringBytes());
	}

	/**
	 * The build label shown on the login screens; only UAT and STAGING builds put their name in it.
	 */
	public static String getDateWithFlavor() {
		// Returns only today's date as dd-MMM-yyyy, with English month names and the device time
		// zone.
		return getCurrentDateTimeInFormat("dd-MMM-yyyy");
	}

	/**
	 * The scrolling notice on the login screens.
	 */
	public static String getDashboardMessage() {
		return "Never share your password, MPIN or OTP with anyone.";
	}

	/**
	 * Formats an amount as "<INR> 1,23,456.78", with the decimals at 70% size.
	 */
	public static SpannableString setRechargeAmount(Context context, String strAmount) {
		if (strAmount == null || strAmount.trim().isEmpty())
			return new SpannableString("");
		// Strips rupee signs, commas, spaces and no-break spaces so an already formatted value
		// parses again; anything else left, such as letters, makes parseDouble throw
		// NumberFormatException.
		String raw = strAmount.replaceAll("\u20b9", "").replaceAll(",", "").replaceAll(" ", "").replaceAll("\u00a0", "");
		if (TextUtils.isEmpty(raw))
			raw = "0";
		NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "IN"));
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		String amount = context.getString(R.string.INR) + " " + format.format(Double.parseDouble(raw));
		// The first dot in the whole label marks the decimals, so the INR string must hold no dot;
		// e.g. "1,23,456.7" is reformatted with two fraction digits and the "70" after the dot is
		// drawn at 70% size.
		int indexOfDot = amount.indexOf(".");
		SpannableString string = new SpannableString(amount);
		string.setSpan(new RelativeSizeSpan(0.7f), indexOfDot + 1, amount.length(), 0);
		return string;
	}

	public static void openWebpage(Activity activity, String url) {
		// ACTION_VIEW lets the system pick an app for the URL; startActivity throws
		// ActivityNotFoundException when none can handle it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Reformats a date string; the input is returned unchanged when it does not match fromFormat.
	 */
	public static String getFormatDate(String date, String fromFormat, String toFormat) {
		try {
			// English is used on both sides so month names parse and print the same on any device;
			// a null date or pattern raises NullPointerException, which is caught, while an
			// invalid pattern still throws IllegalArgumentException.
			Date parsed = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date);
			return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(parsed);
		} catch (ParseException | NullPointerException e) {
			return date;
		}
	}

	/**
	 * The "Links" dialog of the login screens: each row opens its page in the browser.
	 */
	public static void showTrobleShootDialog(FragmentActivity activity) {
		final String[] titles = {"Privacy Policy", "SCORES (SEBI Complaints Redress System)"};
		final String[] urls = {"https://depository.example/about/privacy-policy.php", "https://www.scores.gov.in/scores/Welcome.html"};
		// Row i opens urls[i], so the two arrays must keep the same length and order; Close has no
		// listener and only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("Links")
				.setItems(titles, (dialog, which) -> openWebpage(activity, urls[which]))
				.setNegativeButton("Close", null)
				.show();
	}

	/**
	 * The e-voting service provider page: url?data=...&source_entity_id=...
	 */
	public static String getConcatenatingURL(String url, String data, String sourceEntityId) throws UnsupportedEncodingException {
		// Both values are UTF-8 form-encoded, so a space becomes "+", but url is appended as is
		// and should carry no query of its own because "?" is added here.
		return url + "?data=" + URLEncoder.encode(data, "UTF-8") + "&source_entity_id=" + URLEncoder.encode(sourceEntityId, "UTF-8");
	}

	public static String getCurrentDateTimeInFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
	}

}
