/*
 * Builds and sends the app's server requests. Each request method fills a HashMap of form fields
 * with a numeric functionId, the caller's identifiers and the device fields read from viewUtils,
 * passes the map to a new RequestPostTask tied to the activity, and blocks until that task returns
 * the response text. Password and MPIN values go through EncryptionUtils before they enter the
 * map, and any method that calls getEncryptedTextMd5random first draws a random value from
 * CommonData and sends that same value as sValue. Login, change-password and reset-password pick
 * one of two encodings by comparing the app version with 2.0.2. Most methods also rebuild a query
 * string in an instance StringBuilder, and several of those builders are shared between methods,
 * so one instance should serve one call at a time. The static helpers at the top turn a key and a
 * message into a lowercase hex HMAC, which integrityCheckCall uses to sign its fields.
 */
package com.brivibex.NSDL.Android.speedy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.brivibex.NSDL.Android.asynctask.RequestPostTask;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One instance is bound to one activity. The StringBuilder fields below are cleared and refilled
 * inside the request methods, and StringBuilder has no locking, so calls on one instance should
 * run one after another and never from several threads at once.
 */
public class WebServicesParams {

	/**
	 * Activity handed to ViewUtils in the constructor and to every RequestPostTask this class
	 * creates.
	 */
	private Activity _context;
	/**
	 * Each builder below is emptied at the start of the method that fills it. It then receives the
	 * endpoint URL followed by ampersand-joined name=value pairs, and that text stays in the field
	 * until the next call clears it.
	 */
	private StringBuilder loginRequestStringBuffer = new StringBuilder();
	/**
	 * Shared by SOHWebserviceCall, mutualFundWebserviceCall, portfolioGraph and logout. Each of
	 * them clears it first, so it holds only the text of whichever of the four ran last.
	 */
	private StringBuilder sohRequestStringBuffer = new StringBuilder();
	private StringBuilder edisRequestStringBuffer = new StringBuilder();
	private StringBuilder edisConfirmRequestStringBuffer = new StringBuilder();
	private StringBuilder forgotPasswordStringBuffer = new StringBuilder();
	private StringBuilder isinRequestStringBuffer = new StringBuilder();
	private StringBuilder regRequestStringBuffer = new StringBuilder();
	private StringBuilder resetRequestStringBuffer = new StringBuilder();
	private StringBuilder changepasswordRequestStringBuffer = new StringBuilder();
	private StringBuilder porfolioRequestStringBuffer = new StringBuilder();
	private StringBuilder isindetailsRequestStringBuffer = new StringBuilder();
	private StringBuilder resendOtpRequestStringBuffer = new StringBuilder();
	/**
	 * Filled only by otpWebserviceCall, yet its current text is the first argument that many other
	 * methods pass to RequestPostTask. It is empty until otpWebserviceCall has run on this
	 * instance.
	 */
	private StringBuilder otpRequestStringBuffer = new StringBuilder();
	private StringBuilder viewInstStringBuffer = new StringBuilder();
	private StringBuilder getIsinListStringBuffer = new StringBuilder();
	private StringBuilder cmListStringBuffer = new StringBuilder();
	private StringBuilder marketTypeListStringBuffer = new StringBuilder();
	private StringBuilder settlementNoListStringBuffer = new StringBuilder();
	/**
	 * Shared by submitDebitInstService, submitMutualFundService and confirmMutualFundService, each
	 * of which clears it before writing.
	 */
	private StringBuilder submitDebitInstStringBuffer = new StringBuilder();
	private StringBuilder resetUserIdStringBuffer = new StringBuilder();
	private StringBuilder resetUserIdOtpStringBuffer = new StringBuilder();
	private StringBuilder regenarateOtpUserIdStringBuffer = new StringBuilder();
	private StringBuilder UserHelpStringBuffer = new StringBuilder();
	/**
	 * Holds the unseparated field text that integrityCheckCall signs. It is reset with
	 * setLength(0) on every call.
	 */
	private StringBuilder integritycheckBuffer = new StringBuilder();
	private StringBuilder generateOtploginRequestStringBuffer = new StringBuilder();
	private StringBuilder OtploginRequestStringBuffer = new StringBuilder();
	private StringBuilder reGenerateOtploginRequestStringBuffer = new StringBuilder();
	private StringBuilder generateOtpforSetMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder regenerateOtpforSetMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder setMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder mpinLoginRequestStringBuffer = new StringBuilder();
	/**
	 * Shared by generateOtpForgotMpinWebserviceCall, generateOtpForgotMpinWebserviceCallALogin and
	 * RegistertermsCondition.
	 */
	private StringBuilder generateOtpForForgotMpinRequestStringBuffer = new StringBuilder();
	/**
	 * Shared by reGenerateOtpForForgotMpinWebserviceCall and its ALogin variant.
	 */
	private StringBuilder reGenerateOtpForForgotMpinRequestStringBuffer = new StringBuilder();
	/**
	 * Shared by forgetMpinWebserviceCall, forgetMpinWebservicenew and
	 * forgetMpinWebservicenewALogin.
	 */
	private StringBuilder forgotMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder changeMpinRequestStringBuffer = new StringBuilder();
	/**
	 * Receives, with no separators and in a fixed order, the same values that loginWebserviceCall
	 * and loginMpinWebserviceCall put in their parameter maps. On the salted paths the sequence
	 * ends with sValue.
	 */
	private StringBuilder checkSumBuilder = new StringBuilder();
	/**
	 * Source of the device fields (app version, IMEI, UUID and OS version) that the requests
	 * carry. It is created once in the constructor.
	 */
	private ViewUtils viewUtils;
	/**
	 * Standard JCA name for HMAC over SHA-512. The resulting 64-byte tag becomes 128 characters
	 * once it is hex-encoded.
	 */
	private static final String HMAC_SHA512 = "HmacSHA512";

	/**
	 * Stores the activity and builds ViewUtils from it. Every request method reads viewUtils, so
	 * it must exist before any of them runs.
	 */
	public WebServicesParams(Activity context) {

		this._context = context;
		viewUtils = new ViewUtils(_context);
	}

	// ----------------------------------------------------------------
	// Creates a hex-encoded HMAC-SHA512 of the message with the given key.
	// ----------------------------------------------------------------

