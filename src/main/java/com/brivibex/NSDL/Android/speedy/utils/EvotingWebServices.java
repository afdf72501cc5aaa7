/*
 * Four blocking calls to the Entry.do service, told apart by functionId 4999, 5000, 5001 and 5002,
 * each taking the user, DP and client ids, with evenId added to the last two and vote JSON to the
 * last. Each method clears and refills its own StringBuilder with a query string, fills a HashMap
 * with the same values plus device details from ViewUtils, starts a RequestPostTask and waits up
 * to 30 seconds for its string result. The calling thread is held for that whole wait.
 */
package com.brivibex.NSDL.Android.speedy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.brivibex.NSDL.Android.asynctask.RequestPostTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class EvotingWebServices {
	/**
	 * The Activity handed to ViewUtils and to every RequestPostTask this class starts.
	 */
	private Activity context;
	/**
	 * One builder per call type, cleared at the start of each call so text from the previous call
	 * of that type is not carried over.
	 */
	private StringBuilder evotingRequestStringBuffer = new StringBuilder();
	private StringBuilder activeVotingStringBuffer = new StringBuilder();
	private StringBuilder resolutionListStringBuffer = new StringBuilder();
	private StringBuilder castVotesStringBuffer = new StringBuilder();
	/**
	 * Supplies OS version, app version, IMEI and device UUID for every request.
	 */
	private ViewUtils viewUtils;

	public EvotingWebServices(Activity context) {
		this.context = context;
		viewUtils = new ViewUtils(context);
	}

	/**
	 * Returns the raw response string of the functionId 4999 request, or throws; no parsing is
	 * done here.
	 */
	public String evotingWebserviceCall(
			String userid, String dpid, String clientid)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException,
			TimeoutException {
 
		evotingRequestStringBuffer.delete(0, evotingRequestStringBuffer.length());
		
		evotingRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		evotingRequestStringBuffer.append("functionId=4999");
		// toUpperCase uses the default locale and throws NullPointerException for a null userid;
		// the map gets the same uppercased value.
		evotingRequestStringBuffer.append("&userId=" + userid.toUpperCase());
		evotingRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		evotingRequestStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		evotingRequestStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		evotingRequestStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		evotingRequestStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		// dpid and clientid go into the query text without URL encoding.
		evotingRequestStringBuffer.append("&dpId=" + dpid);
		evotingRequestStringBuffer.append("&clientId=" + clientid);
		

		// The map repeats the query values, here without the "" + used in the other methods, so a
		// null dpid stays null instead of becoming the text "null".
		HashMap<String, String> paramHashMap = new HashMap<String, String>();
		paramHashMap.put("functionId", "4999");
		paramHashMap.put("userId", userid.toUpperCase());
		paramHashMap.put("dpId", dpid);
		paramHashMap.put("clientId", clientid);
		paramHashMap.put("mobDeviceOS", "ANDROID");
		paramHashMap.put("mobAppVersion", viewUtils.mobAppversion());
		paramHashMap.put("imeiNumber", viewUtils.getImei());
		paramHashMap.put("mobDeviceUuId", viewUtils.getUUID());
		paramHashMap.put("mobOSVersion", viewUtils.mobOSVersion());

		String response = null;

		RequestPostTask requestTask = new RequestPostTask(context, paramHashMap);
		// Unlike the other three calls, the target here is the bare Entry.do URL, so only the map
		// carries the parameters.
		AsyncTask<String, Void, String> postTask = requestTask
				.execute("https://api.example/SpMobileWeb/Entry.do?", "ANDROID");

		// -------------- call with 30 second timeout --------------
		response = postTask.get(30000, TimeUnit.MILLISECONDS);
		// get throws TimeoutException after 30000 ms without cancelling the task,
		// ExecutionException if the task failed and InterruptedException if this thread is
		// interrupted; otherwise the task's string is returned as is.
		return response;
	}
	
	public String activeVotingSeviceCall(
			String userid, String dpid, String clientid)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException,
			TimeoutException {
 
		activeVotingStringBuffer.delete(0, activeVotingStringBuffer.length());
		
		activeVotingStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		activeVotingStringBuffer.append("functionId=5000");
		activeVotingStringBuffer.append("&userId=" + userid.toUpperCase());
		activeVotingStringBuffer.append("&mobDeviceOS=ANDROID");
		activeVotingStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		activeVotingStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		activeVotingStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		activeVotingStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		activeVotingStringBuffer.append("&dpId=" + dpid);
		activeVotingStringBuffer.append("&clientId=" + clientid);
		

		HashMap<String, String> paramHashMap = new HashMap<String, String>();
		paramHashMap.put("functionId", "5000");
		// The "" + prefix turns a null value into the text "null" rather than storing null in the
		// map.
		paramHashMap.put("userId", "" + userid.toUpperCase());
		paramHashMap.put("mobDeviceOS", "ANDROID");
		paramHashMap.put("mobOSVersion", "" + viewUtils.mobOSVersion());
		paramHashMap.put("mobAppVersion", "" + viewUtils.mobAppversion());
		paramHashMap.put("imeiNumber", "" + viewUtils.getImei());
		paramHashMap.put("mobDeviceUuId", "" + viewUtils.getUUID());
		paramHashMap.put("dpId", "" + dpid);
		paramHashMap.put("clientId", "" + clientid);

		String response = null;

		RequestPostTask requestTask = new RequestPostTask(context, paramHashMap);
		// The full query string built above is the target URL, so each value is sent both in the
		// URL and in the map.
		AsyncTask<String, Void, String> postTask = requestTask
				.execute(activeVotingStringBuffer.toString(), "ANDROID");

		// -------------- call with 30 second timeout --------------
		response = postTask.get(30000, TimeUnit.MILLISECONDS);
		return response;
	}
	
	public String resolutionListSeviceCall(
			String userid, String dpid, String clientid,String evenid)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException,
			TimeoutException {
 
		resolutionListStringBuffer.delete(0, resolutionListStringBuffer.length());
		
		resolutionListStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		resolutionListStringBuffer.append("functionId=5001");
		resolutionListStringBuffer.append("&userId=" + userid.toUpperCase());
		resolutionListStringBuffer.append("&mobDeviceOS=ANDROID");
		resolutionListStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		resolutionListStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		resolutionListStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		resolutionListStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		resolutionListStringBuffer.append("&dpId=" + dpid);
		resolutionListStringBuffer.append("&clientId=" + clientid);
		// evenId goes into both the query and the map; it is the only field beyond those of
		// activeVotingSeviceCall.
		resolutionListStringBuffer.append("&evenId=" + evenid);
		

		HashMap<String, String> paramHashMap = new HashMap<String, String>();
		paramHashMap.put("functionId", "5001");
		paramHashMap.put("userId", "" + userid.toUpperCase());
		paramHashMap.put("mobDeviceOS", "ANDROID");
		paramHashMap.put("mobOSVersion", "" + viewUtils.mobOSVersion());
		paramHashMap.put("mobAppVersion", "" + viewUtils.mobAppversion());
		paramHashMap.put("imeiNumber", "" + viewUtils.getImei());
		paramHashMap.put("mobDeviceUuId", "" + viewUtils.getUUID());
		paramHashMap.put("dpId", "" + dpid);
		paramHashMap.put("clientId", "" + clientid);
		paramHashMap.put("evenId", "" + evenid);

		String response = null;

		RequestPostTask requestTask = new RequestPostTask(context, paramHashMap);
		AsyncTask<String, Void, String> postTask = requestTask
				.execute(resolutionListStringBuffer.toString(), "ANDROID");

		// -------------- call with 30 second timeout --------------
		response = postTask.get(30000, TimeUnit.MILLISECONDS);
		return response;
	}
	
	/**
	 * Sends the votes for evenId as the data parameter and returns the response string unparsed,
	 * with the same 30-second wait and exceptions as the other calls.
	 */
	public String castVoteServiceCall(
			String userid, String dpid, String clientid,String evenId, JSONObject votingJson)
			throws InterruptedException, ExecutionException,
			PackageManager.NameNotFoundException, UnsupportedEncodingException,
			TimeoutException {
 
		castVotesStringBuffer.delete(0, castVotesStringBuffer.length());
		
		castVotesStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		castVotesStringBuffer.append("functionId=5002");
		castVotesStringBuffer.append("&userId=" + userid.toUpperCase());
		castVotesStringBuffer.append("&mobDeviceOS=ANDROID");
		castVotesStringBuffer.append("&mobOSVersion=" + viewUtils.mobOSVersion());
		castVotesStringBuffer.append("&mobAppVersion=" + viewUtils.mobAppversion());
		castVotesStringBuffer.append("&imeiNumber=" + viewUtils.getImei());
		castVotesStringBuffer.append("&mobDeviceUuId=" + viewUtils.getUUID());
		castVotesStringBuffer.append("&dpId=" + dpid);
		castVotesStringBuffer.append("&clientId=" + clientid);
		castVotesStringBuffer.append("&evenId=" + evenId);
		// The vote JSON is UTF-8 URL-encoded for the query text but put into the map as its plain
		// toString(); a null votingJson throws NullPointerException here.
		castVotesStringBuffer.append("&data=" + URLEncoder.encode(votingJson.toString(), "UTF-8"));
		// Prints the number of top-level keys in the vote JSON, not its text length.
		System.out.println("====castvotes"+votingJson.length());
	

		HashMap<String, String> paramHashMap = new HashMap<String, String>();
		paramHashMap.put("functionId", "5002");
		paramHashMap.put("userId", "" + userid.toUpperCase());
		paramHashMap.put("mobDeviceOS", "ANDROID");
		paramHashMap.put("mobOSVersion", "" + viewUtils.mobOSVersion());
		paramHashMap.put("mobAppVersion", "" + viewUtils.mobAppversion());
		paramHashMap.put("imeiNumber", "" + viewUtils.getImei());
		paramHashMap.put("mobDeviceUuId", "" + viewUtils.getUUID());
		paramHashMap.put("dpId", "" + dpid);
		paramHashMap.put("clientId", "" + clientid);
		paramHashMap.put("evenId", "" + evenId);
 		paramHashMap.put("data", "" + votingJson.toString());
 		System.out.println("====dataparameter"+votingJson.length());

		String response = null;

		RequestPostTask requestTask = new RequestPostTask(context, paramHashMap);
		AsyncTask<String, Void, String> postTask = requestTask
				.execute(castVotesStringBuffer.toString(), "ANDROID");

		// -------------- call with 30 second timeout --------------
		response = postTask.get(30000, TimeUnit.MILLISECONDS);
		return response; 
	}
	
	
}
