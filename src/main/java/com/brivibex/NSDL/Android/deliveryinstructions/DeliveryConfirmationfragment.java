/*
 * Shows the final confirmation screen for a delivery (debit) instruction and drives its submission
 * to the server. The SohDeliveryForm passed under "STEP_ONE_FORM" fills the header fields and the
 * ISIN list. On confirm, the form goes either straight to the submit service or, when the
 * two-factor flag is "Y", to the OTP flow: generateOtpToSellISIN, then the OTP dialog, then
 * verifyOtpToSellISIN, then getStatus, and finally DeliveryAcknoledgmntfragment. Responses are
 * written back into the shared form and into static NSDLApplication fields that later steps read.
 * The dialog and PIN fields are set only by showTrobleShootDialog, so the verify and resend calls
 * must come after it.
 */
package com.brivibex.NSDL.Android.deliveryinstructions;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.deliveryinstructions.adapter.DeliveryConfirmationAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.interfaces.userSelectedSohListener;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.nsdl.utils.MyListView;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the cancel button and the back arrow go through sohList, which reloads holdings; the flag
 * it takes decides whether it also navigates.
 */
public class DeliveryConfirmationfragment extends Fragment implements userSelectedSohListener {
	/**
	 * Used only by sohList for the holdings call; eWebServices serves every instruction and OTP
	 * call. Both are built from the same Activity in onAttach.
	 */
	private WebServicesParams webServicesParams;
    /**
     * Captured in onAttach and used by the dialog close buttons to pop the back stack after the
     * server reports a failure.
     */
    FragmentManager fragmentManager;
	private ProgressDialog mProgressDialog;
	private String mClientId,mUserId,mDpID;
	private LinearLayout rl_layout;
	private WebServicesParams eWebServices;
    /**
     * The step-one form shared by every step; submit, OTP and verify responses set its transaction
     * number, user type, instruction number and timestamp before it is handed to the
     * acknowledgment screen.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
	private MyListView confirmation_list_view;
	 private DeliveryConfirmationAdapter deliveryConfirmationAdapter;
	private TextView tv_clearing_member, tvTradeDate, tv_marketType, tv_settlement_no,
			tv_executionDate;
	 private Button  btnconnfirm,btn_cancel;
	 /**
	  * A copy of the form's ISIN list, built in onCreateView and handed to the list adapter;
	  * requests always read the form's own list instead.
	  */
	 private ArrayList<SohModel> userSelectedIsInList;
	 /**
	  * Read from the "quantity" and "isinno" arguments and passed back unchanged to the delivery
	  * filter when the user cancels.
	  */
	 private String strISINQuantity;
	 private String strISINNumber;
	 private Activity mActivity;
	private ViewUtils viewUtils;
	ImageView tv_nsdl_logo, ic_back_button, filter_btn;
    private Bundle bundle;
	boolean lightmodeA;
	/**
	 * Holds the current OTP dialog; showTrobleShootDialog replaces it, and verifyOtpToSellISIN and
	 * regenerateOtp dismiss it.
	 */
	Dialog dialog;
	SharedPreferences sp;
	private String mCurrentLogin, mLastLogin, mUserName;
	/**
	 * PIN entry inside the current OTP dialog; verifyOtpToSellISIN reads the OTP from it, so it
	 * must be set before any verify call.
	 */
	PinEntryView otp_Edittext_reset_usrid;
	
