/*
 * Sends requests to one remote service, with one public method per remote operation, each picked
 * by a numeric functionId. Each method first empties a StringBuilder field and appends a
 * query-style text of its fields. It then fills a HashMap with the functionId, the caller's values
 * and four device fields read through viewUtils, and passes the map to a new RequestPostTask. The
 * task is started with execute, and the calling thread then blocks on AsyncTask.get, either with
 * no limit or for up to 30000 ms, returning the task's String result. The builders are instance
 * state reused from call to call, so each holds the text of the last method that used it.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.asynctask.RequestPostTask;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WebServicesParams {
	/**
	 * Activity handed to every RequestPostTask this object creates. It is also used once in the
	 * constructor to create viewUtils.
	 */
	private Activity _context;
	/**
	 * One builder per request kind, each cleared at the start of the method that uses it because
	 * the same object is reused on every call. submitDebitInstStringBuffer,
	 * forgotMpinRequestStringBuffer and reGenerateOtpForForgotMpinRequestStringBuffer are each
	 * written by two methods, so each holds whichever request of its pair was built last.
	 */
	private StringBuilder sohRequestStringBuffer = new StringBuilder();
	private StringBuilder isinRequestStringBuffer = new StringBuilder();
	private StringBuilder otpRequestStringBuffer = new StringBuilder();
	private StringBuilder submitDebitInstStringBuffer = new StringBuilder();
	private StringBuilder getIsinListStringBuffer = new StringBuilder();
	private StringBuilder cmListStringBuffer = new StringBuilder();
	private StringBuilder marketTypeListStringBuffer = new StringBuilder();
	private StringBuilder settlementNoListStringBuffer = new StringBuilder();
	private StringBuilder resetUserIdOtpStringBuffer = new StringBuilder();
	private StringBuilder regenarateOtpUserIdStringBuffer = new StringBuilder();
	private StringBuilder UserHelpStringBuffer = new StringBuilder();
	private StringBuilder generateOtpforSetMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder regenerateOtpforSetMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder setMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder reGenerateOtpForForgotMpinRequestStringBuffer = new StringBuilder();
	private StringBuilder forgotMpinRequestStringBuffer = new StringBuilder();
	/**
	 * Helper whose mobOSVersion, getImei, mobAppversion and getUUID calls supply the device fields
	 * added to every request below. Each method calls them twice, once for the builder text and
	 * once for the map.
	 */
	private ViewUtils viewUtils;

	/**
	 * Stores the Activity and builds the ViewUtils helper up front, so every request from this
	 * object reads device values through the same helper.
	 */
	public WebServicesParams(Activity context) {
		this._context = context;
		viewUtils = new ViewUtils(context);
	}

	/**
	 * Sends functionId 1002 with the requested ISIN and waits with no time limit.
	 * InterruptedException and ExecutionException from get reach the caller unchanged. userId must
	 * be non-null because it is upper-cased for the map, e.g. "ab12" is sent as "AB12".
	 */
	public String ISINWebserviceCall(String userId, String clientId,
			String dpId, String isin) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException {
		// Empties the reused builder. Without this, each call would append onto the text left by
		// the previous call.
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

		// The map is what this method hands to RequestPostTask. Each key is sent exactly as
		// written here, so renaming a key changes the request.
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "1002");
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());
		valuePairs.put("requestedISIN", isin);

		// execute starts the task with the service URL and "ANDROID" as its two String parameters.
		// get then holds this thread until the task's String result is ready.
		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute("https://services.example/SpMobileWeb/Entry.do?", "ANDROID");
		return bondTask.get();
	}

	/**
	 * Sends functionId 2019. It carries the ISIN, requested value, redemption units, transaction
	 * number and OTP, plus the fixed pair userType INV and userRole 5, and waits at most 30000 ms
	 * for the reply.
	 */
	public String confirmMutualFundService(String userId, String dpId,
			String clientId, String isin, String requestedValue,
			String mfredemptionRequestUnits, String speedetxnNum, String otp)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
		// This builder is shared with submitMutualFundService. Clearing it first keeps this
		// request's text from being appended to the one built there.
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
		// userType and userRole are constants in this method and do not depend on any argument.
		submitDebitInstStringBuffer.append("&userType=INV");
		submitDebitInstStringBuffer.append("&userRole=5");

		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("functionId", "2019");
		// Upper-casing needs a non-null userId, or a NullPointerException is thrown before any
		// task is started.
		valuePairs.put("userId", userId.toUpperCase());
		valuePairs.put("dpId", dpId);
		valuePairs.put("clientId", clientId);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());
		// Concatenating with "" stores the text "null" for a null argument instead of a null map
		// value, e.g. a null isin is sent as "null". requestedValue and mfredemptionRequestUnits
		// are handled the same way.
		valuePairs.put("isin", "" + isin);
		valuePairs.put("requestedValue", "" + requestedValue);
		valuePairs.put("mfredemptionRequestUnits", ""
				+ mfredemptionRequestUnits);
		// speedetxnNum and otp are stored as given, so a null here stays a null value in the map.
		valuePairs.put("speedetxnNum", speedetxnNum);
		valuePairs.put("otp", otp);
		valuePairs.put("userType", "INV");
		valuePairs.put("userRole", "5");

		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute("https://services.example/SpMobileWeb/Entry.do?", "ANDROID");

		// get with a timeout throws TimeoutException if the task has not finished within 30000 ms
		// (30 seconds). That throw does not cancel the task, which keeps running in the
		// background.
		return bondTask.get(30000L, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sends functionId 2026 with the transaction number and the usual account and device fields,
	 * and waits with no time limit. No builder text is made for this request.
	 */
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

		// execute is called with no arguments here, so the task receives an empty String array,
		// where the other methods pass the URL and "ANDROID" pair.
		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute();

		return bondTask.get();
	}

	/**
	 * Sends functionId 2016 with only the account identifiers and device fields, and waits at most
	 * 30000 ms.
	 */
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
		// Here userId is stored as given, not upper-cased, so "ab12" is sent as "ab12". A null
		// userId also passes through this method without an exception.
		valuePair.put("userId", userId);
		valuePair.put("dpId", dpId);
		valuePair.put("clientId", clientId);
		valuePair.put("mobDeviceOS", "ANDROID");
		valuePair.put("mobAppVersion", viewUtils.mobAppversion());
		valuePair.put("imeiNumber", viewUtils.getImei());
		valuePair.put("mobDeviceUuId", viewUtils.getUUID());
		valuePair.put("mobOSVersion", viewUtils.mobOSVersion());

		// The same URL and "ANDROID" pair as the other mutual-fund calls. The local sohTask is the
		// only handle on the task and is used only for the timed get below.
		AsyncTask<String, Void, String> sohTask = new RequestPostTask(_context, valuePair)
				.execute("https://services.example/SpMobileWeb/Entry.do?", "ANDROID");

		return sohTask.get(30000L, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sends functionId 2018 with the ISIN, requested value and redemption units. These are the
	 * same fields as confirmMutualFundService, without the transaction number, OTP, userType or
	 * userRole. It waits with no time limit.
	 */
	public String submitMutualFundService(String userId, String clientId,
			String dpId, String isin, String requestedValue,
			String mfredemptionRequestUnits) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException, TimeoutException,
			SocketTimeoutException {

		// Shared with confirmMutualFundService, hence the clear before appending.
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

		// userId is upper-cased as in most methods, while the three amount-related values are
		// passed through "" so nulls become "null".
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

		AsyncTask<String, Void, String> bondTask = new RequestPostTask(_context, valuePairs)
				.execute(otpRequestStringBuffer.toString(), "ANDROID");

		return bondTask.get();
	}

	/**
	 * Sends functionId 2020, with the date range, transaction number and ISIN as optional filters.
	 * The map always has the nine fixed keys plus isinNo; each filter key is added only when its
	 * value is non-empty.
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
		// isinNo is always put, even for a null or empty isin, while the isin key below is added
		// only for non-empty text. For example, isin "" gives an isinNo entry of "" and no isin
		// key at all.
		valuePairs.put("isinNo", isin);
		valuePairs.put("mobDeviceOS", "ANDROID");
		valuePairs.put("mobAppVersion", viewUtils.mobAppversion());
		valuePairs.put("imeiNumber", viewUtils.getImei());
		valuePairs.put("mobOSVersion", viewUtils.mobOSVersion());
		valuePairs.put("mobDeviceUuId", viewUtils.getUUID());

		// TextUtils.isEmpty is true for null and for zero-length text. Either case leaves the key
		// out of the map instead of storing a value for it.
		if (!TextUtils.isEmpty(submitFromDate))
			valuePairs.put("submitFromDate", submitFromDate);
		if (!TextUtils.isEmpty(submitToDate))
			valuePairs.put("submitToDate", submitToDate);
		if (!TextUtils.isEmpty(speedetxnNum))
			valuePairs.put("speedetxnNum", speedetxnNum);
		if (!TextUtils.isEmpty(isin))
			valuePairs.put("isin", isin);

		// Waits with no time limit for the task, whatever filters were set.
		AsyncTask<String, Void, String> mfTask = new RequestPostTask(_context, valuePairs)
				.execute(otpRequestStringBuffer.toString(), "ANDROID");
		return mfTask.get();
	}

	/**
	 * Sends functionId 1010 with the ISIN search text under searchISINCriteria and the execution
	 * date. Both go through "" so a null becomes "null". Waits with no time limit.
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
		// The isinNo argument travels under the key searchISINCriteria, not isinNo.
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
		params.put("searchISINCriteria", "" + isinNo);
		params.put("executionDate", "" + executionDate);

		// Creates, starts and waits on the task in one expression. A failure inside the background
		// work surfaces here as an ExecutionException thrown from get.
		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1011 with only the account identifiers and device fields, and waits with no
	 * time limit.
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
	 * Sends functionId 1012 with a cmId, which goes through "" so null becomes "null". Waits with
	 * no time limit.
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
		params.put("cmId", "" + cmId);

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1013 filtered by cmId, trade date and market type. The parameters are
	 * declared as markettype, tradedate, cmId, the reverse of the order the keys are added, so
	 * callers must pass arguments in the declared order.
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
		// tradedate and markettype are stored under the keys tradeDate and marketType. Both go
		// through "" so nulls become "null", the same as cmId.
		params.put("tradeDate", "" + tradedate);
		params.put("marketType", "" + markettype);

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 1007 with six optional filters, and waits with no time limit. Parameter
	 * names differ from keys: startDate becomes startExecutionDate, endDate becomes
	 * endExecutionDate, txNum becomes speedetxnNum, markeTtype becomes marketType, settlNum
	 * becomes settlementNum and isinNum becomes isin. No builder text is made for this request.
	 */
	public String viewInstructionService(String userId, String clientId,
			String dpId, String startDate, String endDate, String txNum,
			String markeTtype, String settlNum, String isinNum) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, TimeoutException, SocketTimeoutException {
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
		// Each filter is added only when TextUtils.isEmpty is false. For example, a call with only
		// txNum set sends the nine fixed keys plus speedetxnNum.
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
		
		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();
	}

	/**
	 * Sends functionId 2013 with the OTP and user id, and waits with no time limit. Unlike most
	 * methods, TimeoutException is not declared here.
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
		// The builder text puts userId last, after the OTP, while the map below adds it before the
		// device fields. Key order has no effect on a HashMap.
		resetUserIdOtpStringBuffer.append("&otp=" + otpNumber);
		resetUserIdOtpStringBuffer.append("&userId=" + strUserId);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("functionId",
				"2013");
		params.put("dpId", dpId);
		params.put("clientId", "" + clientId);
		params.put("otp", "" + otpNumber);
		// userId goes through "" concatenation instead of toUpperCase, so its case is kept and
		// null becomes "null" rather than throwing.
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
	 * Sends functionId 2014, placing strBeneficiaryId under the userId key with its case kept, and
	 * waits with no time limit.
	 */
	public String regenerateUserIdOtp(String strBeneficiaryId, String clientId,
			String dpId) throws InterruptedException,
			ExecutionException, PackageManager.NameNotFoundException {

		// setLength(0) empties the builder before the request text is rebuilt.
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
		// As in resetUserIdOtpWebservicecall, concatenating with "" keeps the case of the id and
		// turns null into "null".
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
	 * Sends functionId 2015 with the contact number, email and free-text query, and waits with no
	 * time limit. This is the only request here with no userId key.
	 */
	public String HelpWebServiceCall(String dpId, String clientId,
			String phoneNumber, String emailId, String Help)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException {
		// Resets the static sessionId field on the application class before the help request is
		// built.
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
		// Help must be non-null. replaceAll swaps each space for %20, so "need help now" becomes
		// "need%20help%20now". The pattern is a single literal space, so tabs and other whitespace
		// are left as they are.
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
		// The map gets the same %20 form of the query as the builder text, not the raw input.
		params.put("query", "" + Help.replaceAll(" ", "%20"));

		return new RequestPostTask(this._context, params).execute(
				otpRequestStringBuffer.toString(),
				"ANDROID").get();

	}

	/**
	 * Sends functionId 3004 and waits at most 30000 ms. Like the other functionId 30xx requests,
	 * it passes the service URL literal to execute directly.
	 */
	public String generateOtpForSetMpinWebserviceCall(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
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
		
		
		// userId is upper-cased, so it must be non-null. clientId and dpId are stored as given.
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
	 * Sends functionId 3005 with the same fields as generateOtpForSetMpinWebserviceCall, and waits
	 * at most 30000 ms.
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
		
		
		// Keys are added in a different order than in the 3004 request, but a HashMap keeps no
		// insertion order, so the two maps differ only in functionId.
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
	 * Sends functionId 3006 with the OTP and a transformed mpin, and waits at most 30000 ms. mpin,
	 * and the result of its transform, must be non-null for trim to succeed.
	 */
	public String setMpinWebserviceCall(String userId, String clientId, String dpId, String mpin, String otp) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		setMpinRequestStringBuffer.delete(0, setMpinRequestStringBuffer.length());
		setMpinRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		setMpinRequestStringBuffer.append("functionId=3006");
		setMpinRequestStringBuffer.append("&userId=" + userId);
		setMpinRequestStringBuffer.append("&clientId=" + clientId);
		// The mpin is passed through EncryptionUtils.getEncryptedTextMd5WithoutSalt and then
		// trimmed, so the caller's raw mpin appears in neither the builder nor the map.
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
		// The transform runs again here, separately from the builder line above. The map and the
		// builder hold the same mpin text only if the transform returns the same result for the
		// same input.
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

	/**
	 * Sends functionId 3010 with the same account and device fields as the set-mpin OTP requests,
	 * and waits at most 30000 ms.
	 */
	public String reGenerateOtpForForgotMpinWebserviceCall(String userId, String clientId, String dpId) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		// This builder is also rebuilt by reGenerateOtpForForgotMpinWebserviceCallALogin, so it is
		// cleared before each use.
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
	 * Sends functionId 3014 with the OTP and the transformed, trimmed mpin, handled as in
	 * setMpinWebserviceCall, and waits at most 30000 ms.
	 */
	public String forgetMpinWebservicenew(String userId, String clientId, String dpId, String mpin, String otp) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException {
		// Shared with forgetMpinWebservicenewALogin, which writes functionId 3017 into the same
		// builder.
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
		// The mpin is stored without the "" prefix used in setMpinWebserviceCall, so a null
		// transform result fails at trim either way.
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
	 * Sends functionId 3017 with the same fields and mpin handling as forgetMpinWebservicenew, and
	 * waits at most 30000 ms.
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
		
		// The map matches the one in forgetMpinWebservicenew key for key, except that functionId
		// is 3017.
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
	 * Sends functionId 3016 with the same fields as reGenerateOtpForForgotMpinWebserviceCall, and
	 * waits at most 30000 ms.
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
		
		
		// As in the 3010 request, userId is upper-cased and must be non-null, and only functionId
		// sets this map apart.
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
		
		// A TimeoutException after 30000 ms leaves the task running, and the exception reaches the
		// caller because it is declared here.
		return new RequestPostTask(this._context, params).execute(
				"https://api.example/SpMobileWeb/Entry.do?",
				"ANDROID").get(30000L,TimeUnit.MILLISECONDS);
	}
}
