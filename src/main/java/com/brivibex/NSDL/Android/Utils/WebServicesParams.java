package com.brivibex.NSDL.Android.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brivibex.NSDL.Android.asynctask.RequestPostTask;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Builds the request parameters for each server function id and runs them through RequestPostTask.
 * Each method returns the task's result string to the caller, blocking until it arrives.
 */
public class WebServicesParams {
	private Activity _context;
	private StringBuilder sohRequestStringBuffer = new StringBuilder();
	private StringBuilder isinRequestStringBuffer = new StringBuilder();
	private StringBuilder otpRequestStringBuffer = new StringBuilder();
	/**
	 * This buffer is shared by confirmMutualFundService and submitMutualFundService, so each of
	 * them clears it before appending.
	 */
	private StringBuilder submitDebitInstStringBuffer = new StringBuilder();
	private ViewUtils viewUtils;

	/**
	 * ViewUtils is bound to the same Activity and supplies the device fields (OS version, IMEI,
	 * app version, UUID) that every request carries.
	 */
	public WebServicesParams(Activity context) {
		this._context = context;
		viewUtils = new ViewUtils(context);
	}

	public String ISINWebserviceCall(String userId, String clientId,
			String dpId, String isin) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException {
		// The buffer is a field reused across calls, so it is emptied first. Otherwise the new
		// query would be appended to the previous one.
		isinRequestStringBuffer.delete(0, isinRequestStringBuffer.length());
		isinRequestStringBuffer.append("https://services.example/SpMobileWeb/Entry.do?");
		isinRequestStringBuffer.append("functionId=1002");
		isinRequestStringBuffer.append("&userId=" + userId);
		isinRequestStringBuffer.append("&dpId=" + dpId);
		isinRequestStringBuffer.append("&clientId=" + clientId);
		isinRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		isinRequestStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		isinRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		isinRequestStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		isinRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		isinRequestStringBuffer.append("&requestedISIN=" + isin);

		// This map is what RequestPostTask receives. Every request repeats the same device keys
		// alongside the function-specific ones.
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "1002");
		// Only the map copy of userId is upper-cased; the query string above keeps it as given. A
		// null userId throws NullPointerException here, before any request starts.
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());
		valuePairs.put("requestedISIN", isin);

		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute("https://services.example/SpMobileWeb/Entry.do?", "ANDROID");
		// get() without a timeout blocks the calling thread until RequestPostTask finishes. Called
		// on the main thread, the UI stays frozen for the whole request.
		return bondTask.get();
	}

	/**
	 * Function 2019 adds the transaction number and OTP to the fields sent by
	 * submitMutualFundService. It waits at most 30 s for the reply.
	 */
	public String confirmMutualFundService(String userId, String dpId,
			String clientId, String isin, String requestedValue,
			String mfredemptionRequestUnits, String speedetxnNum, String otp)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		submitDebitInstStringBuffer
				.delete(0, submitDebitInstStringBuffer.length());
		submitDebitInstStringBuffer.append("https://services.example/SpMobileWeb/Entry.do?");
		submitDebitInstStringBuffer.append("functionId=2019");
		submitDebitInstStringBuffer.append("&userId=" + userId);
		submitDebitInstStringBuffer.append("&dpId=" + dpId);
		submitDebitInstStringBuffer.append("&clientId=" + clientId);
		submitDebitInstStringBuffer.append("&mobDeviceOS=ANDROID");
		submitDebitInstStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		submitDebitInstStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		submitDebitInstStringBuffer
				.append("&mobAppVersion=" + viewUtils.mobAppversion());
		submitDebitInstStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		submitDebitInstStringBuffer.append("&isin=" + isin);
		submitDebitInstStringBuffer.append("&requestedValue=" + requestedValue);
		submitDebitInstStringBuffer.append("&mfredemptionRequestUnits="
				+ mfredemptionRequestUnits);
		submitDebitInstStringBuffer.append("&speedetxnNum=" + speedetxnNum);
		submitDebitInstStringBuffer.append("&otp=" + otp);
		// userType and userRole are fixed for this function and sent the same way in the map
		// below.
		submitDebitInstStringBuffer.append("&userType=INV");
		submitDebitInstStringBuffer.append("&userRole=5");

		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "2019");
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());
		// The "" + prefix turns a null argument into the four-letter text "null" rather than a
		// null map value.
		valuePairs.put("isin", "" + isin);
		valuePairs.put("requestedValue", "" + requestedValue);
		valuePairs.put("mfredemptionRequestUnits", ""
				+ mfredemptionRequestUnits);
		valuePairs.put("speedetxnNum", speedetxnNum);
		valuePairs.put("otp", otp);
		valuePairs.put("userType", "INV");
		valuePairs.put("userRole", "5");

		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute("https://services.example/SpMobileWeb/Entry.do?", "ANDROID");

		// Waits at most 30000 ms (30 s). If no result arrives, get throws TimeoutException, and
		// the task itself is not cancelled by that.
		return bondTask.get(30000L, TimeUnit.MILLISECONDS);
	}

	public String mfRegenerateOTPToSellISIN(String userId, String clientId,
			String dpId, String speedetxnNum) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException,
			SocketTimeoutException {

		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "2026");
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());
		valuePairs.put("speedetxnNum", speedetxnNum);

		// execute is called with no arguments here, while the other calls pass the endpoint and
		// the OS name.
		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute();

		return bondTask.get();
	}

	public String mutualFundWebserviceCall(String userId, String clientId,
			String dpId) throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {

		sohRequestStringBuffer.delete(0, sohRequestStringBuffer.length());
		sohRequestStringBuffer.append("https://services.example/SpMobileWeb/Entry.do?");
		sohRequestStringBuffer.append("functionId=2016");
		sohRequestStringBuffer.append("&userId=" + userId);
		sohRequestStringBuffer.append("&dpId=" + dpId);
		sohRequestStringBuffer.append("&clientId=" + clientId);
		sohRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		sohRequestStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		sohRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		sohRequestStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		sohRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());

		HashMap<String, String> valuePair = new HashMap<String, String>();
		valuePair.put("functionId", "2016");
		// Unlike the other calls, userId goes into this map exactly as passed, with no
		// upper-casing.
		valuePair.put("userId", userId);
		valuePair.put("dpId", dpId);
		valuePair.put("clientId", clientId);
		valuePair.put("mobDeviceOS", "ANDROID");
		valuePair.put("mobAppVersion", viewUtils.mobAppversion());
		valuePair.put("imeiNumber", viewUtils.getImei());
		valuePair.put("mobDeviceUuId", viewUtils.getUUID());
		valuePair.put("mobOSVersion", viewUtils.mobOSVersion());

		AsyncTask<String, Void, String> sohTask = new RequestPostTask(_context, valuePair)
				.execute("https://services.example/SpMobileWeb/Entry.do?", "ANDROID");

		return sohTask.get(30000L, TimeUnit.MILLISECONDS);
	}

	/**
	 * Function 2018 carries the same sale fields as 2019 but without speedetxnNum and otp.
	 */
	public String submitMutualFundService(String userId, String clientId,
			String dpId, String isin, String requestedValue,
			String mfredemptionRequestUnits) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException,
			SocketTimeoutException {

		submitDebitInstStringBuffer
				.delete(0, submitDebitInstStringBuffer.length());
		submitDebitInstStringBuffer.append("https://services.example/SpMobileWeb/Entry.do?");
		submitDebitInstStringBuffer.append("functionId=2018");
		submitDebitInstStringBuffer.append("&userId=" + userId);
		submitDebitInstStringBuffer.append("&dpId=" + dpId);
		submitDebitInstStringBuffer.append("&clientId=" + clientId);
		submitDebitInstStringBuffer.append("&mobDeviceOS=ANDROID");
		submitDebitInstStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		submitDebitInstStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		submitDebitInstStringBuffer
				.append("&mobAppVersion=" + viewUtils.mobAppversion());
		submitDebitInstStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		submitDebitInstStringBuffer.append("&isin=" + isin);
		submitDebitInstStringBuffer.append("&requestedValue=" + requestedValue);
		submitDebitInstStringBuffer.append("&mfredemptionRequestUnits="
				+ mfredemptionRequestUnits);

		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "2018");
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());
		valuePairs.put("isin", "" + isin);
		valuePairs.put("requestedValue", "" + requestedValue);
		valuePairs.put("mfredemptionRequestUnits", ""
				+ mfredemptionRequestUnits);

		// At this point otpRequestStringBuffer holds whatever this instance last put there. No
		// method in this class appends to it.
		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute(otpRequestStringBuffer.toString(), "ANDROID");

		return bondTask.get();
	}

	/**
	 * Date range, transaction number and isin act as optional filters; only non-empty ones are
	 * sent.
	 */
	public String viewMutualFundService(String userId, String clientId,
			String dpId, String submitFromDate, String submitToDate,
			String speedetxnNum, String isin) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException,
			SocketTimeoutException {

		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "2020");
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		// isinNo is always put, even when isin is null or empty. The separate isin key below is
		// added only when it has text.
		valuePairs.put("isinNo", isin);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());

		// TextUtils.isEmpty is true for both null and "", so a missing filter leaves its key out
		// of the map entirely instead of sending an empty value.
		if (!TextUtils.isEmpty(submitFromDate))
			valuePairs.put("submitFromDate", submitFromDate);
		if (!TextUtils.isEmpty(submitToDate))
			valuePairs.put("submitToDate", submitToDate);
		if (!TextUtils.isEmpty(speedetxnNum))
			valuePairs.put("speedetxnNum", speedetxnNum);
		if (!TextUtils.isEmpty(isin))
			valuePairs.put("isin", isin);

		AsyncTask<String, Void, String> mfTask = new RequestPostTask(_context, valuePairs)
				.execute(otpRequestStringBuffer.toString(), "ANDROID");
		return mfTask.get();
	}
}