	 @Override
		public void onAttach(Context context) {
			super.onAttach(context);
			// mActivity is null when the context is not an Activity, and ViewUtils and both
			// WebServicesParams instances are then built with null.
			mActivity = context instanceof Activity ? (Activity) context : null;
			viewUtils = new ViewUtils(mActivity);
		 webServicesParams = new WebServicesParams(mActivity);
	eWebServices = new WebServicesParams(mActivity);
            fragmentManager=getFragmentManager();
	}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if(sohDeliveryStep1Form == null)
			{
				// The arguments must carry a SohDeliveryForm under "STEP_ONE_FORM"; onCreateView
				// reads the same key again and overwrites this value.
				sohDeliveryStep1Form = (SohDeliveryForm) getArguments().getSerializable("STEP_ONE_FORM");
			}
			setNewActionBar();
			setHasOptionsMenu(true);
		}
	public void setNewActionBar(){
		// The host must be MainActivity, because of this cast; the screen draws its own header, so
		// the support action bar is hidden.
		androidx.appcompat.app.ActionBar mActionBar = ((MainActivity) getActivity()).getSupportActionBar();
		mActionBar.hide();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Hidden again on every resume, since sohList shows the bar before it navigates away and a
		// return through the back stack would otherwise keep it visible.
		setNewActionBar();
    }
	private void backpressed() {
        // Pops the top back-stack entry synchronously rather than scheduling the pop.
        getFragmentManager().popBackStackImmediate();
            }
		/**
		 * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			 sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
			 lightmodeA =sp.getBoolean("pref_dark",true);

			View v = inflater.inflate(R.layout.fragment_delivery_confirmation, container, false);
			rl_layout = (LinearLayout) v.findViewById(R.id.rl_layout);
			tv_nsdl_logo = (ImageView) v.findViewById(R.id.title_header_textview);
			ic_back_button = (ImageView) v.findViewById(R.id.header_back_button_imageview);
			filter_btn = (ImageView) v.findViewById(R.id.filter_btn);
			// The header is shared with other screens: here the back arrow is shown and the filter
			// button hidden.
			ic_back_button.setVisibility(View.VISIBLE);
			filter_btn.setVisibility(View.GONE);

			ic_back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The back arrow rebuilds the debit dashboard instead of popping the back
					// stack, so that screen is opened with its reset flag and the form's values.
					calldebitinstruction();
				}
			});
			// The views must be bound before setupView runs below, since it writes into these
			// TextViews and the list.
			intitResoureces(v);
                    bundle = getArguments();
            if(bundle!=null)
			{
                
				// Only a non-null form fills the list and the ISIN and quantity strings; without
				// it userSelectedIsInList stays null and the adapter receives null.
				if (bundle.getSerializable("STEP_ONE_FORM") != null){
                    sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
                    userSelectedIsInList = new ArrayList<SohModel>();
			    	userSelectedIsInList.addAll(sohDeliveryStep1Form.getSohList());
			    	strISINQuantity = bundle.getString("quantity");
			    	strISINNumber = bundle.getString("isinno");
                }
			}
		// This dereferences the form without a check, so the screen relies on "STEP_ONE_FORM"
		// being present by this point.
		NSDLLogs.logE("=====List Received: ","" + sohDeliveryStep1Form.getSohList().size());
		setupView();
		return v;
	}
	/**
	 * Setup views of the fragment.
	 */
	private void setupView()
	{
		// The adapter reads the copied list, so later changes to the form's own list do not reach
		// the view.
		deliveryConfirmationAdapter = new DeliveryConfirmationAdapter(getActivity(), userSelectedIsInList);
		confirmation_list_view.setAdapter(deliveryConfirmationAdapter);
		// Each header field is written only when its value is non-null, and only then copied into
		// the matching static NSDLApplication field. A null trade date, for example, leaves the
		// label and NSDLApplication.Tradedate holding whatever they held before.
		if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getClearingMemberName() != null) {
			tv_clearing_member.setText(sohDeliveryStep1Form.getClearingMemberName());
			NSDLApplication.Clearmember = sohDeliveryStep1Form.getClearingMemberName();
		}
		if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getTradeDateToShow() != null) {
			tvTradeDate.setText(sohDeliveryStep1Form.getTradeDateToShow());
			NSDLApplication.Tradedate =sohDeliveryStep1Form.getTradeDateToShow();
		}
		if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getMarketTypeDescription() != null) {
			tv_marketType.setText(sohDeliveryStep1Form.getMarketTypeDescription());
			NSDLApplication.MarketType =sohDeliveryStep1Form.getMarketTypeDescription();
		}
		if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getExecutioDateToShow() != null) {
			tv_executionDate.setText(sohDeliveryStep1Form.getExecutioDateToShow());
			NSDLApplication.ExecutionDate=sohDeliveryStep1Form.getExecutioDateToShow();
		}
		if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSettlementNumber() != null) {
			tv_settlement_no.setText(sohDeliveryStep1Form.getSettlementNumber());
			NSDLApplication.SettlementNo=sohDeliveryStep1Form.getSettlementNumber();
		}

		// Two execution dates are logged: the display one fills the label, and the API one is what
		// every request sends.
		NSDLLogs.logE("=============Date to show: ","" + sohDeliveryStep1Form.getExecutioDateToShow());
		NSDLLogs.logE("=============Date to API: ","" + sohDeliveryStep1Form.getExecutioDateForApi());

	}
	private void intitResoureces(View v)
	{
		confirmation_list_view=(MyListView)v.findViewById(R.id.confrimation_list_view);
		tv_clearing_member = (TextView) v.findViewById(R.id.tv_clearing_member);
		tvTradeDate = (TextView) v.findViewById(R.id.tv_trade_date);
		tv_marketType = (TextView) v.findViewById(R.id.tv_market_type);
		tv_settlement_no = (TextView) v.findViewById(R.id.tv_settlement_no);
		tv_executionDate = (TextView) v.findViewById(R.id.tv_execution_date);
		btnconnfirm=(Button)v.findViewById(R.id.btn_confirm);
		btn_cancel=(Button)v.findViewById(R.id.btn_cancel);
		btnconnfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is shown before the reachability check so that it covers the wait;
				// each branch of the handler is responsible for dismissing it.
				showProgressDialog();
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// A message whose what is 1 is taken as the go-ahead. Any other value
						// dismisses the spinner and shows the network error dialog.
						if (msg.what != 1) {
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						} else {
                            // With a flag of "Y" (trimmed, any case) the OTP is requested first; a
                            // null flag or any other value submits the instruction directly with
                            // no OTP.
                            if(NSDLApplication.getTwoFactorFlag() != null && NSDLApplication.getTwoFactorFlag().trim().equalsIgnoreCase("Y")){
                                generateOtpToSellISIN();
                            }else {
                                submitDebitInstructions();
                            }
						}
					}
				};
				// The handler above gets the result; 2000 is passed through as the check's time
				// limit.
				viewUtils.isNetworkAvailable(handler,2000);
				
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cancel reloads holdings with refreshOnly false, so a successful reload also
				// returns to the delivery filter.
				sohList(false);
			}
		});
	}
	/**
	 * Using this method {@link ProgressDialog} is displayed.
	 */
	private void showProgressDialog() {
		// Each call creates a new dialog and overwrites mProgressDialog, so only the most recent
		// spinner can be dismissed through the field.
		mProgressDialog = ProgressDialog.show(mActivity, "Please wait", "Connecting to server");
		// The standard content is swapped for a custom layout with a transparent, full-screen
		// window.
		mProgressDialog.setContentView(R.layout.progressbar_layout);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		mProgressDialog.show();
	}
	
	/**
	 * dissmisses proress dialog if shown.
	 */
	private void dissmissProgressDialog() {
		// The dismiss runs one second later and reads the field at that moment, so it closes
		// whichever spinner is current then. Calling this more than once is harmless, because of
		// the isShowing check.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing() == true)  {
					mProgressDialog.dismiss();
				}
				
			}
		}, 1000);
	}


	/**
	 * Submits the instruction without OTP. It sends the login ids, the form's ISINs and quantities
	 * as comma-joined strings, and the settlement details. It then routes to the acknowledgment
	 * screen, to a failure list dialog, or to an error message.
	 */
	private void submitDebitInstructions()
    {

        try
        {
            String submitinstructionResponse ="";
            String clientId ="";
            String userId ="";
            String dpId = "";
            // Each pass overwrites the three ids, so the last map in loginList wins; an empty list
            // leaves them as empty strings.
            for (HashMap map : NSDLApplication.loginList) {
                clientId =(String) map.get("clientId");
                userId =(String) map.get("userId");
                dpId =(String) map.get("dpId");
            }
           // get(0) requires the form's list to hold at least one ISIN, or an
           // IndexOutOfBoundsException is thrown here.
           String isinNum =sohDeliveryStep1Form.getSohList().get(0).getISINNumber();

            // The two strings are built in parallel over the same list, so position n in each
            // belongs to the same holding. For ISINs A and B with quantities 10 and 5, the loops
            // give "A,B," and "10,5,".
            StringBuilder strISINnumber= new StringBuilder();
            StringBuilder strQauntity= new StringBuilder();
                for (SohModel soh : sohDeliveryStep1Form.getSohList()) {
                    strISINnumber.append(soh.getISINNumber());
                    strISINnumber.append(",");
                }

                for (SohModel soh : sohDeliveryStep1Form.getSohList()) {
                    strQauntity.append(soh.getQuantity());
                    strQauntity.append(",");
                }
            // Removing the last character drops the trailing comma, turning "A,B," into "A,B" and
            // "10,5," into "10,5".
            strISINnumber.setLength(strISINnumber.length() - 1);
            NSDLLogs.logE("=====selected_isin: ","" + strISINnumber);
            strQauntity.setLength(strQauntity.length() - 1);
            NSDLLogs.logE("=====selected_isinq: ","" + strQauntity);

            String ClrngMemId =sohDeliveryStep1Form.getClearingMemberId();
            String MktTp= sohDeliveryStep1Form.getMarketTypeName();
            String SettlmntId = sohDeliveryStep1Form.getSettlementNumber();


            submitinstructionResponse =eWebServices.submitDebitInstService(userId,clientId,dpId,strISINnumber+"",sohDeliveryStep1Form.getExecutioDateForApi(),strQauntity+"",ClrngMemId,MktTp,SettlmntId);
            Log.d("Debit_Fragment", submitinstructionResponse);
            NSDLLogs.logE("=======SUBMIT RESPONSE:","" + submitinstructionResponse);

            // These two exact strings, matched ignoring case, are how the service wrapper reports
            // a timeout or an unavailable server in place of JSON.
            if (submitinstructionResponse.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            }
            else if (submitinstructionResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
            } else {

                dissmissProgressDialog();

                JSONObject jobj = null;
                try {
                    // If parsing fails, a message is shown and the method returns.
                    jobj = new JSONObject(submitinstructionResponse);

                } catch (JSONException ee) {
                    // A body that is not JSON gets the unavailable message; the return still
                    // passes through finally, which dismisses the spinner.
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    return;
                }
                try
                {
                    // Only "S" counts as success; getString throws if "status" is missing, which
                    // the catch below logs.
                    if (jobj.getString("status").equals("S")) {
                        // The class name is used as the back-stack entry name for the
                        // acknowledgment transaction.
                        String backstack = getClass().getName();
                        Bundle b = new Bundle();

                        JSONObject jsonobject = new JSONObject(submitinstructionResponse);

                        // Each reference field is copied into the form only when present, so the
                        // acknowledgment screen shows what the server actually returned.
                        if (jsonobject.has("transactionNo")) {
                            sohDeliveryStep1Form.setSpeedETransNumber(jsonobject.getString("transactionNo"));
                        }

                        if (jsonobject.has("instrNumber")) {
                            sohDeliveryStep1Form.setInstrNumber(jsonobject.getString("instrNumber"));

                        }
                        if (jsonobject.has("instrSubTimestamp")) {
                            sohDeliveryStep1Form.setInstrSubTimeStamp(jsonobject.getString("instrSubTimestamp"));

                        }

                        b.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
                        DeliveryAcknoledgmntfragment deliveryAcknoledgmntfragment = new DeliveryAcknoledgmntfragment();
                        deliveryAcknoledgmntfragment.setArguments(b);
                        // The acknowledgment replaces this screen in main_content and is added to
                        // the back stack, so back returns here.
                        FragmentTransaction mTransaction = getFragmentManager().beginTransaction().replace(R.id.main_content, deliveryAcknoledgmntfragment);
                        mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        mTransaction.addToBackStack(backstack);
                        mTransaction.commit();
                    }
                    else if (jobj.has("Failure Isin List"))
                    {

                        StringBuilder message = new StringBuilder();


                        message.append("Your request for Delivery Instruction submission has been failed due to :\n\n");

                        // The value's text is parsed again as a JSONArray. Each element must have
                        // "Failure Isin" and "errorDescription", and a missing "isinDescription"
                        // is printed as Undefined.
                        JSONArray jsonArray = new JSONArray(jobj.getString("Failure Isin List"));
                        for (int i=0;i<jsonArray.length();i++) {
                            JSONObject isinDetails = jsonArray.getJSONObject(i);
                            // For one element {"Failure Isin":"X","errorDescription":"E"}, this
                            // part adds "ISIN: X\nISIN Description: Undefined\nFailure Reason:
                            // E\n\n".
                            message.append("ISIN: " + isinDetails.getString("Failure Isin")+"\n");
                            if (isinDetails.has("isinDescription")) {
                                message.append("ISIN Description: " + isinDetails.getString("isinDescription") + "\n");
                            }else{
                                message.append("ISIN Description: Undefined\n");
                            }
                            message.append("Failure Reason: " + isinDetails.getString("errorDescription") + "\n\n");
                        }
                        message.append("Please select other ISIN(s) to submit your instruction.\n");
                        // The built text goes into a dialog whose close button pops the back
                        // stack.
                        goBackToDebitDashboard(message.toString());
                    }
                    else {
                        // Any other response shows its errorDescription; if that key is missing,
                        // the JSONException is only logged.
                        goBackToDebitDashboard(jobj.getString("errorDescription"));
                    }
                } catch (JSONException e){
                    NSDLLogs.logE("JSONEXception:", e.getMessage());


                }
            }
        }
        catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e) {
        } catch (SocketTimeoutException e) {
        } finally
        {
            // The finally block dismisses the spinner on every path, including returns and caught
            // exceptions.
            dissmissProgressDialog();
        }
    }

    /**
     * Starts the OTP flow. It sends the same payload as a direct submit to the OTP generation
     * service, keeps the returned transaction number and user type on the form, and opens the OTP
     * dialog with the server's message.
     */
    private void generateOtpToSellISIN(){
        try
        {
            String submitinstructionResponse ="";
            String clientId ="";
            String userId ="";
            String dpId = "";
            for (HashMap map : NSDLApplication.loginList) {
                clientId =(String) map.get("clientId");
                userId =(String) map.get("userId");
                dpId =(String) map.get("dpId");
            }
            String isinNum =sohDeliveryStep1Form.getSohList().get(0).getISINNumber();

            StringBuilder strISINnumber= new StringBuilder();
            StringBuilder strQauntity= new StringBuilder();
            for (SohModel soh : sohDeliveryStep1Form.getSohList()) {
                strISINnumber.append(soh.getISINNumber());
                strISINnumber.append(",");
            }

            for (SohModel soh : sohDeliveryStep1Form.getSohList()) {
                strQauntity.append(soh.getQuantity());
                strQauntity.append(",");
            }
            strISINnumber.setLength(strISINnumber.length() - 1);
            NSDLLogs.logE("=====selected_isin: ","" + strISINnumber);
            strQauntity.setLength(strQauntity.length() - 1);
            NSDLLogs.logE("=====selected_isinq: ","" + strQauntity);

            String ClrngMemId =sohDeliveryStep1Form.getClearingMemberId();
            String MktTp= sohDeliveryStep1Form.getMarketTypeName();
            String SettlmntId = sohDeliveryStep1Form.getSettlementNumber();

            // Reached only from the confirm handler, where the flag is already non-null and "Y",
            // so this branch always calls the OTP service.
            if (NSDLApplication.getTwoFactorFlag().equalsIgnoreCase("Y")) {
                submitinstructionResponse = eWebServices.generateOtpToSellISIN(userId, clientId, dpId, strISINnumber + "", sohDeliveryStep1Form.getExecutioDateForApi(), strQauntity + "", ClrngMemId, MktTp, SettlmntId);
            } else {
                submitinstructionResponse = eWebServices.submitDebitInstService(userId,clientId,dpId,strISINnumber+"",sohDeliveryStep1Form.getExecutioDateForApi(),strQauntity+"",ClrngMemId,MktTp,SettlmntId);
            }
            NSDLLogs.logE("=======SUBMIT RESPONSE:","" + submitinstructionResponse);

            // Unlike the other calls, an empty or null response is treated here as a timeout.
            if (TextUtils.isEmpty(submitinstructionResponse) ) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            }
            else if (submitinstructionResponse.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            }
            else if (submitinstructionResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
            } else {

                dissmissProgressDialog();

                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(submitinstructionResponse);

                } catch (JSONException ee) {
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    return;
                }
                try
                {
                    if (jobj.getString("status").equals("S")) {
                        String backstack = getClass().getName();
                        Bundle b = new Bundle();

                        JSONObject jsonobject = new JSONObject(submitinstructionResponse);

                        if (jsonobject.has("transactionNo")) {
                            sohDeliveryStep1Form.setSpeedETransNumber(jsonobject.getString("transactionNo"));
                            // The transaction number is also kept in a static field, because
                            // getStatus reads it from there rather than from the form.
                            NSDLApplication.SpeedeTransNumber=sohDeliveryStep1Form.getSpeedETransNumber();
                        }

                        // UserType is stored because verifyOtpToSellISIN sends it back together
                        // with the OTP.
                        if (jsonobject.has("UserType")) {
                            sohDeliveryStep1Form.setUserType(jsonobject.getString("UserType"));

                        }
                        // The bundle is filled but no transaction here uses it;
                        // verifyOtpToSellISIN builds its own bundle.
                        b.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
                        if(NSDLApplication.getTwoFactorFlag() != null && NSDLApplication.getTwoFactorFlag().trim().equalsIgnoreCase("Y")){


                            // The OTP dialog opens only if the response has "message"; without it,
                            // a success response leaves the user on this screen with nothing
                            // shown.
                            if (jsonobject.has("message"))
                                showTrobleShootDialog(jsonobject.getString("message"));
                        }

                        

                    }
                    else if (jobj.has("Failure Isin List"))
                    {

                        StringBuilder message = new StringBuilder();


                        message.append("Your request for Delivery Instruction submission has been failed due to :\n\n");

                        JSONArray jsonArray = new JSONArray(jobj.getString("Failure Isin List"));
                        for (int i=0;i<jsonArray.length();i++) {
                            JSONObject isinDetails = jsonArray.getJSONObject(i);
                            message.append("ISIN: " + isinDetails.getString("Failure Isin")+"\n");
                            if (isinDetails.has("isinDescription")) {
                                message.append("ISIN Description: " + isinDetails.getString("isinDescription") + "\n");
                            }else{
                                message.append("ISIN Description: Undefined\n");
                            }
                            message.append("Failure Reason: " + isinDetails.getString("errorDescription") + "\n\n");
                        }
                        message.append("Please select other ISIN(s) to submit your instruction.\n");
                        // Failure lists and error descriptions are handled the same way as in
                        // submitDebitInstructions.
                        goBackToDebitDashboard(message.toString());
                    }
                    else {
                        goBackToDebitDashboard(jobj.getString("errorDescription"));
                    }
                } catch (JSONException e){
                    NSDLLogs.logE("===Exception", e.getMessage());


                }
            }
        }
        catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (SocketTimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } finally
        {
            dissmissProgressDialog();
        }
    }
    /**
     * Go back to debit instruction
     */

    private void goBackToDebitDashboard(String msg) {

        // A non-cancellable, left-aligned message dialog; closing it pops the back stack, taking
        // the user off this confirmation screen.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        // >> Getting view object >>>>>>>>
        Button dialogButton = (Button) dialog
                .findViewById(R.id.button_close_popup);
        TextView disclamor = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor.setGravity(Gravity.LEFT);
        // <<

        // Setting text in dialog box
        disclamor.setText(msg);

        // If button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // This uses the FragmentManager captured in onAttach rather than looking it up
                // again at click time.
                fragmentManager.popBackStackImmediate();


            }
        });
        dialog.show();
    }

    /**
     * Shows a centred message; closing it opens DebitOtpFragment with the given bundle. The tag
     * argument reaches goToDebitOtp but is not used there.
     */
    private void displayDialogForConfirm(String msg, String tag, final Bundle bundle){

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);

        // >> Getting view object >>>>>>>>
        Button dialogButton = (Button) dialog
                .findViewById(R.id.button_close_popup);
        TextView disclamor = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor.setGravity(Gravity.CENTER_HORIZONTAL);
        // <<

        // Setting text in dialog box
        disclamor.setText(msg);

        // If button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToDebitOtp(tag, bundle);

            }
        });
        dialog.show();

    }
    private void goToDebitOtp(String tag, Bundle bundle){
        DebitOtpFragment otpFrag = new DebitOtpFragment();
        otpFrag.setArguments(bundle);
        otpFrag.setCancelable(true);
        // The OTP fragment is shown as a dialog over this screen, so no transaction replaces
        // main_content.
        otpFrag.show(getFragmentManager(), otpFrag.getTag());
    }

    /**
     * Builds the OTP dialog that slides in from the bottom, with the server's message as its
     * title. It stores the dialog and PIN view in fields so the verify and resend handlers can
     * reach them. Calling it again replaces both fields with the new dialog's views.
     */
    private void showTrobleShootDialog(String message) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.otp_forgotpassword);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        otp_Edittext_reset_usrid = (PinEntryView) dialog.findViewById(R.id.otp_Edittext);
        TextView otp_resend_textview = (TextView)dialog.findViewById(R.id.otp_resend_textview);
        TextView tv_title_msg = (TextView)dialog.findViewById(R.id.tv_title_msg);
        ImageView icBack = (ImageView)dialog.findViewById(R.id.cancel_button);
        Button btn_submit = (Button)dialog.findViewById(R.id.btn_submit);
        tv_title_msg.setText(message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window is full width, sized to its content and anchored at the bottom, using the
        // DialogAnimation style.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);


        otp_Edittext_reset_usrid.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Verification starts on its own once six characters are entered, and only if the
                // view's trimmed text is also six characters long.
                if(str.length()==6) {
                    if (!TextUtils.isEmpty(otp_Edittext_reset_usrid.getText().toString()) && otp_Edittext_reset_usrid.getText().toString().trim().length() == 6) {
                        showProgressDialog();
                        // The one-second delay lets the spinner appear before the network check
                        // and the request run.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                    verifyOtpToSellISIN();
                                } else {
                                    dissmissProgressDialog();
                                    viewUtils.internertErrorMsgDialog();
                                }
                            }
                        }, 1000);
                    }
                }

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Submit verifies whatever has been typed, with no length check, so a short
                    // OTP is sent to the server as is.
                    showProgressDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {

                                verifyOtpToSellISIN();

                            } else {
                                dissmissProgressDialog();
                                viewUtils.internertErrorMsgDialog();
                            }
                        }
                    }, 1000);
            }

        });
        otp_resend_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend asks for a new OTP for the same transaction number; on success,
                // regenerateOtp replaces this dialog.
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            regenerateOtp();
                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    }
                }, 1000);
            }
        });
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog only dismisses it; the form keeps its transaction number, so
                // the next confirm starts a new OTP request.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Verifies the entered OTP. It resends the full instruction payload along with the OTP, the
     * stored user type and the transaction number. On success, it closes the dialog and checks the
     * instruction's status before showing the acknowledgment.
     */
    private void verifyOtpToSellISIN() {
        try
        {
            String submitinstructionResponse ="";
            String clientId ="";
            String userId ="";
            String dpId = "";
            for (HashMap map : NSDLApplication.loginList) {
                clientId =(String) map.get("clientId");
                userId =(String) map.get("userId");
                dpId =(String) map.get("dpId");
            }
            String isinNum =sohDeliveryStep1Form.getSohList().get(0).getISINNumber();

            StringBuilder strISINnumber= new StringBuilder();
            StringBuilder strQauntity= new StringBuilder();
            for (SohModel soh : sohDeliveryStep1Form.getSohList()) {
                strISINnumber.append(soh.getISINNumber());
                strISINnumber.append(",");
            }

            for (SohModel soh : sohDeliveryStep1Form.getSohList()) {
                strQauntity.append(soh.getQuantity());
                strQauntity.append(",");
            }
            strISINnumber.setLength(strISINnumber.length() - 1);
            NSDLLogs.logE("=====selected_isin: ","" + strISINnumber);
            strQauntity.setLength(strQauntity.length() - 1);
            NSDLLogs.logE("=====selected_isinq: ","" + strQauntity);

            String ClrngMemId =sohDeliveryStep1Form.getClearingMemberId();
            String MktTp= sohDeliveryStep1Form.getMarketTypeName();
            String SettlmntId = sohDeliveryStep1Form.getSettlementNumber();

            // The OTP is read from the PIN view of the latest dialog, and the user type and
            // transaction number come from the generate response.
            submitinstructionResponse =eWebServices.verifyOtpToSellISIN(userId,clientId,dpId,strISINnumber+"",sohDeliveryStep1Form.getExecutioDateForApi(),strQauntity+"",ClrngMemId,MktTp,SettlmntId,otp_Edittext_reset_usrid.getText().toString(),sohDeliveryStep1Form.getUserType(), sohDeliveryStep1Form.getSpeedETransNumber());
            NSDLLogs.logE("=======SUBMIT RESPONSE:", submitinstructionResponse);

            if (submitinstructionResponse.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            }
            else if (submitinstructionResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
            } else {


                // Unlike the other calls, the spinner is not dismissed before parsing; finally
                // handles it.
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(submitinstructionResponse);

                } catch (JSONException ee) {
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    return;
                }
                try
                {
                    if (jobj.getString("status").equals("S")) {
                        String backstack = getClass().getName();
                        // Start DeliveryAcknoledgement Only if status is success
                        Bundle b = new Bundle();

                        JSONObject jsonobject = new JSONObject(submitinstructionResponse);

                        // The instruction number goes both into the form for the acknowledgment
                        // screen and into a static field.
                        if (jsonobject.has("instrNumber")) {
                            sohDeliveryStep1Form.setInstrNumber(jsonobject.getString("instrNumber"));
                            NSDLApplication.InstructionNo=jsonobject.getString("instrNumber");

                        }
                        if (jsonobject.has("instrSubTimestamp")) {
                            sohDeliveryStep1Form.setInstrSubTimeStamp(jsonobject.getString("instrSubTimestamp"));

                        }
                        b.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);

                        dialog.dismiss();

                        Utils.hideKeyBoard(getActivity());
                        // Navigation waits on a status lookup; the return skips the remaining
                        // branches, and finally still dismisses the spinner.
                        getStatus(b, backstack);
                        return;


                    } else if (jobj.getString("status").equals("F")){
                        // On "F", the server message is shown and the PIN is cleared so the user
                        // can type it again. Statuses other than "S" and "F" are ignored.
                        viewUtils.showdialog("", jobj.getString("message"));
                        otp_Edittext_reset_usrid.setText("");
                    }
                } catch (JSONException e){
                    NSDLLogs.logE("===Exception", e.getMessage());


                }
            }
        }
        catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (SocketTimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } finally
        {
            dissmissProgressDialog();
        }

    }
    private void regenerateOtp() {

        try
        {
            String submitinstructionResponse ="";
            String clientId ="";
            String userId ="";
            String dpId = "";
            for (HashMap map : NSDLApplication.loginList) {
                clientId =(String) map.get("clientId");
                userId =(String) map.get("userId");
                dpId =(String) map.get("dpId");
            }


            // Only the ids and the stored transaction number are sent; the ISIN payload is not
            // needed to resend an OTP.
            submitinstructionResponse =eWebServices.regenerateOTPToSellISIN(userId,clientId,dpId, sohDeliveryStep1Form.getSpeedETransNumber());
            NSDLLogs.logE("=======SUBMIT RESPONSE:", submitinstructionResponse);

            if (submitinstructionResponse.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            }
            else if (submitinstructionResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
            } else {


                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(submitinstructionResponse);

                } catch (JSONException ee) {
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    return;
                }
                try
                {
                    // The has check means a missing status is treated as a failure rather than
                    // throwing.
                    if (jobj.has("status") && jobj.getString("status").equals("S")) {
                        // The old dialog is closed and a new one opened with the new message,
                        // which also replaces the PIN view field.
                        dialog.dismiss();
                        showTrobleShootDialog(jobj.getString("message"));


                    } else {
                        // Any failure ends the OTP flow: the dialog's close button pops the back
                        // stack.
                        callBackToDebitConfirmation(jobj.getString("message"));
                    }
                } catch (JSONException e){
                    NSDLLogs.logE("===Exception", e.getMessage());


                }
            }
        }
        catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } catch (SocketTimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());

        } finally
        {
            dissmissProgressDialog();
        }

    }
    /**
     * A centred message dialog that cannot be cancelled by back; closing it pops the back stack.
     */
    private void callBackToDebitConfirmation(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);

        // >> Getting view object >>>>>>>>
        Button dialogButton = (Button) dialog
                .findViewById(R.id.button_close_popup);
        TextView disclamor = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor.setGravity(Gravity.CENTER_HORIZONTAL);
        // <<

        // Setting text in dialog box
        disclamor.setText(message);

        // If button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                fragmentManager.popBackStackImmediate();

            }
        });
        dialog.show();

    }


            /**
         * Request to the Server.
         */
        public void sohList(final boolean refreshOnly){
		try {
			// With no login entries nothing is requested, but finally still refreshes the
			// activity's adapter and dismisses the spinner.
			if (NSDLApplication.loginList !=null && NSDLApplication.loginList.size()>0 ){
			for (HashMap map : NSDLApplication.loginList) {
				mClientId =(String) map.get("clientId");
				mUserId =(String) map.get("userId");
				mDpID =(String) map.get("dpId");
			}

			String jsonData = webServicesParams.SOHWebserviceCall(mUserId,mClientId,mDpID);
				if (jsonData.equalsIgnoreCase("Socket time out")) {
					dissmissProgressDialog();
					viewUtils.showdialog("", "The request timed out.");
				}else if (jsonData.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
				}
			else{
			String jSOHEROOR = "";
			try {
				 // A parse error is swallowed and leaves the result empty, which falls through to
				 // the branch that shows the raw response or a timeout.
				 jSOHEROOR = new ParseJsonResponse().parseSOHJsonResponse(jsonData);
			} catch (JSONException e) {
			}
				if(jsonData.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("", "The request timed out.");
				}

			MainActivity ma = (MainActivity) getActivity();
			// The parse is expected to have set NSDLApplication.account_status, which is copied
			// into MainActivity's header here.
			ma.header_account_status_textview.setText(NSDLApplication.account_status);
			if (jSOHEROOR.equalsIgnoreCase("S") || jSOHEROOR.equalsIgnoreCase("F")) {
				if (jSOHEROOR.equalsIgnoreCase("S")) {
					if (!refreshOnly) {
						Bundle bundle = null;
						bundle = new Bundle();
						// The filter screen gets the header values as displayed, plus the ISIN and
						// quantity from this fragment's arguments.
						bundle.putString("tradedate", tvTradeDate.getText().toString());
						bundle.putString("clearingmember", tv_clearing_member.getText().toString());
						bundle.putString("markettype", tv_marketType.getText().toString());
						bundle.putString("settlementno", tv_settlement_no.getText().toString());
						bundle.putString("isinno", strISINNumber);
						bundle.putString("quantity", strISINQuantity);
						((MainActivity) getActivity()).getSupportActionBar().show();
						((MainActivity) getActivity()).goBackToDeliveryFilter(true, bundle);
					}
				} else {
					dissmissProgressDialog();
					// On "F", each error entry is checked, and either of the two invalid-session
					// messages (any case) opens the session-kill dialog. Other errors show
					// nothing.
					for (HashMap<String,String> map : NSDLApplication.soh_outer_list) {
						String errorCode = map.get("errorCode");
						String errorDescription = map.get("errorDescription");
						if (errorDescription.equalsIgnoreCase("Invalid Session Parameters") || errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
							viewUtils.killSessionDialog("", errorDescription);
						}
					}
				}
			} else {
				// A non-empty unparseable body is shown to the user as is; an empty body is
				// reported as a timeout.
				if (!jsonData.equalsIgnoreCase("")) {
					dissmissProgressDialog();
					viewUtils.showdialog("", jsonData);
				}else {
					dissmissProgressDialog();
					viewUtils.showdialog("", "The request timed out.");
				}
			}
		}
		}
			}catch (InterruptedException e){
		} catch (ExecutionException e){
		}catch (TimeoutException e){
			// Only timeouts get a message; interrupted and execution failures pass silently, and
			// any other exception is only logged.
			dissmissProgressDialog();
			viewUtils.showdialog("", "The request timed out.");
		}catch (SocketTimeoutException e){
			dissmissProgressDialog();
			viewUtils.showdialog("", "The request timed out.");
		}catch (Exception e){
			Log.e("exception", String.valueOf(e.getMessage()));
		}finally{
			((MainActivity) mActivity).setAdapter();
			dissmissProgressDialog();
		}
	}
	/**
	 * Leaves for the debit instruction dashboard. The layout is hidden first, the holdings are
	 * refreshed without navigation, and then the dashboard replaces this screen.
	 */
	public void calldebitinstruction() {
		rl_layout.setVisibility(View.GONE);
		Bundle bundle = new Bundle();

		bundle.putString("KEY_IS_FROM", "ISFROM_DELIVERY_INSTRUCTION");
		// The reset flag's key comes from a string resource, so it must match the key the
		// dashboard reads.
		bundle.putBoolean(getResources().getString(R.string.soh_reset_flag),
				true);
		// The form's from date is sent as EXECUTE_DATE and its to date as TRADE_DATE.
		bundle.putString("EXECUTE_DATE", sohDeliveryStep1Form.getFromDate());
		bundle.putString("TRADE_DATE", sohDeliveryStep1Form.getToDate());
		bundle.putString("CLEARNING_MEM", sohDeliveryStep1Form.getClearingMemberName());
		bundle.putString("MARKET_TYPE", sohDeliveryStep1Form.getMarketTypeName());
		bundle.putString("SETTLE_NO", sohDeliveryStep1Form.getSettlementNumber());
		bundle.putString("ISIN_NUMBER", sohDeliveryStep1Form.getIsinNo());

		// The refresh runs to completion before the transaction is built, and with refreshOnly
		// true it does not navigate, so only the transaction below changes the screen.
		sohList(true);
		Fragment tdyProfileFragment = new DebitInstrDashboardfragment();
		tdyProfileFragment.setArguments(bundle);
		FragmentManager tdyProfileFragmentManager = getFragmentManager();
		FragmentTransaction mTransaction = tdyProfileFragmentManager
				.beginTransaction().replace(R.id.main_content,
						tdyProfileFragment);

		dissmissProgressDialog();

		mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// A null back-stack name means this entry can only be popped in order, not by name.
		mTransaction.addToBackStack(null);

		mTransaction.commit();
	}


	@Override
	public boolean selectedISIN(SohModel isinObject) {
		return false;
	}

	@Override
	public void unselectedISIN(SohModel isinObject) {

	}
	/**
	 * Confirms that a verified instruction exists before the acknowledgment screen is shown. It
	 * queries the instruction view service with only the transaction number stored in
	 * NSDLApplication.SpeedeTransNumber, which generateOtpToSellISIN sets.
	 */
	private void getStatus(final Bundle b, final String backstack) {

		try {
			String jsonData ="";
			String clientId ="";
			String userId ="";
			String dpId = "";
			for (HashMap map : NSDLApplication.loginList) {
				clientId =(String) map.get("clientId");
				userId =(String) map.get("userId");
				dpId =(String) map.get("dpId");
			}
			jsonData =eWebServices.viewInstructionService(userId,clientId,dpId,"","", NSDLApplication.SpeedeTransNumber,"","","");
			ServiceResultStatus status = new ParseJsonResponse().viewInstructionResponse(jsonData);
			// Only "S" opens the acknowledgment, with the form bundle and back-stack name built by
			// verifyOtpToSellISIN. Any other status shows the parsed message and stays on this
			// screen.
			if (status.getStatus().equals("S")) {
				dissmissProgressDialog();
				DeliveryAcknoledgmntfragment deliveryAcknoledgmntfragment = new DeliveryAcknoledgmntfragment();
				deliveryAcknoledgmntfragment.setArguments(b);
			FragmentTransaction mTransaction = getFragmentManager().beginTransaction().replace(R.id.main_content, deliveryAcknoledgmntfragment);
			mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			mTransaction.addToBackStack(backstack);
			mTransaction.commit();
		} else {
				viewUtils.showdialog("", status.getMessage());

			}
			
		} catch (InterruptedException e) {

		} catch (ExecutionException e) {

		} catch (PackageManager.NameNotFoundException e) {

		} catch (TimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (JSONException e) {

		} finally {
			// The spinner is dismissed on every path; all exceptions, including JSON parse errors,
			// are swallowed without a message.
			dissmissProgressDialog();
		}
	}
}
