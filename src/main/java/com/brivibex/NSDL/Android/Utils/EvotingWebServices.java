/*
 * Sends four e-voting requests to the same Entry.do endpoint, told apart by functionId: 4999,
 * 5000, 5001 (adds evenId) and 5002 (adds evenId and a JSON data payload). Each call fills its own
 * reusable StringBuilder with a query string and a map with the same parameters, including device
 * details from ViewUtils. It then hands the map to a new RequestPostTask, executes that task with
 * a URL and blocks for its string result. From the caller's side every call is synchronous, and
 * the caller's thread waits up to 30 seconds each time.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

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
	 * There is one builder per request kind. Each is emptied at the start of its call so that
	 * parameters from an earlier request on this instance do not carry over.
	 */
	private StringBuilder evotingRequestStringBuffer;
	private StringBuilder activeVotingStringBuffer ;
	private StringBuilder resolutionListStringBuffer;
	private StringBuilder castVotesStringBuffer;
	/**
	 * The activity is passed on to ViewUtils and to every RequestPostTask created here.
	 */
	private Activity context;
	private ViewUtils viewUtils;
	public EvotingWebServices(Activity context){
		this.evotingRequestStringBuffer=new StringBuilder();
		this.activeVotingStringBuffer=new StringBuilder();
		this.resolutionListStringBuffer=new StringBuilder();
		this.castVotesStringBuffer=new StringBuilder();
		this.context=context;
		this.viewUtils=new ViewUtils(this.context);
		
	}
	/**
	 * userId must be non-null because it is upper-cased before sending. The same device fields (OS
	 * version, app version, IMEI, UUID) go into every request this class builds.
	 */
	public String evotingWebserviceCall(String userId,String dp_id,String client_id) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException{
		// delete(0, length) empties the builder while keeping its allocated capacity for reuse.
		evotingRequestStringBuffer.delete(0, evotingRequestStringBuffer.length());
		evotingRequestStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		evotingRequestStringBuffer.append("functionId=4999");
		evotingRequestStringBuffer.append("&userId="+userId.toUpperCase());
		evotingRequestStringBuffer.append("&mobDeviceOS=ANDROID");
		evotingRequestStringBuffer.append("&mobOSVersion="+viewUtils.mobOSVersion());
		evotingRequestStringBuffer.append("&mobAppVersion="+viewUtils.mobAppversion());
		evotingRequestStringBuffer.append("&imeiNumber="+viewUtils.getImei());
		evotingRequestStringBuffer.append("&mobDeviceUuId="+viewUtils.getUUID());
		evotingRequestStringBuffer.append("&dpId="+dp_id);
		evotingRequestStringBuffer.append("&clientId="+client_id);
		
		
		String url="https://api.example/SpMobileWeb/Entry.do?";
		
		
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("functionId", "4999");
		keyValues.put("userId", userId.toUpperCase());
		keyValues.put("dpId", dp_id);
		keyValues.put("clientId", client_id);
		keyValues.put("mobDeviceOS","ANDROID");
		keyValues.put("mobAppVersion", viewUtils.mobAppversion());
		keyValues.put("imeiNumber", viewUtils.getImei());
		keyValues.put("mobDeviceUuId",viewUtils.getUUID());
		keyValues.put("mobOSVersion", viewUtils.mobOSVersion());
		// The task receives these pairs along with the URL passed to execute.
		RequestPostTask masterPostTask = new RequestPostTask(context, keyValues);
		// The timed get waits at most 30000 ms (30 s) for the task's string. If that wait runs
		// out, the declared TimeoutException is raised.
		String results = masterPostTask.execute(url,"ANDROID").get(30000, TimeUnit.MILLISECONDS);
		return results;
	}
	/**
	 * Uses the same parameter set as the first call under functionId 5000. Here the full query URL
	 * is what the task executes with, alongside the map.
	 */
	public String activeVotingSeviceCall(String userId,String dp_id,String client_id) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException{
		activeVotingStringBuffer.delete(0, activeVotingStringBuffer.length());
		activeVotingStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		activeVotingStringBuffer.append("functionId=5000");
		activeVotingStringBuffer.append("&userId="+userId.toUpperCase());
		activeVotingStringBuffer.append("&mobDeviceOS=ANDROID");
		activeVotingStringBuffer.append("&mobOSVersion="+viewUtils.mobOSVersion());
		activeVotingStringBuffer.append("&mobAppVersion="+viewUtils.mobAppversion());
		activeVotingStringBuffer.append("&imeiNumber="+viewUtils.getImei());
		activeVotingStringBuffer.append("&mobDeviceUuId="+viewUtils.getUUID());
		activeVotingStringBuffer.append("&dpId="+dp_id);
		activeVotingStringBuffer.append("&clientId="+client_id);
		
		
		
		
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("functionId", "5000");
		// The ""+ prefix stores a null value as the text "null" rather than putting null in the
		// map. userId is still upper-cased first, so it must be non-null.
		keyValues.put("userId", ""+userId.toUpperCase());
		keyValues.put("mobDeviceOS","ANDROID");
		keyValues.put("mobOSVersion", ""+viewUtils.mobOSVersion());
		keyValues.put("mobAppVersion", ""+viewUtils.mobAppversion());
		keyValues.put("imeiNumber",""+viewUtils.getImei());
		keyValues.put("mobDeviceUuId",""+viewUtils.getUUID());
		keyValues.put("dpId",""+dp_id);
		keyValues.put("clientId",""+client_id);
		
		RequestPostTask masterPostTask = new RequestPostTask(context, keyValues);
		String results = masterPostTask.execute(activeVotingStringBuffer.toString(),"ANDROID").get(30000, TimeUnit.MILLISECONDS);
		return results;
	}
	/**
	 * Same as the active-voting call under functionId 5001, with evenId added to both the query
	 * and the map.
	 */
	public String resolutionListSeviceCall(String userId,String dp_id,String client_id,String even_id) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException{
		resolutionListStringBuffer.delete(0, resolutionListStringBuffer.length());
		resolutionListStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		resolutionListStringBuffer.append("functionId=5001");
		resolutionListStringBuffer.append("&userId="+userId.toUpperCase());
		resolutionListStringBuffer.append("&mobDeviceOS=ANDROID");
		resolutionListStringBuffer.append("&mobOSVersion="+viewUtils.mobOSVersion());
		resolutionListStringBuffer.append("&mobAppVersion="+viewUtils.mobAppversion());
		resolutionListStringBuffer.append("&imeiNumber="+viewUtils.getImei());
		resolutionListStringBuffer.append("&mobDeviceUuId="+viewUtils.getUUID());
		resolutionListStringBuffer.append("&dpId="+dp_id);
		resolutionListStringBuffer.append("&clientId="+client_id);
		resolutionListStringBuffer.append("&evenId="+even_id);
		
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("functionId", "5001");
		keyValues.put("userId", ""+userId.toUpperCase());
		keyValues.put("mobDeviceOS","ANDROID");
		keyValues.put("mobOSVersion", ""+viewUtils.mobOSVersion());
		keyValues.put("mobAppVersion", ""+viewUtils.mobAppversion());
		keyValues.put("imeiNumber",""+viewUtils.getImei());
		keyValues.put("mobDeviceUuId",""+viewUtils.getUUID());
		keyValues.put("dpId",""+dp_id);
		keyValues.put("clientId",""+client_id);
		keyValues.put("evenId", ""+even_id);
		RequestPostTask masterPostTask = new RequestPostTask(context, keyValues);
		String results = masterPostTask.execute(resolutionListStringBuffer.toString(),"ANDROID").get(30000, TimeUnit.MILLISECONDS);
		return results;
	}
	/**
	 * The vote payload is sent as "data" in two forms: URL-encoded as UTF-8 in the query, and as
	 * raw JSON text in the map.
	 */
	public String castVoteServiceCall(String userId,String dp_id,String client_id,String even_id,JSONObject data) throws InterruptedException, ExecutionException, PackageManager.NameNotFoundException, UnsupportedEncodingException, TimeoutException{
		castVotesStringBuffer.delete(0, castVotesStringBuffer.length());
		
		castVotesStringBuffer.append("https://api.example/SpMobileWeb/Entry.do?");
		castVotesStringBuffer.append("functionId=5002");
		castVotesStringBuffer.append("&userId="+userId.toUpperCase());
		castVotesStringBuffer.append("&mobDeviceOS=ANDROID");
		castVotesStringBuffer.append("&mobOSVersion="+viewUtils.mobOSVersion());
		castVotesStringBuffer.append("&mobAppVersion="+viewUtils.mobAppversion());
		castVotesStringBuffer.append("&imeiNumber="+viewUtils.getImei());
		castVotesStringBuffer.append("&mobDeviceUuId="+viewUtils.getUUID());
		castVotesStringBuffer.append("&dpId="+dp_id);
		castVotesStringBuffer.append("&clientId="+client_id);
		castVotesStringBuffer.append("&evenId="+even_id);
		// URLEncoder turns characters such as braces, quotes and colons into %XX escapes and
		// spaces into +, so the JSON text can sit inside a query string. Naming "UTF-8" is why
		// UnsupportedEncodingException is declared.
		castVotesStringBuffer.append("&data="+URLEncoder.encode(data.toString(),"UTF-8"));
		// Only the number of vote payload fields is written to standard output and to the error log.
		System.out.println("====castvotes"+data.length());
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("functionId", "5002");
		keyValues.put("userId", ""+userId.toUpperCase());
		keyValues.put("mobDeviceOS","ANDROID");
		keyValues.put("mobOSVersion", ""+viewUtils.mobOSVersion());
		keyValues.put("mobAppVersion", ""+viewUtils.mobAppversion());
		keyValues.put("imeiNumber",""+viewUtils.getImei());
		keyValues.put("mobDeviceUuId",""+viewUtils.getUUID());
		keyValues.put("dpId",""+dp_id);
		keyValues.put("clientId",""+client_id);
		keyValues.put("evenId", ""+even_id);
		// data must be non-null, because its text and length are read for both the query and the
		// map.
		keyValues.put("data", ""+data.toString());
		Log.e("====parameter",""+data.length());
		RequestPostTask masterPostTask = new RequestPostTask(context, keyValues);
		// The same 30 s timed wait applies as in the other calls.
		String results = masterPostTask.execute(castVotesStringBuffer.toString(),"ANDROID").get(30000, TimeUnit.MILLISECONDS);
		return results;
	}

}