	private String generateHMAC(final String partialMessage, final String key)
			throws Exception {
		// Stays null when any of the three caught exceptions occurs, and that null is what the
		// method returns.
		String output = null;
		try {
			// Key and message are both converted to UTF-8 bytes, so reproducing the tag elsewhere
			// needs the same encoding for both.
			final byte[] input = key.getBytes("UTF-8");
			// If no provider offers HmacSHA512, NoSuchAlgorithmException lands in the catch below
			// and the output stays null.
			final Mac mac = Mac.getInstance(HMAC_SHA512);
			final SecretKeySpec secretKeySpec = new SecretKeySpec(input,
					HMAC_SHA512);
			// init must come before doFinal. doFinal then computes the tag over the whole message
			// in one step.
			mac.init(secretKeySpec);
			output = bytesToHex(mac.doFinal(partialMessage.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException ex) {
			//
		} catch (NoSuchAlgorithmException ex) {
			//
		} catch (InvalidKeyException ex) {
			//
		}

		return output;
	}

	// --------------------------------------------------------
	// Function for converting bytes to hex values.
	// --------------------------------------------------------
	public static String bytesToHex(byte[] bytes) {
		// Lookup table of the sixteen lowercase hex digits, indexed by a 4-bit value.
		final char[] hexArray = "0123456789abcdef".toCharArray();
		// Two output characters per input byte, so the 64 bytes of an HMAC-SHA512 give 128
		// characters.
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			// Masking removes Java's sign extension. Byte -1 becomes 255 instead of -1, which
			// keeps both table indexes in the range 0 to 15.
			v = bytes[j] & 0xFF;
			// High nibble first. For byte 0x3C (60), 60 >>> 4 is 3, which gives the character 3.
			hexChars[j * 2] = hexArray[v >>> 4];
			// Low nibble second. 60 & 0x0F is 12, which gives c, so the pair reads 3c.
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		// An empty array yields an empty string.
		return new String(hexChars);
	}

	// ---------------------------------------------------------
	// Creates a hex-encoded HMAC of the message with the given key and
	// algorithm; returns null on failure.
	// -------------------------------------------------------
	public static String hmacDigest(String msg, String keyString,
			String algo) {
		String digest = null;
		try {
			// The key is read as UTF-8. The caller's algo string names both the key spec and the
			// Mac, so it must be a name that Mac.getInstance accepts, such as HMAC_SHA512 here.
			SecretKeySpec key = new SecretKeySpec(
					(keyString).getBytes("UTF-8"), algo);
			// An unknown algo name raises NoSuchAlgorithmException, which is swallowed below and
			// leaves digest null.
			Mac mac = Mac.getInstance(algo);
			mac.init(key);

			// The message is encoded as ASCII while the key uses UTF-8. Only for ASCII messages
			// does each character become exactly one byte of signed input.
			byte[] bytes = mac.doFinal(msg.getBytes("ASCII"));

			// Collects two hex digits per byte of the tag.
			StringBuffer hash = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Integer.toHexString drops leading zeros, so a byte of 5 gives just 5.
				String hex = Integer.toHexString(0xFF & bytes[i]);
				// The padding restores two digits per byte, so 5 becomes 05 and the digest stays
				// at twice the byte length.
				if (hex.length() == 1) {
					hash.append('0');
				}
				hash.append(hex);
			}
			digest = hash.toString();
		} catch (UnsupportedEncodingException e) {
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		// null if encoding, key or algorithm lookup failed. Any other runtime exception is not
		// caught here.
		return digest;
	}
	
	//----------------------------------------------------------------------
	// Function use for creating HMAC value.
	// ----------------------------------------------------------------------
	public static String hmacDigestCalculate(String msg, String keyString) {
		String digest = null;
		try {
			// Uses the platform default charset for both key and message, which is UTF-8 on
			// Android. For ASCII input this gives the same hex text as hmacDigest called with
			// HMAC_SHA512.
			SecretKeySpec key = new SecretKeySpec((keyString).getBytes(),
					HMAC_SHA512);
			Mac mac = Mac.getInstance(HMAC_SHA512);
			mac.init(key);
			// The no-argument getBytes declares no UnsupportedEncodingException, so only key and
			// algorithm failures are caught.
			final byte[] bytes = mac.doFinal(msg.getBytes());
			digest = toHexString(bytes);
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		
		// Returns null when the key or the algorithm is rejected.
		return digest;
	}
	
	//--------------------------------------------------------
	// Function use for converting into HEX value.
	// ---------------------------------------------------------

	private static String toHexString(byte[] bytes) {
		// A Formatter created without a destination writes into its own StringBuilder, whose text
		// toString returns.
		Formatter formatter = new Formatter();

		for (byte b : bytes) {
			// %02x prints a byte as unsigned two-digit hex, so -1 gives ff and 10 gives 0a. This
			// matches bytesToHex.
			formatter.format("%02x", b);
		}

		// An empty array returns an empty string.
		return formatter.toString();
	}

	/**
	 * Sends functionId 1000 with the upper-cased user id and an encoded password, then returns the
	 * server's reply text after waiting at most 30 seconds. The app version decides the encoding:
	 * exactly 2.0.2 (case ignored) takes the unsalted path, and any other value, such as 2.0.1 or
	 * 2.0.3, takes the salted path with sValue. A null username throws NullPointerException at
	 * toUpperCase.
	 */
	public String loginWebserviceCall(String username, String password)
			throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		// Resets NSDLApplication.sessionId to empty at the start of every login attempt, whichever
		// branch follows, and even if the request later fails or times out.
		NSDLApplication.sessionId = "";
		//check apk version is old then password will be send without randomno.
		if(viewUtils.mobAppversion().equalsIgnoreCase("2.0.2")) {
		// This branch runs only when the version reads exactly 2.0.2. The password is URL-encoded
		// and passed to getEncryptedTextFor, and no random value is sent.
		loginRequestStringBuffer.delete(0, loginRequestStringBuffer.length());
		loginRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		loginRequestStringBuffer.append("functionId=1000");
		loginRequestStringBuffer.append("&userId=" + username.toUpperCase());
		// URL-encoding happens before encryption, so a password such as a b&c is encrypted in the
		// form a+b%26c.
		loginRequestStringBuffer.append("&passWord=" + EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8")));
		loginRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		loginRequestStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		loginRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		loginRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		loginRequestStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		
		// The checksum text follows the map's field order with no separators. The map below, not
		// this text, is what the task receives.
		checkSumBuilder.append("1000");
		checkSumBuilder.append(username.toUpperCase());
		checkSumBuilder.append(""+EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8"))+"");
		checkSumBuilder.append("ANDROID");
		checkSumBuilder.append(""+viewUtils.mobAppversion()+"");
		checkSumBuilder.append(""+viewUtils.getImei()+"");
		checkSumBuilder.append(""+viewUtils.getUUID()+"");
		checkSumBuilder.append(""+viewUtils.mobOSVersion()+"");
		
		// The same values are put here again under their form names. A HashMap keeps no insertion
		// order, so the order of fields in the map carries no meaning.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1000");
		// The user id is upper-cased in the map, the query text and the checksum alike, so input
		// ab12 is sent as AB12 everywhere.
		params.put("userId", username.toUpperCase());
		// The encoder is called again here instead of reusing an earlier result, so the map gets
		// its own result for the same input.
		params.put("passWord", EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8")));
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		
		// Waits up to 30000 ms for the task's result. A slower answer makes get throw
		// TimeoutException to the caller.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
		}
		else {
			// One random value is drawn per call and used three times below, so the salted
			// password, the checksum text and the sValue field all agree. The two CommonData
			// results are joined as text, so 123456 and 7654321 would give 1234567654321.
			String otpValue = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
			loginRequestStringBuffer.delete(0, loginRequestStringBuffer.length());
			loginRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
			loginRequestStringBuffer.append("functionId=1000");
			loginRequestStringBuffer.append("&userId=" + username.toUpperCase());
			// getEncryptedTextMd5random combines the plain password with otpValue. trim then drops
			// any leading or trailing whitespace from its result before it is sent.
			loginRequestStringBuffer.append("&passWord=" + EncryptionUtils.getEncryptedTextMd5random(password, otpValue).trim());
			loginRequestStringBuffer.append("&mobDeviceOS=ANDROID");
			loginRequestStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
			loginRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
			loginRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
			loginRequestStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
			// The random value travels in clear as sValue, next to the password it was mixed into.
			loginRequestStringBuffer.append("&sValue=" + otpValue);
			
			// The checksum starts with the function id, then takes the same values the map gets,
			// and ends with otpValue.
			checkSumBuilder.append("1000");
			checkSumBuilder.append(username.toUpperCase());
			checkSumBuilder.append(""+EncryptionUtils.getEncryptedTextMd5random(password, otpValue).trim()+"");
			checkSumBuilder.append("ANDROID");
			checkSumBuilder.append(""+viewUtils.mobAppversion()+"");
			checkSumBuilder.append(""+viewUtils.getImei()+"");
			checkSumBuilder.append(""+viewUtils.getUUID()+"");
			checkSumBuilder.append(""+viewUtils.mobOSVersion()+"");
			checkSumBuilder.append(otpValue);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("functionId", "1000");
			params.put("userId", username.toUpperCase());
			// The map receives the same salted, trimmed form as the query text, computed from the
			// same password and otpValue.
			params.put("passWord", "" + EncryptionUtils.getEncryptedTextMd5random(password, otpValue).trim());
			params.put("mobDeviceOS", "ANDROID");
			params.put("mobAppVersion", viewUtils.mobAppversion());
			params.put("imeiNumber", viewUtils.getImei());
			params.put("mobDeviceUuId", viewUtils.getUUID());
			params.put("mobOSVersion", viewUtils.mobOSVersion());
			params.put("sValue", otpValue);
			// Same 30-second limit as the unsalted branch.
			return new RequestPostTask(this._context, params).execute(
					"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Sends functionId 1001 with the user, client and depository ids exactly as given, plus the
	 * device fields, and waits at most 30 seconds for the reply. Unlike most requests here, userId
	 * is not upper-cased in the map.
	 */
	public String SOHWebserviceCall(String userId, String clientId, String dpId)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		// Clears the shared builder before this request's query text is written.
		sohRequestStringBuffer.delete(0, sohRequestStringBuffer.length());
		sohRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		sohRequestStringBuffer.append("functionId=1001");
		sohRequestStringBuffer.append("&userId=" + userId);
		sohRequestStringBuffer.append("&dpId=" + dpId);
		sohRequestStringBuffer.append("&clientId=" + clientId);
		sohRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		sohRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		sohRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		sohRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		sohRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());

		// The map keys use the same names as the query text. The map is what the task receives.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1001");
		params.put("userId", userId);
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion", viewUtils.mobOSVersion());

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Same fields and 30-second limit as SOHWebserviceCall, but with functionId 2016. It
	 * overwrites sohRequestStringBuffer, which replaces any text the other three users of that
	 * builder left there.
	 */
	public String mutualFundWebserviceCall(String userId, String clientId, String dpId)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		// Cleared first because this builder is shared with three other methods.
		sohRequestStringBuffer.delete(0, sohRequestStringBuffer.length());
		sohRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		sohRequestStringBuffer.append("functionId=2016");
		sohRequestStringBuffer.append("&userId=" + userId);
		sohRequestStringBuffer.append("&dpId=" + dpId);
		sohRequestStringBuffer.append("&clientId=" + clientId);
		sohRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		sohRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		sohRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		sohRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		sohRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "2016");
		params.put("userId", userId);
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion", viewUtils.mobOSVersion());

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}

	/**
	 * Sends functionId 1008 with the caller's ids and the device fields. Its first task argument
	 * is the full text of edisRequestStringBuffer, endpoint plus query string, where most methods
	 * pass only the endpoint. The builder therefore has to be filled before execute runs.
	 */
	public String EdisWebserviceCall(String userId, String clientId, String dpId)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		edisRequestStringBuffer.delete(0, edisRequestStringBuffer.length());
		edisRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		edisRequestStringBuffer.append("functionId=1008");
		edisRequestStringBuffer.append("&userId=" + userId);
		edisRequestStringBuffer.append("&dpId=" + dpId);
		edisRequestStringBuffer.append("&clientId=" + clientId);
		edisRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		edisRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		edisRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		edisRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		edisRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());
		// The map still carries every field the query text does, so the task receives the fields
		// both ways.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1008");
		params.put("userId", userId);
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		// Waits at most 30 seconds for the reply.
		return new RequestPostTask(this._context, params).execute(
				edisRequestStringBuffer.toString(),
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}

	/**
	 * Sends functionId 1019 with both passwords and waits without a time limit, so the calling
	 * thread stays blocked until the task finishes. As in login, app version 2.0.2 selects the
	 * unsalted encoding and any other version selects the salted one with sValue. userId must be
	 * non-null because it is upper-cased.
	 */
	public String changePasswordWebserviceCall(String userId, String clientId,
			String dpId, String oldPassword, String newPassword,
			String passWordFlag, boolean oldAppVersion) throws InterruptedException,
			UnsupportedEncodingException, ExecutionException,
			PackageManager.NameNotFoundException {
		//Check Apk Version is Old then password will be send without randomno.
		if(viewUtils.mobAppversion().equalsIgnoreCase("2.0.2")) {
		// Unsalted path: both passwords are URL-encoded as UTF-8 and then passed to
		// getEncryptedTextFor.
		changepasswordRequestStringBuffer.delete(0, changepasswordRequestStringBuffer.length());
		changepasswordRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		changepasswordRequestStringBuffer.append("functionId=1019");
		changepasswordRequestStringBuffer.append("&userId=" + userId.toUpperCase());
		changepasswordRequestStringBuffer.append("&dpId=" + dpId);
		changepasswordRequestStringBuffer.append("&clientId=" + clientId);
		changepasswordRequestStringBuffer.append("&oldPassword="+ EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(oldPassword, "UTF-8")));
		changepasswordRequestStringBuffer.append("&newPassword="+ EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(newPassword, "UTF-8")));
		changepasswordRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		changepasswordRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		changepasswordRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		changepasswordRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		changepasswordRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId","1019");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId",clientId);
		params.put("oldPassword","" + EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(oldPassword, "UTF-8")));
		params.put("newPassword","" + EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(newPassword, "UTF-8")));
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
		}
		else {
			// Salted path: a fresh random value is drawn on each call and reused for the old
			// password, the query text and sValue.
			String otpValue = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
			changepasswordRequestStringBuffer.delete(0, changepasswordRequestStringBuffer.length());
			changepasswordRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
			changepasswordRequestStringBuffer.append("functionId=1019");
			changepasswordRequestStringBuffer.append("&userId=" + userId.toUpperCase());
			changepasswordRequestStringBuffer.append("&dpId=" + dpId);
			changepasswordRequestStringBuffer.append("&clientId=" + clientId);
			// Only the old password is combined with otpValue, so sValue relates to the old
			// password alone.
			changepasswordRequestStringBuffer.append("&oldPassword="+ EncryptionUtils.getEncryptedTextMd5random(oldPassword, otpValue).trim());
			// The new password goes through getEncryptedTextMd5WithoutSalt, the same form that
			// registration and reset use on this path.
			changepasswordRequestStringBuffer.append("&newPassword="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(newPassword).trim());
			changepasswordRequestStringBuffer.append("&mobDeviceOS=ANDROID");
			changepasswordRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
			changepasswordRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
			changepasswordRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
			changepasswordRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
			changepasswordRequestStringBuffer.append("&sValue="+ otpValue);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("functionId","1019");
			params.put("userId", userId.toUpperCase());
			params.put("dpId", dpId);
			params.put("clientId",clientId);
			params.put("oldPassword",""+ EncryptionUtils.getEncryptedTextMd5random(oldPassword, otpValue).trim());
			params.put("newPassword","" + EncryptionUtils.getEncryptedTextMd5WithoutSalt(newPassword).trim());
			params.put("mobDeviceOS","ANDROID");
			params.put("mobAppVersion",viewUtils.mobAppversion());
			params.put("imeiNumber", viewUtils.getImei());
			params.put("mobOSVersion",viewUtils.mobOSVersion());
			params.put("mobDeviceUuId", viewUtils.getUUID());
			params.put("sValue", otpValue);
			// get() with no timeout waits for as long as the task takes.
			return new RequestPostTask(this._context, params).execute(
					"https://api.example/SpMobileWeb/Entry.do?",
					"ANDROID").get();
		}
	}

	// ----------------------------------------------------------------
	// Sends the checked EDIS instruction numbers for confirmation.
	// ----------------------------------------------------------------
	public String EdisListConfirmationWebserviceCall(String userId,
			String clientId, String dpId, String confirmationIndicator)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException {
		// The builder is cleared first and then filled with functionId 1009, the ids and the
		// device fields.
		edisConfirmRequestStringBuffer.delete(0,
				edisConfirmRequestStringBuffer.length());
		edisConfirmRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		edisConfirmRequestStringBuffer
				.append("functionId=1009");
		edisConfirmRequestStringBuffer.append("&userId=" + userId);
		edisConfirmRequestStringBuffer.append("&dpId=" + dpId);
		edisConfirmRequestStringBuffer.append("&clientId=" + clientId);
		edisConfirmRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		edisConfirmRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		edisConfirmRequestStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		edisConfirmRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		edisConfirmRequestStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		// Strips the final character of the shared NSDLApplication.checked_Edis_instruction_number
		// in place before it is sent. The list must hold at least one character, or
		// deleteCharAt(-1) throws StringIndexOutOfBoundsException. A second call without
		// rebuilding the list removes one more character.
		NSDLApplication.checked_Edis_instruction_number.deleteCharAt(NSDLApplication.checked_Edis_instruction_number.length() - 1);
		// The trimmed list is read here and again for the map, so both see the same text.
		edisConfirmRequestStringBuffer.append("&instrNumberList="+ NSDLApplication.checked_Edis_instruction_number);
		edisConfirmRequestStringBuffer.append("&confirmationIndicator="+ confirmationIndicator); 

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"1009");
		// userId is upper-cased only in the map. The query text keeps the caller's case.
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		// Concatenating with an empty string turns the builder's contents into a String value for
		// the map.
		params.put("instrNumberList",
				"" + NSDLApplication.checked_Edis_instruction_number);
		params.put("confirmationIndicator", confirmationIndicator);

		// No timeout: the caller blocks until the task ends.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1015 with the upper-cased user id, the ids and the device fields, and waits
	 * without a limit. The parameters run dpId, clientId, userId, the reverse of most methods
	 * here, so callers must pass them in that order.
	 */
	public String forgotPasswordWebserviceCall(String dpId, String clientId,
			String userId) throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException {

		forgotPasswordStringBuffer.delete(0,
				forgotPasswordStringBuffer.length());
		forgotPasswordStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		forgotPasswordStringBuffer.append("functionId=1015");
		forgotPasswordStringBuffer.append("&userId=" + userId.toUpperCase());
		forgotPasswordStringBuffer.append("&dpId=" + dpId);
		forgotPasswordStringBuffer.append("&clientId=" + clientId);
		forgotPasswordStringBuffer.append("&mobDeviceOS=ANDROID");
		forgotPasswordStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		forgotPasswordStringBuffer
				.append("&imeiNumber=" + viewUtils.getImei());
		forgotPasswordStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		forgotPasswordStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());

		// userId is upper-cased in both the query text and the map, so a null userId throws before
		// any request starts.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"1015");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());

		// Blocks until the task returns its reply text.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1002 with the requested ISIN alongside the ids and the device fields, and
	 * waits without a timeout. The ISIN goes in as given, including null, which a HashMap accepts
	 * as a value.
	 */
	public String ISINWebserviceCall(String userId, String clientId,
			String dpId, String isinNo) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException {
		isinRequestStringBuffer.delete(0, isinRequestStringBuffer.length());
		isinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		isinRequestStringBuffer.append("functionId=1002");
		isinRequestStringBuffer.append("&userId=" + userId);
		isinRequestStringBuffer.append("&dpId=" + dpId);
		isinRequestStringBuffer.append("&clientId=" + clientId);
		isinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		isinRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		isinRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		isinRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		isinRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());
		isinRequestStringBuffer.append("&requestedISIN=" + isinNo);

		// Only userId is transformed. The other ids are sent exactly as passed in.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1002");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("requestedISIN", isinNo);

		// No time limit on the wait.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1003 with the new user's details and waits without a limit. The password
	 * always goes through getEncryptedTextMd5WithoutSalt, with no version check and no sValue.
	 * userId and userName must be non-null because both are transformed.
	 */
	public String registerWebserviceCall(String url, String dpId,
			String clientId, String userName, String emailId, String userId,
			String password, String hmac, String getCRC)
			throws InterruptedException, UnsupportedEncodingException,
			ExecutionException, PackageManager.NameNotFoundException {
		// Clears NSDLApplication.sessionId before registration, as login does.
		NSDLApplication.sessionId = "";
		regRequestStringBuffer.delete(0, regRequestStringBuffer.length());
		regRequestStringBuffer.append(url);
		regRequestStringBuffer.append("functionId=1003");
		regRequestStringBuffer.append("&userId=" + userId.toUpperCase());
		regRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		regRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		regRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		regRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		regRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		// trim removes any surrounding whitespace from the encoder's output before the value is
		// sent.
		regRequestStringBuffer.append("&passWord="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(password).trim());
		regRequestStringBuffer.append("&dpId=" + dpId);
		regRequestStringBuffer.append("&clientId=" + clientId);
		regRequestStringBuffer.append("&emailId=" + emailId);
		// Only spaces are rewritten to %20. New User becomes New%20User, while characters such as
		// & pass through unchanged.
		regRequestStringBuffer.append("&userName=" + userName.replaceAll(" ", "%20"));
 		// The map repeats the same escaped userName, so both forms carry %20.
 		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1003");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("emailId", emailId);
		params.put("userName", userName.replaceAll(" ", "%20"));
		params.put("passWord", "" + EncryptionUtils.getEncryptedTextMd5WithoutSalt(password).trim());
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		// Blocks until the task returns.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1018 with the new password and the OTP received in the parameter named opt,
	 * and waits without a limit. App version 2.0.2 gets getEncryptedTextFor over the URL-encoded
	 * password. Other versions get getEncryptedTextMd5WithoutSalt, and neither branch sends
	 * sValue.
	 */
	public String resetpasswordWebserviceCall(String dpId, String clientId,
			String userId, String password, String hmac, String getCRC, String opt)
			throws InterruptedException, UnsupportedEncodingException,
			ExecutionException, PackageManager.NameNotFoundException {
		//Check APK Version is Old then password will be send without random no.
		if(viewUtils.mobAppversion().equalsIgnoreCase("2.0.2")) {
		// Version 2.0.2 path: the password is URL-encoded as UTF-8 before encryption.
		resetRequestStringBuffer.delete(0, resetRequestStringBuffer.length());
		resetRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		resetRequestStringBuffer.append("functionId=1018");
		resetRequestStringBuffer.append("&userId=" + userId.toUpperCase());
		resetRequestStringBuffer.append("&dpId=" + dpId);
		resetRequestStringBuffer.append("&clientId=" + clientId);
		resetRequestStringBuffer.append("&passWord="+ EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8")));
		resetRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		resetRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		resetRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		resetRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		resetRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		// The opt parameter is sent under the field name otp.
		resetRequestStringBuffer.append("&otp="+ opt);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1018");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("passWord", EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8")));
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID()); 
		params.put("otp", opt);
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
		}
		else {
			// Any version other than 2.0.2 takes this path.
			resetRequestStringBuffer.delete(0, resetRequestStringBuffer.length());
			resetRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
			resetRequestStringBuffer.append("functionId=1018");
			resetRequestStringBuffer.append("&userId=" + userId.toUpperCase());
			resetRequestStringBuffer.append("&dpId=" + dpId);
			resetRequestStringBuffer.append("&clientId=" + clientId);
			// The trimmed unsalted form, the same one registration sends.
			resetRequestStringBuffer.append("&passWord="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(password).trim());
			resetRequestStringBuffer.append("&mobDeviceOS=ANDROID");
			resetRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
			resetRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
			resetRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
			resetRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
			resetRequestStringBuffer.append("&otp="+ opt);
			
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("functionId", "1018");
			params.put("userId", userId.toUpperCase());
			params.put("dpId", dpId);
			params.put("clientId", clientId);
			params.put("passWord","" + EncryptionUtils.getEncryptedTextMd5WithoutSalt(password).trim());
			params.put("mobDeviceOS", "ANDROID");
			params.put("mobAppVersion", viewUtils.mobAppversion());
			params.put("imeiNumber", viewUtils.getImei());
			params.put("mobOSVersion", viewUtils.mobOSVersion());
			params.put("mobDeviceUuId", viewUtils.getUUID()); 
			params.put("otp", opt);
			return new RequestPostTask(this._context, params).execute(
					"https://api.example/SpMobileWeb/Entry.do?",
					"ANDROID").get();
		}
	}

	/**
	 * Sends functionId 2001 with the caller's ids and the device fields, and blocks until the task
	 * completes. The map's userId is upper-cased, while the query text keeps the caller's case.
	 */
	public String PORFOLIOWebserviceCall(String userId, String clientId,
			String dpId) throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		porfolioRequestStringBuffer
				.delete(0, porfolioRequestStringBuffer.length());
		porfolioRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		porfolioRequestStringBuffer.append("functionId=2001");
		porfolioRequestStringBuffer.append("&userId=" + userId);
		porfolioRequestStringBuffer.append("&dpId=" + dpId);
		porfolioRequestStringBuffer.append("&clientId=" + clientId);
		porfolioRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		porfolioRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		porfolioRequestStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		porfolioRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		porfolioRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());
		// Field set identical to the other id-only requests. Only functionId tells them apart.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "2001");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();

	}

	/**
	 * Sends functionId 2002 for one ISIN, with a cut-off date and the password. The password is
	 * URL-encoded and passed to getEncryptedTextFor whatever the app version, so it must be
	 * non-null for URLEncoder.encode.
	 */
	public String isin_paid_grapdataWebserviceCall(String isinNo, String userId,
			String clientId, String dpId, String password, String cuttoffDate)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException,
			TimeoutException {

		isindetailsRequestStringBuffer.delete(0,
				isindetailsRequestStringBuffer.length());
		isindetailsRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		isindetailsRequestStringBuffer.append("functionId=2002");
		isindetailsRequestStringBuffer.append("&isin=" + isinNo);
		isindetailsRequestStringBuffer.append("&userId=" + userId);
		isindetailsRequestStringBuffer.append("&dpId=" + dpId);
		isindetailsRequestStringBuffer.append("&clientId=" + clientId);
		isindetailsRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		isindetailsRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		isindetailsRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		isindetailsRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		isindetailsRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		// No random value is drawn here, so this request carries no sValue.
		isindetailsRequestStringBuffer.append("&passWord="+ EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8")));
		isindetailsRequestStringBuffer.append("&cuttoffDate=" + cuttoffDate);

		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"2002");
		params.put("userId", userId.toUpperCase());
		// The empty-string prefix turns a null isinNo into the text null. cuttoffDate below is
		// handled the same way.
		params.put("isin", "" + isinNo);
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("passWord","" + EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(password, "UTF-8")));
		params.put("cuttoffDate", "" + cuttoffDate);
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
	}

	/**
	 * Sends functionId 2003 with the same fields as PORFOLIOWebserviceCall, reuses
	 * sohRequestStringBuffer, and waits without a timeout.
	 */
	public String portfolioGraph(String userId, String clientId, String dpId)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		sohRequestStringBuffer.delete(0, sohRequestStringBuffer.length());
		sohRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		sohRequestStringBuffer.append("functionId=2003");
		sohRequestStringBuffer.append("&userId=" + userId);
		sohRequestStringBuffer.append("&dpId=" + dpId);
		sohRequestStringBuffer.append("&clientId=" + clientId);
		sohRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		sohRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		sohRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		sohRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		sohRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"2003");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();
	}

	/**
	 * Sends functionId 9999 with the user, client and depository ids. Unlike the login methods it
	 * leaves NSDLApplication.sessionId untouched, and it waits without a timeout.
	 */
	public String logout(String userId, String clientId, String dpId)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		sohRequestStringBuffer.delete(0, sohRequestStringBuffer.length());
		sohRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		sohRequestStringBuffer.append("functionId=9999");
		sohRequestStringBuffer.append("&userId=" + userId);
		sohRequestStringBuffer.append("&dpId=" + dpId);
		sohRequestStringBuffer.append("&clientId=" + clientId);
		sohRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		sohRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		sohRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		sohRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		sohRequestStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "9999");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get();

	}

	/**
	 * The caller chooses the functionId, so this one method sends any request that needs the ids,
	 * the device fields and an otp. The full text of otpRequestStringBuffer is the task's first
	 * argument. That text stays in the builder afterwards, where many later methods read it.
	 */
	public String otpWebserviceCall(String functionid, String userId,
			String clientId, String dpId, String hmac, String getCRC,
			String otp) throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException {
		// Cleared here only. Every other method that passes this builder's text reads whatever
		// this method last wrote.
		otpRequestStringBuffer.delete(0, otpRequestStringBuffer.length());
		otpRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		otpRequestStringBuffer.append("functionId=" + functionid);
		otpRequestStringBuffer.append("&userId=" + userId);
		otpRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		otpRequestStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		otpRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		otpRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		otpRequestStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		otpRequestStringBuffer.append("&clientId=" + clientId);
		otpRequestStringBuffer.append("&dpId=" + dpId);
		otpRequestStringBuffer.append("&otp=" + otp);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", functionid);
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		// The empty-string prefix turns a null otp into the text null instead of a null map value.
		params.put("otp", "" + otp);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());

		// Blocks without a timeout until the task returns.
		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();

	}

	/**
	 * Sends the caller's functionId with the ids and the device fields but no otp. It fills
	 * resendOtpRequestStringBuffer, but the task's first argument is the current text of
	 * otpRequestStringBuffer, which is empty until otpWebserviceCall has run on this instance.
	 */
	public String resendotpWebserviceCall(String functionid, String userId,
			String clientId, String dpId, String hmac, String getCRC)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException {
		resendOtpRequestStringBuffer.delete(0,
				resendOtpRequestStringBuffer.length());
		resendOtpRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		resendOtpRequestStringBuffer.append("functionId=" + functionid);
		resendOtpRequestStringBuffer.append("&userId=" + userId);
		resendOtpRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		resendOtpRequestStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		resendOtpRequestStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		resendOtpRequestStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		resendOtpRequestStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		resendOtpRequestStringBuffer.append("&clientId=" + clientId);
		resendOtpRequestStringBuffer.append("&dpId=" + dpId);
		// The map is what carries this request's fields to the task.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", functionid);
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1007 and adds each filter only when it is non-empty. TextUtils.isEmpty
	 * treats null and the empty string alike, so with startDate empty and isinNum X1 the map gets
	 * isin but no startExecutionDate. No builder is filled here, and the query-text argument is
	 * the current contents of otpRequestStringBuffer.
	 */
	public String viewInstructionService(String userId, String clientId,
			String dpId, String startDate, String endDate, String txNum,
			String markeTtype, String settlNum, String isinNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		// The fixed fields come first, and the optional filters follow only when present.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"1007");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		if (!TextUtils.isEmpty(startDate)) {
			params.put("startExecutionDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			params.put("endExecutionDate", endDate);
		}
		if (!TextUtils.isEmpty(txNum)) {
			params.put("speedetxnNum", txNum);

		}
		if (!TextUtils.isEmpty(markeTtype)) {
			params.put("marketType", markeTtype);

		}
		if (!TextUtils.isEmpty(settlNum)) {
			params.put("settlementNum", settlNum);
		}
		if (!TextUtils.isEmpty(isinNum)) {

			params.put("isin", isinNum);
		}
		
		// Waits without a timeout.
		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}
	
	/**
	 * Sends functionId 2020 with optional date and transaction filters under the names
	 * submitFromDate, submitToDate and speedetxnNum. isinNum always goes in as isinNo, null
	 * included, and is added a second time as isin only when it is non-empty.
	 */
	public String viewMutualFundService(String userId, String clientId,
			String dpId, String startDate, String endDate, String txNum,
			String isinNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId","2020");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		// Put before the emptiness check, so a null or empty isinNum still appears under this key.
		params.put("isinNo", isinNum);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		if (!TextUtils.isEmpty(startDate)) {
			params.put("submitFromDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			params.put("submitToDate", endDate);
		}
		if (!TextUtils.isEmpty(txNum)) {
			params.put("speedetxnNum", txNum);

		}
		
		// Same value under a second key. With isinNum X1 the map holds both isinNo=X1 and isin=X1.
		if (!TextUtils.isEmpty(isinNum)) {

			params.put("isin", isinNum);
		}
		
		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}
	

	/**
	 * Sends functionId 1010 with a search criterion and an execution date. Both are concatenated
	 * with an empty string, so a null becomes the text null in the map and in the query text
	 * alike.
	 */
	public String getIsinListService(String userId, String clientId,
			String dpId, String isinNo, String executionDate)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		getIsinListStringBuffer.delete(0, getIsinListStringBuffer.length());
		getIsinListStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		getIsinListStringBuffer.append("functionId=1010");
		getIsinListStringBuffer.append("&userId=" + userId);
		getIsinListStringBuffer.append("&dpId=" + dpId);
		getIsinListStringBuffer.append("&clientId=" + clientId);
		getIsinListStringBuffer.append("&mobDeviceOS=ANDROID");
		getIsinListStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		getIsinListStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		getIsinListStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		getIsinListStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());
		getIsinListStringBuffer.append("&searchISINCriteria=" + isinNo);
		getIsinListStringBuffer.append("&executionDate=" + executionDate);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1010");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		// The map names match the query text, searchISINCriteria and executionDate.
		params.put("searchISINCriteria", "" + isinNo);
		params.put("executionDate", "" + executionDate);

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1011 with only the ids and the device fields, and returns the task's reply
	 * text as it is.
	 */
	public String getCmSelectionListService(String userId, String clientId,
			String dpId) throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		cmListStringBuffer.delete(0, cmListStringBuffer.length());
		cmListStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		cmListStringBuffer.append("functionId=1011");
		cmListStringBuffer.append("&userId=" + userId);
		cmListStringBuffer.append("&dpId=" + dpId);
		cmListStringBuffer.append("&clientId=" + clientId);
		cmListStringBuffer.append("&mobDeviceOS=ANDROID");
		cmListStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		cmListStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		cmListStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		cmListStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"1011");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);

		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1012 for the chosen cmId and waits without a timeout. A null cmId is sent
	 * as the text null.
	 */
	public String getMarketTypeListService(String userId, String clientId,
			String dpId, String cmId) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		marketTypeListStringBuffer.delete(0, marketTypeListStringBuffer.length());
		marketTypeListStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		marketTypeListStringBuffer.append("functionId=1012");
		marketTypeListStringBuffer.append("&userId=" + userId);
		marketTypeListStringBuffer.append("&dpId=" + dpId);
		marketTypeListStringBuffer.append("&clientId=" + clientId);
		marketTypeListStringBuffer.append("&mobDeviceOS=ANDROID");
		marketTypeListStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		marketTypeListStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		marketTypeListStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		marketTypeListStringBuffer
				.append("&mobDeviceUuId=" + viewUtils.getUUID());
		marketTypeListStringBuffer.append("&cmId=" + cmId);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"1012");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		// The empty-string prefix makes the map value non-null.
		params.put("cmId", "" + cmId);

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1013 with cmId, trade date and market type. The parameters arrive as
	 * markettype, tradedate, cmId, while the query text writes cmId first, so callers must follow
	 * the parameter order and not the field order.
	 */
	public String getSettlementNoListService(String userId, String clientId,
			String dpId, String markettype, String tradedate, String cmId)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		settlementNoListStringBuffer.delete(0,
				settlementNoListStringBuffer.length());
		settlementNoListStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		settlementNoListStringBuffer.append("functionId=1013");
		settlementNoListStringBuffer.append("&userId=" + userId);
		settlementNoListStringBuffer.append("&dpId=" + dpId);
		settlementNoListStringBuffer.append("&clientId=" + clientId);
		settlementNoListStringBuffer.append("&mobDeviceOS=ANDROID");
		settlementNoListStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		settlementNoListStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		settlementNoListStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		settlementNoListStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		settlementNoListStringBuffer.append("&cmId=" + cmId);
		settlementNoListStringBuffer.append("&tradeDate=" + tradedate);
		settlementNoListStringBuffer.append("&marketType=" + markettype);

		// Each extra field is prefixed with an empty string, so nulls arrive as the text null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"1013");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("cmId", "" + cmId);
		params.put("tradeDate", "" + tradedate);
		params.put("marketType", "" + markettype);

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1014 with the ISIN, execution date, quantity, cmId, market type and
	 * settlement number. Each extra value is concatenated with an empty string, so a null becomes
	 * the text null. It waits without a timeout.
	 */
	public String submitDebitInstService(String userId, String clientId,
			String dpId, String isinNo, String date, String qty, String cmId,
			String mType, String snumber) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		submitDebitInstStringBuffer.delete(0,
				submitDebitInstStringBuffer.length());
		submitDebitInstStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		submitDebitInstStringBuffer.append("functionId=1014");
		submitDebitInstStringBuffer.append("&userId=" + userId);
		submitDebitInstStringBuffer.append("&dpId=" + dpId);
		submitDebitInstStringBuffer.append("&clientId=" + clientId);
		submitDebitInstStringBuffer.append("&mobDeviceOS=ANDROID");
		submitDebitInstStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		submitDebitInstStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		submitDebitInstStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		submitDebitInstStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		submitDebitInstStringBuffer.append("&isin=" + isinNo);
		submitDebitInstStringBuffer.append("&executionDate=" + date);
		submitDebitInstStringBuffer.append("&isinQty=" + qty);
		submitDebitInstStringBuffer.append("&cmId=" + cmId);
		submitDebitInstStringBuffer.append("&marketType=" + mType);
		submitDebitInstStringBuffer.append("&settlementNo=" + snumber);

		// The map uses the same field names as the query text, isinQty and settlementNo included.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "1014");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("isin", "" + isinNo);
		params.put("executionDate", "" + date);
		params.put("isinQty", "" + qty);
		params.put("cmId", "" + cmId);
		params.put("marketType", "" + mType);
		params.put("settlementNo", "" + snumber);

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}
	
	//------------------------------------------------------------
	//Service call for Mutual Fund 
	//-------------------------------------------------------------
	public String submitMutualFundService(String userId, String clientId,
			String dpId, String folioNo, String amount, String noOfUnits)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		// Sends functionId 2018. The folio number goes under the field name isin, the amount as
		// requestedValue and the unit count as mfredemptionRequestUnits. The builder is shared
		// with the debit-instruction and confirmation methods.
		submitDebitInstStringBuffer.delete(0,
				submitDebitInstStringBuffer.length());
		submitDebitInstStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		submitDebitInstStringBuffer.append("functionId=2018");
		submitDebitInstStringBuffer.append("&userId=" + userId);
		submitDebitInstStringBuffer.append("&dpId=" + dpId);
		submitDebitInstStringBuffer.append("&clientId=" + clientId);
		submitDebitInstStringBuffer.append("&mobDeviceOS=ANDROID");
		submitDebitInstStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		submitDebitInstStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		submitDebitInstStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		submitDebitInstStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		// folioNo is written under the key isin, both here and in the map.
		submitDebitInstStringBuffer.append("&isin=" + folioNo);
		submitDebitInstStringBuffer.append("&requestedValue=" + amount);
		submitDebitInstStringBuffer.append("&mfredemptionRequestUnits=" + noOfUnits);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "2018");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("isin", "" + folioNo);
		params.put("requestedValue", "" + amount);
		params.put("mfredemptionRequestUnits", "" + noOfUnits);
		

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 2019 with the same redemption fields plus the transaction number and the
	 * OTP, along with the fixed userType INV and userRole 5. The parameters run userId, dpId,
	 * clientId, unlike submitMutualFundService's userId, clientId, dpId, so callers must not reuse
	 * that order. This call waits at most 30 seconds.
	 */
	public String confirmMutualFundService(String userId, String dpId, String clientId, 
			String folioNo,	String amount, String noOfUnits, String speedeTxnNum, String otp)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		
		submitDebitInstStringBuffer.delete(0,
				submitDebitInstStringBuffer.length());
		submitDebitInstStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		submitDebitInstStringBuffer.append("functionId=2019");
		submitDebitInstStringBuffer.append("&userId=" + userId);
		submitDebitInstStringBuffer.append("&dpId=" + dpId);
		submitDebitInstStringBuffer.append("&clientId=" + clientId);
		submitDebitInstStringBuffer.append("&mobDeviceOS=ANDROID");
		submitDebitInstStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		submitDebitInstStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		submitDebitInstStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		submitDebitInstStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		submitDebitInstStringBuffer.append("&isin=" + folioNo);
		submitDebitInstStringBuffer.append("&requestedValue=" + amount);
		submitDebitInstStringBuffer.append("&mfredemptionRequestUnits=" + noOfUnits);
		submitDebitInstStringBuffer.append("&speedetxnNum=" + speedeTxnNum);
		submitDebitInstStringBuffer.append("&otp=" + otp);
		// The fixed userType and userRole values are written here and repeated in the map.
		submitDebitInstStringBuffer.append("&userType=INV");
		submitDebitInstStringBuffer.append("&userRole=5");
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "2019");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("isin", "" + folioNo);
		params.put("requestedValue", "" + amount);
		params.put("mfredemptionRequestUnits", "" + noOfUnits);
		params.put("speedetxnNum", speedeTxnNum);
		params.put("otp", otp);
		params.put("userType", "INV");
		params.put("userRole", "5");

		// A reply later than 30 seconds makes get throw TimeoutException.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	//------------------------------------------------------------------------------------------------------------------------
	public String generateOtpToSellISIN(String userId, String clientId,String dpId, String isinNo, String date, String qty, String cmId,
			String mType, String snumber) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		// Builds only the map, with functionId 2021 and the same instruction fields as
		// submitDebitInstService, and waits without a timeout.
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "2021");

		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("isin", "" + isinNo);
		params.put("executionDate", "" + date);
		params.put("isinQty", "" + qty);
		params.put("cmId", "" + cmId);
		params.put("marketType", "" + mType);
		params.put("settlementNo", "" + snumber);

		// execute receives no arguments here, so no URL or query text is passed to the task. It
		// has only the map given to its constructor.
		return new RequestPostTask(this._context, params).execute().get();
	}

	/**
	 * Sends functionId 2022 with the sale fields plus userType, the transaction number and the
	 * OTP. Like the other map-only methods, it passes no arguments to execute.
	 */
	public String verifyOtpToSellISIN(String userId, String clientId,String dpId, String isinNo, String date, String qty, String cmId,
			String mType, String snumber,String otp,String userType,String speedeTxnNum) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "2022");

		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("isin", "" + isinNo);
		params.put("executionDate", "" + date);
		params.put("isinQty", "" + qty);
		params.put("cmId", "" + cmId);
		params.put("marketType", "" + mType);
		params.put("settlementNo", "" + snumber);
		params.put("userType", userType);
		params.put("speedetxnNum", speedeTxnNum);
		params.put("otp", otp);

		return new RequestPostTask(this._context, params).execute().get();
	}
	
	
	/**
	 * Also sends functionId 2022, but without cmId, marketType and settlementNo. The two verify
	 * requests differ only in which fields are present.
	 */
	public String verifyMFOtpToSellISIN(String userId, String clientId,String dpId, String isinNo, String date, String qty,String otp,
			String userType,String speedeTxnNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "2022");

		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("isin", "" + isinNo);
		params.put("executionDate", "" + date);
		params.put("isinQty", "" + qty);
		params.put("userType", userType);
		params.put("speedetxnNum", speedeTxnNum);
		params.put("otp", otp);

		return new RequestPostTask(this._context, params).execute().get();
	}

	//regenerate OTP
	public String regenerateOTPToSellISIN(String userId, String clientId,String dpId, String speedetxnNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		
		// Sends functionId 2024 with the ids and a transaction number, and no OTP value.
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "2024");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("speedetxnNum", speedetxnNum);

		return new RequestPostTask(this._context, params).execute().get();
	}
	
	
	
	/**
	 * Same fields as regenerateOTPToSellISIN, but with functionId 2026.
	 */
	public String mfRegenerateOTPToSellISIN(String userId, String clientId,String dpId, String speedetxnNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "2026");
		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("speedetxnNum", speedetxnNum);

		return new RequestPostTask(this._context, params).execute().get();
	}
	
	/**
	 * Sends functionId 2023 with the sale fields, userType and the transaction number.
	 */
	public String verifyGracePeriodToSellISIN(String userId, String clientId,String dpId, String isinNo, String date, String qty, String cmId,
			String mType, String snumber, String userType,String speedeTxnNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		// These values go in without the empty-string prefix, so nulls stay null, and this map has
		// no mobDeviceUuId entry.
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "2023");

		params.put("userId", userId.toUpperCase());
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("isin", isinNo);
		params.put("executionDate", date);
		params.put("cmId", cmId);
		params.put("isinQty", qty);
		params.put("marketType", mType);
		params.put("settlementNo", snumber);
		params.put("userType", userType);
		params.put("speedetxnNum", speedeTxnNum);
		
		return new RequestPostTask(this._context, params).execute().get();
	}
	
	// ----------------------------------------------------------------
	// Requests the user id using pan number and bank account number.
	// ----------------------------------------------------------------
	
	public String resetUserIdWebservicecall(String clientId, String dpId,
			String strPanNumber, String strBankAccountNo)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException {
		// Clears NSDLApplication.sessionId and sends functionId 2012. The request carries no
		// userId, only dpId, clientId, PAN and bank account number.
		NSDLApplication.sessionId = "";
		resetUserIdStringBuffer.delete(0, resetUserIdStringBuffer.length());
		resetUserIdStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		resetUserIdStringBuffer.append("functionId=2012");
		resetUserIdStringBuffer.append("&dpId=" + dpId);
		resetUserIdStringBuffer.append("&clientId=" + clientId);
		resetUserIdStringBuffer.append("&mobDeviceOS=ANDROID");
		resetUserIdStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		resetUserIdStringBuffer
				.append("&imeiNumber=" + viewUtils.getImei());
		resetUserIdStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		resetUserIdStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		resetUserIdStringBuffer.append("&panNumber=" + strPanNumber);
		resetUserIdStringBuffer.append("&bankaccountNumber=" + strBankAccountNo);
		// Every value is concatenated with an empty string, so none of them is null in the map.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"2012");
		params.put("dpId", "" + dpId);
		params.put("clientId", "" + clientId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", "" + viewUtils.mobAppversion());
		params.put("imeiNumber", "" + viewUtils.getImei());
		params.put("mobOSVersion", "" + viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", "" + viewUtils.getUUID());
		params.put("panNumber", "" + strPanNumber);
		params.put("bankaccountNumber", ""+strBankAccountNo);

		// The first task argument is the current text of otpRequestStringBuffer.
		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 2013 with the OTP and the user id, which is sent as given rather than
	 * upper-cased, and waits without a timeout.
	 */
	public String resetUserIdOtpWebservicecall(String strUserId, String clientId,
			String dpId, String otpNumber) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException {
		resetUserIdOtpStringBuffer.delete(0,
				resetUserIdOtpStringBuffer.length());
		resetUserIdOtpStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		resetUserIdOtpStringBuffer.append("functionId=2013");
		resetUserIdOtpStringBuffer.append("&mobDeviceOS=ANDROID");
		resetUserIdOtpStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		resetUserIdOtpStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		resetUserIdOtpStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		resetUserIdOtpStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		resetUserIdOtpStringBuffer.append("&dpId=" + dpId);
		resetUserIdOtpStringBuffer.append("&clientId=" + clientId);
		resetUserIdOtpStringBuffer.append("&otp=" + otpNumber);
		resetUserIdOtpStringBuffer.append("&userId=" + strUserId);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"2013");
		params.put("dpId", dpId);
		params.put("clientId", "" + clientId);
		params.put("otp", "" + otpNumber);
		params.put("userId", "" + strUserId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();

	}

	/**
	 * Sends functionId 2014. The value passed as strBeneficiaryId is sent under the field name
	 * userId.
	 */
	public String regenerateUserIdOtp(String strBeneficiaryId, String clientId,
			String dpId) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException {

		// setLength(0) empties the builder, so the delete that follows finds nothing left to
		// remove.
		regenarateOtpUserIdStringBuffer.setLength(0);
		regenarateOtpUserIdStringBuffer.delete(0,
				resetUserIdOtpStringBuffer.length());
		regenarateOtpUserIdStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		regenarateOtpUserIdStringBuffer
				.append("functionId=2014");
		regenarateOtpUserIdStringBuffer.append("&dpId=" + dpId);
		regenarateOtpUserIdStringBuffer.append("&clientId=" + clientId);
		regenarateOtpUserIdStringBuffer.append("&mobDeviceOS=ANDROID");
		regenarateOtpUserIdStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		regenarateOtpUserIdStringBuffer.append("&imeiNumber="
				+ viewUtils.getImei());
		regenarateOtpUserIdStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		regenarateOtpUserIdStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		regenarateOtpUserIdStringBuffer.append("&userId=" + strBeneficiaryId);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"2014");
		params.put("dpId", dpId);
		params.put("clientId", "" + clientId);
		params.put("userId", "" + strBeneficiaryId);
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion", viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();

	}

	/**
	 * Sends functionId 2015 with the contact details and the query text, clearing
	 * NSDLApplication.sessionId first. Help must be non-null because replaceAll is called on it.
	 */
	public String HelpWebServiceCall(String dpId, String clientId,
			String phoneNumber, String emailId, String Help)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException {
		NSDLApplication.sessionId = "";
		UserHelpStringBuffer.delete(0, UserHelpStringBuffer.length());
		UserHelpStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		UserHelpStringBuffer.append("functionId=2015");
		UserHelpStringBuffer.append("&mobDeviceOS=ANDROID");
		UserHelpStringBuffer.append("&mobAppVersion="
				+ viewUtils.mobAppversion());
		UserHelpStringBuffer
				.append("&imeiNumber=" + viewUtils.getImei());
		UserHelpStringBuffer.append("&mobOSVersion="
				+ viewUtils.mobOSVersion());
		UserHelpStringBuffer.append("&mobDeviceUuId="
				+ viewUtils.getUUID());
		UserHelpStringBuffer.append("&dpId=" + dpId);
		UserHelpStringBuffer.append("&clientId=" + clientId);
		UserHelpStringBuffer.append("&mobileNo=" + phoneNumber);
		UserHelpStringBuffer.append("&emailId=" + emailId);
		// Only spaces become %20, so Need help becomes Need%20help. Other characters are left as
		// typed.
		UserHelpStringBuffer
				.append("&query=" + Help.replaceAll(" ", "%20"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "2015");
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", "" + viewUtils.mobAppversion());
		params.put("imeiNumber", "" + viewUtils.getImei());
		params.put("mobOSVersion", "" + viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", "" +viewUtils.getUUID());
		params.put("dpId", "" + dpId);
		params.put("clientId", "" + clientId);
		params.put("mobileNo", "" + phoneNumber);
		params.put("emailId", "" + emailId);
		params.put("query", "" + Help.replaceAll(" ", "%20"));

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();

	}

	// ----------------------------------------------------------------
	// App integrity check: sends an HMAC over the device fields and the CRC.
	// ----------------------------------------------------------------
	
	public String integrityCheckCall()
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException {
		// Starts by clearing NSDLApplication.sessionId. The map then gets functionId 2025 and the
		// device fields.
		NSDLApplication.sessionId = "";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "2025");
		params.put("mobDeviceOS", "ANDROID");
		params.put("mobAppVersion", "" + viewUtils.mobAppversion());
		params.put("imeiNumber", "" + viewUtils.getUUID());
		params.put("mobDeviceUuId", "" + viewUtils.getUUID());
		params.put("mobOSVersion", "" + viewUtils.mobOSVersion());
		
		// The signed text is the plain concatenation, with no separators, of 2025, ANDROID, the
		// app version, the UUID twice, the OS version and the CRC. Reordering or adding a field
		// changes the digest.
		integritycheckBuffer.setLength(0);
		integritycheckBuffer.append("2025");
		integritycheckBuffer.append("ANDROID");
		integritycheckBuffer.append(viewUtils.mobAppversion());
		integritycheckBuffer.append(viewUtils.getUUID());
		integritycheckBuffer.append(viewUtils.getUUID());
		integritycheckBuffer.append(viewUtils.mobOSVersion());
		// The CRC from NSDLApplication is appended to the signed text but is not put in the map.
		integritycheckBuffer.append(NSDLApplication.getCRC());
		
		Log.e("====deviceos","ANDROID");
		Log.e("====appversion",viewUtils.mobAppversion());
		Log.e("====uuid",viewUtils.getUUID());
		Log.e("====osversion",viewUtils.mobOSVersion());
		
		// hmacDigest throws no checked exception. If it returns null, the empty-string prefix puts
		// the text null in the hmac field, and if a runtime exception escapes it, the catch leaves
		// the map with no hmac entry.
		try {
			params.put("hmac", "" + hmacDigest(integritycheckBuffer.toString(), NSDLApplication.getkey(), HMAC_SHA512));
		} catch (Exception e) {
		}

		// The signed text itself, not an endpoint URL, is passed as the task's first argument.
		return new RequestPostTask(this._context, params).execute(
				integritycheckBuffer.toString(),
				"ANDROID").get();

	}
	
	/**
	 * Sends functionId 3001 with the upper-cased user id and regenerateFlag N. It clears
	 * NSDLApplication.sessionId first and waits at most 30 seconds.
	 */
	public String generatOTPloginWebserviceCall(String username)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		NSDLApplication.sessionId = "";
		generateOtploginRequestStringBuffer.delete(0, generateOtploginRequestStringBuffer.length());
		generateOtploginRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		generateOtploginRequestStringBuffer.append("&userId=" + username.toUpperCase());
		generateOtploginRequestStringBuffer.append("functionId=3001");
		generateOtploginRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		generateOtploginRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		generateOtploginRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		generateOtploginRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		generateOtploginRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		generateOtploginRequestStringBuffer.append("&regenerateFlag="+ "N");
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", username.toUpperCase());
		params.put("functionId", "3001");
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		params.put("regenerateFlag", "N");
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Sends functionId 3002 with the user id and the OTP. It leaves NSDLApplication.sessionId
	 * untouched, keeping whatever the preceding request left there.
	 */
	public String loginOtpWebserviceCall(String username, String otp)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		OtploginRequestStringBuffer.delete(0, OtploginRequestStringBuffer.length());
		OtploginRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		OtploginRequestStringBuffer.append("&userId=" + username.toUpperCase());
		OtploginRequestStringBuffer.append("functionId=3002");
		OtploginRequestStringBuffer.append("otp="+ otp);
		OtploginRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		OtploginRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		OtploginRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		OtploginRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		OtploginRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
 		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", username.toUpperCase());
		params.put("functionId", "3002");
		params.put("otp", otp);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Sends functionId 3003 with regenerateFlag Y. The map gets the upper-cased user id, while the
	 * query text keeps the caller's case.
	 */
	public String reGeneratOTPloginWebserviceCall(String username)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		reGenerateOtploginRequestStringBuffer.delete(0, reGenerateOtploginRequestStringBuffer.length());
		reGenerateOtploginRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		reGenerateOtploginRequestStringBuffer.append("&userId=" + username);
		reGenerateOtploginRequestStringBuffer.append("functionId=3003");
		reGenerateOtploginRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		reGenerateOtploginRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		reGenerateOtploginRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		reGenerateOtploginRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		reGenerateOtploginRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		reGenerateOtploginRequestStringBuffer.append("&regenerateFlag="+ "Y");
				
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", username.toUpperCase());
		params.put("functionId", "3003");
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("regenerateFlag", "Y");
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	//----------------------------------------------------------------------------------
	
	public String generateOtpForSetMpinWebserviceCall(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		// Sends functionId 3004 with the ids and the device fields, waiting at most 30 seconds.
		generateOtpforSetMpinRequestStringBuffer.delete(0, generateOtpforSetMpinRequestStringBuffer.length());
		generateOtpforSetMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		generateOtpforSetMpinRequestStringBuffer.append("functionId=3004");
		generateOtpforSetMpinRequestStringBuffer.append("&userId=" + userId);
		generateOtpforSetMpinRequestStringBuffer.append("&clientId=" + clientId);
		generateOtpforSetMpinRequestStringBuffer.append("&dpId=" + dpId);
		generateOtpforSetMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		generateOtpforSetMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		generateOtpforSetMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		generateOtpforSetMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		generateOtpforSetMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "3004");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}

	/**
	 * Same fields as the 3004 request, but with functionId 3005.
	 */
	public String regenerateOtpForSetMpinWebserviceCall(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		regenerateOtpforSetMpinRequestStringBuffer.delete(0, regenerateOtpforSetMpinRequestStringBuffer.length());
		regenerateOtpforSetMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		regenerateOtpforSetMpinRequestStringBuffer.append("functionId=3005");
		regenerateOtpforSetMpinRequestStringBuffer.append("&userId="+ userId);
		regenerateOtpforSetMpinRequestStringBuffer.append("&clientId="+ clientId);
		regenerateOtpforSetMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		regenerateOtpforSetMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		regenerateOtpforSetMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		regenerateOtpforSetMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		regenerateOtpforSetMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		regenerateOtpforSetMpinRequestStringBuffer.append("&dpId="+ dpId);
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId.toUpperCase());
        params.put("dpId", dpId);
		params.put("functionId", "3005");
		params.put("clientId",clientId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Sends functionId 3006 with the OTP and the MPIN, which is passed through
	 * getEncryptedTextMd5WithoutSalt and trimmed. No random value is drawn and no sValue is sent.
	 */
	public String setMpinWebserviceCall(String userId, String clientId, String dpId, String mpin, String otp) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		setMpinRequestStringBuffer.delete(0, setMpinRequestStringBuffer.length());
		setMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		setMpinRequestStringBuffer.append("functionId=3006");
		setMpinRequestStringBuffer.append("&userId=" + userId);
		setMpinRequestStringBuffer.append("&clientId=" + clientId);
		// The encoder is applied again for the map below with the same input.
		setMpinRequestStringBuffer.append("&mpin="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
		setMpinRequestStringBuffer.append("&otp=" + otp);
		setMpinRequestStringBuffer.append("&dpId=" + dpId);
		setMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		setMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		setMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		setMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		setMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "3006");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("mpin", "" + EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
		params.put("otp", otp);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
		
	}

	// -----------------------------------------------------
	// Login via mpin webservice
	// ------------------------------------------------------
		public String loginMpinWebserviceCall(String username,
				String password) throws InterruptedException,
				ExecutionException, PackageManager.NameNotFoundException,
				UnsupportedEncodingException, TimeoutException {
			// Clears NSDLApplication.sessionId, then draws one random value. That value salts the
			// MPIN, fills the query text and the checksum, and is sent as sValue.
			NSDLApplication.sessionId = "";
			String otpValue = CommonData.generate6DigitRandomNo()
					+ CommonData.generate7DigitRandomNo();
			mpinLoginRequestStringBuffer.delete(0,
					mpinLoginRequestStringBuffer.length());
			mpinLoginRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
			mpinLoginRequestStringBuffer.append("functionId=3012");
			mpinLoginRequestStringBuffer.append("&userId="
					+ username.toUpperCase());
			// The mpin field holds the salted form from getEncryptedTextMd5random, whereas
			// setMpinWebserviceCall sends the unsalted form.
			mpinLoginRequestStringBuffer
					.append("&mpin="
							+ EncryptionUtils.getEncryptedTextMd5random(password,
									otpValue).trim());
			mpinLoginRequestStringBuffer.append("&mobDeviceOS=ANDROID");
			mpinLoginRequestStringBuffer.append("&mobAppVersion="
					+ viewUtils.mobAppversion());
			mpinLoginRequestStringBuffer.append("&imeiNumber="
					+ viewUtils.getImei());
			mpinLoginRequestStringBuffer.append("&mobDeviceUuId="
					+ viewUtils.getUUID());
			mpinLoginRequestStringBuffer.append("&mobOSVersion="
					+ viewUtils.mobOSVersion());
			mpinLoginRequestStringBuffer.append("&sValue=" + otpValue);

			// The checksum text begins with 3012, follows the map's field order, and ends with the
			// random value.
			checkSumBuilder.append("3012");
			checkSumBuilder.append(username.toUpperCase());
			checkSumBuilder.append("" + EncryptionUtils.getEncryptedTextMd5random(password, otpValue).trim());
			checkSumBuilder.append("ANDROID");
			checkSumBuilder.append("" + viewUtils.mobAppversion());
			checkSumBuilder.append("" + viewUtils.getImei());
			checkSumBuilder.append("" + viewUtils.getUUID());
			checkSumBuilder.append("" + viewUtils.mobOSVersion());
			checkSumBuilder.append(otpValue);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("functionId",
					"3012");
			params.put("userId", username.toUpperCase());
			params.put("mpin",
					"" + EncryptionUtils.getEncryptedTextMd5random(password,
							otpValue).trim());
			params.put("mobDeviceOS",
					"ANDROID");
			params.put("mobAppVersion", viewUtils.mobAppversion());
			params.put("imeiNumber", viewUtils.getImei());
			params.put("mobDeviceUuId", viewUtils.getUUID());
			params.put("mobOSVersion", viewUtils.mobOSVersion());
			params.put("sValue", otpValue);
		 

			// Waits at most 30 seconds. A later reply surfaces as TimeoutException.
			return new RequestPostTask(this._context, params).execute(
					"https://api.example/SpMobileWeb/Entry.do?",
					"ANDROID").get(
					30000L, TimeUnit.MILLISECONDS);
		}

		


	//----------------------------------------------------------------------------------
	
	public String generateOtpForgotMpinWebserviceCall(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		// Sends functionId 3009 with the ids and the device fields, waiting at most 30 seconds.
		// The builder filled here is shared with the ALogin variant and with
		// RegistertermsCondition.
		generateOtpForForgotMpinRequestStringBuffer.delete(0, generateOtpForForgotMpinRequestStringBuffer.length());
		generateOtpForForgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		generateOtpForForgotMpinRequestStringBuffer.append("functionId=3009");
		generateOtpForForgotMpinRequestStringBuffer.append("&userId=" + userId);
		generateOtpForForgotMpinRequestStringBuffer.append("&clientId=" + clientId);
		generateOtpForForgotMpinRequestStringBuffer.append("&dpId=" + dpId);
		generateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		generateOtpForForgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		generateOtpForForgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		generateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		generateOtpForForgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "3009");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?", "ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}

	/**
	 * Same fields as the 3009 request, but with functionId 3010.
	 */
	public String reGenerateOtpForForgotMpinWebserviceCall(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		reGenerateOtpForForgotMpinRequestStringBuffer.delete(0, reGenerateOtpForForgotMpinRequestStringBuffer.length());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		reGenerateOtpForForgotMpinRequestStringBuffer.append("functionId=3010");
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&userId="+ userId);
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&clientId="+ clientId);
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&dpId="+ dpId);
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId.toUpperCase());
        params.put("dpId", dpId);
		params.put("functionId","3010");
		params.put("clientId",clientId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	
	/**
	 * Sends functionId 3011 with a new MPIN and an OTP, clearing NSDLApplication.sessionId first.
	 * forgetMpinWebservicenew sends the same field set as 3014, but encodes the MPIN with
	 * getEncryptedTextMd5WithoutSalt.
	 */
	public String forgetMpinWebserviceCall(String userId, String clientId, String dpId, String mpin, String otp) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		NSDLApplication.sessionId = "";
		forgotMpinRequestStringBuffer.delete(0, forgotMpinRequestStringBuffer.length());
		forgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		forgotMpinRequestStringBuffer.append("functionId=3011");
		forgotMpinRequestStringBuffer.append("&userId="+ userId);
		forgotMpinRequestStringBuffer.append("&clientId="+ clientId);
		// The MPIN is URL-encoded as UTF-8 and then passed to getEncryptedTextFor, so it must be
		// non-null.
		forgotMpinRequestStringBuffer.append("&mpin="+ EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(mpin, "UTF-8")));
		forgotMpinRequestStringBuffer.append("&otp="+ otp);
		forgotMpinRequestStringBuffer.append("&dpId="+ dpId);
		forgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		forgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		forgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		forgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		forgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "3011");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("mpin", EncryptionUtils.getEncryptedTextFor(URLEncoder.encode(mpin, "UTF-8")));
		params.put("otp", otp);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Sends functionId 3013 with sValue carrying the random value, and does not reset the session.
	 * The old MPIN is salted with a fresh random value and the new one is not, which matches how
	 * changePasswordWebserviceCall treats passwords on versions other than 2.0.2.
	 */
	public String changeMpinWebserviceCall(String userId, String clientId, String dpId, String oldMpin, String newMpin) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		String otpValue = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
		changeMpinRequestStringBuffer.delete(0, changeMpinRequestStringBuffer.length());
		changeMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		changeMpinRequestStringBuffer.append("&userId=" + userId);
		changeMpinRequestStringBuffer.append("functionId=3013");
		changeMpinRequestStringBuffer.append("&dpId=" + dpId);
		changeMpinRequestStringBuffer.append("&clientId=" + clientId);
		// The same otpValue is used for the old MPIN here and in the map, and it is sent as
		// sValue.
		changeMpinRequestStringBuffer.append("&oldMpin="+ EncryptionUtils.getEncryptedTextMd5random(oldMpin,otpValue).trim());
		changeMpinRequestStringBuffer.append("&mpin="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(newMpin).trim());
		changeMpinRequestStringBuffer.append("&sValue"+ otpValue);
		changeMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		changeMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		changeMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		changeMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		changeMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId.toUpperCase());
		params.put("functionId", "3013");
		params.put("dpId", dpId);
		params.put("clientId", clientId);
		params.put("oldMpin", EncryptionUtils.getEncryptedTextMd5random(oldMpin,otpValue).trim());
		params.put("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(newMpin).trim());
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("sValue", otpValue);

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	
	/**
	 * Sends functionId 3014 with the OTP and the MPIN passed through
	 * getEncryptedTextMd5WithoutSalt. It keeps NSDLApplication.sessionId, unlike
	 * forgetMpinWebserviceCall.
	 */
	public String forgetMpinWebservicenew(String userId, String clientId, String dpId, String mpin, String otp) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		forgotMpinRequestStringBuffer.delete(0, forgotMpinRequestStringBuffer.length());
		forgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		forgotMpinRequestStringBuffer.append("functionId=3014");
		forgotMpinRequestStringBuffer.append("&userId="+ userId);
		forgotMpinRequestStringBuffer.append("&clientId="+ clientId);
		forgotMpinRequestStringBuffer.append("&mpin="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
		forgotMpinRequestStringBuffer.append("&otp="+ otp);
		forgotMpinRequestStringBuffer.append("&dpId="+ dpId);
		forgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		forgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		forgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		forgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		forgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "3014");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
		params.put("otp", otp);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Same fields as forgetMpinWebservicenew, but with functionId 3017. All three forgot-MPIN
	 * methods refill forgotMpinRequestStringBuffer.
	 */
	public String forgetMpinWebservicenewALogin(String userId, String clientId, String dpId, String mpin, String otp) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		forgotMpinRequestStringBuffer.delete(0, forgotMpinRequestStringBuffer.length());
		forgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		forgotMpinRequestStringBuffer.append("functionId=3017");
		forgotMpinRequestStringBuffer.append("&userId="+ userId);
		forgotMpinRequestStringBuffer.append("&clientId="+ clientId);
		forgotMpinRequestStringBuffer.append("&mpin="+ EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
		forgotMpinRequestStringBuffer.append("&otp="+ otp);
		forgotMpinRequestStringBuffer.append("&dpId="+ dpId);
		forgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		forgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		forgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		forgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		forgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "3017");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
		params.put("otp", otp);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion());
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());

		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}

	
	/**
	 * Same fields as reGenerateOtpForForgotMpinWebserviceCall, but with functionId 3016.
	 */
	public String reGenerateOtpForForgotMpinWebserviceCallALogin(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		reGenerateOtpForForgotMpinRequestStringBuffer.delete(0, reGenerateOtpForForgotMpinRequestStringBuffer.length());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		reGenerateOtpForForgotMpinRequestStringBuffer.append("functionId=3016");
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&userId="+ userId);
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&clientId="+ clientId);
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		reGenerateOtpForForgotMpinRequestStringBuffer.append("&dpId="+ dpId);
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId.toUpperCase());
        params.put("dpId", dpId);
		params.put("functionId","3016");
		params.put("clientId",clientId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	/**
	 * Same fields as generateOtpForgotMpinWebserviceCall, but with functionId 3015.
	 */
	public String generateOtpForgotMpinWebserviceCallALogin(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		generateOtpForForgotMpinRequestStringBuffer.delete(0, generateOtpForForgotMpinRequestStringBuffer.length());
		generateOtpForForgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		generateOtpForForgotMpinRequestStringBuffer.append("functionId=3015");
		generateOtpForForgotMpinRequestStringBuffer.append("&userId=" + userId);
		generateOtpForForgotMpinRequestStringBuffer.append("&clientId=" + clientId);
		generateOtpForForgotMpinRequestStringBuffer.append("&dpId=" + dpId);
		generateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		generateOtpForForgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		generateOtpForForgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		generateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		generateOtpForForgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId", "3015");
		params.put("userId", userId.toUpperCase());
		params.put("clientId", clientId);
		params.put("dpId", dpId);
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Sends functionId 3023 with only the device fields, no user or account ids, and waits at most
	 * 30 seconds. It also refills the builder used by the forgot-MPIN OTP methods.
	 */
	public String RegistertermsCondition() throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		generateOtpForForgotMpinRequestStringBuffer.delete(0, generateOtpForForgotMpinRequestStringBuffer.length());
		generateOtpForForgotMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		generateOtpForForgotMpinRequestStringBuffer.append("functionId=3023");
		generateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		generateOtpForForgotMpinRequestStringBuffer.append("&mobAppVersion="+ viewUtils.mobAppversion());
		generateOtpForForgotMpinRequestStringBuffer.append("&imeiNumber="+ viewUtils.getImei());
		generateOtpForForgotMpinRequestStringBuffer.append("&mobDeviceUuId="+ viewUtils.getUUID());
		generateOtpForForgotMpinRequestStringBuffer.append("&mobOSVersion="+ viewUtils.mobOSVersion());
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("functionId", "3023");
		params.put("mobDeviceOS","ANDROID");
		params.put("mobAppVersion",viewUtils.mobAppversion()); 
		params.put("imeiNumber", viewUtils.getImei());
		params.put("mobDeviceUuId", viewUtils.getUUID());
		params.put("mobOSVersion",viewUtils.mobOSVersion());
		
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}

}
