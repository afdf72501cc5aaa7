/*
 * On construction, checks the network and, on success, fetches e-voting status in the background
 * for the last logged-in account. It stores the reply's "evCnt" and "evFlg" in NSDLApplication; a
 * failed check shows a dialog.
 */
package com.brivibex.NSDL.Android.evoting.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckForEvoting {
	private Activity context;
	private ViewUtils viewUtils;
	private EvotingWebServices eWebServices;
	public CheckForEvoting(Activity context){
		this.context=context;
		this.viewUtils=new ViewUtils(this.context);
		this.eWebServices=new EvotingWebServices(context);
		checkForEvotingAccess();
	}
	private void checkForEvotingAccess(){
		// A Handler built without a Looper argument binds to the current thread's Looper, so the
		// constructor must run on a thread that has one. Message what 1 proceeds; any other value
		// shows the error dialog.
		Handler handler = new Handler() {
			public void handleMessage(Message message) {
				switch (message.what) {
				case 1:
					checkForEvoting();
					break;
				default:
					viewUtils.internertErrorMsgDialog();
									}
			}
		};
		viewUtils.isNetworkAvailable(handler, 2000);
	}
	private void checkForEvoting()
	{
		Util.inBackground(context, () -> {
			String userId="";
			String dpId="";
			String clientId="";
			// the last logged-in account wins
			for (HashMap e : NSDLApplication.loginList)
			{
				userId=(String)e.get("userId");
				clientId=(String)e.get("clientId");
				dpId=(String)e.get("dpId");
			}
			return eWebServices.evotingWebserviceCall(userId,dpId,clientId);
		}, (evotingResponse, failure) -> {
		try {
			// Plain-text replies for a timeout or an unavailable server are matched, ignoring
			// case, before any JSON parsing.
			if(evotingResponse.equalsIgnoreCase("Socket time out")){
				dissmissProgressDialog();
				viewUtils.showdialog("","The request timed out.");
				return;
			}
			else if(evotingResponse.equalsIgnoreCase("Service Temporarily Unavailable")){
				dissmissProgressDialog();
				viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				return;
			}
			else{
				// Parse errors are caught below. A missing "evFlg" leaves pendingEvoting updated
				// but isEvotingUser unchanged.
				JSONObject evotingJson = new JSONObject(evotingResponse);
				NSDLApplication.pendingEvoting=evotingJson.getString("evCnt");
				NSDLApplication.isEvotingUser=evotingJson.getString("evFlg");
			}
		} catch(Exception ex){
			
		}  finally {
			dissmissProgressDialog();
		}
		});
	}
	private void dissmissProgressDialog() {
		
	}
}
