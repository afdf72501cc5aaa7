/*
 * Turns JSON replies from the server into string maps, model objects and static lists on the
 * application class, and derives portfolio segment totals and monthly closing-price sums from that
 * parsed data. Most parsers wrap the reply in brackets and read the first object. They substitute
 * a default, usually "empty", for null or absent fields, clear and refill their static list, store
 * the status in the shared status field and return it. Two chains reuse what earlier steps leave
 * in static lists: parsePortfolioJsonResponse, then select_seg_group_data, then
 * select_indvidual_seg_group_data; and parseISIN_PAID_GRAPH_DETAILSJsonResponse, then
 * add_closing_price_date_wise, then isin_individual_month_graph_value. Both chains keep running
 * totals in instance fields, so their numbers depend on which instance is used and how often.
 */
package com.brivibex.NSDL.Android.Utils;

import com.brivibex.NSDL.Android.Utility;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Models.ClearingMember;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.Models.Instruction;
import com.brivibex.NSDL.Android.Models.Isin;
import com.brivibex.NSDL.Android.Models.MarketType;
import com.brivibex.NSDL.Android.Models.MutualFund;
import com.brivibex.NSDL.Android.Models.MutualFundModel;
import com.brivibex.NSDL.Android.Models.ServiceResultStatus;
import com.brivibex.NSDL.Android.Models.SettlementNo;
import com.brivibex.NSDL.Android.Models.SohModel;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry state between calls: the last status, the segment and month accumulators, and
 * the SOH and mutual fund model lists all keep their values until overwritten or added to. A fresh
 * instance therefore starts every total at zero and every model list empty.
 */
public class ParseJsonResponse {

	/**
	 * Equity running totals, touched only by case "1" of select_seg_group_data: the sum of current
	 * holdings, the sum of previous-day price times quantity, their difference, and that
	 * difference as a percentage of the previous sum.
	 */
	private double total_current_segment_holding_double_equity = 0;
	private double total_previous_segment_equity_holding_double_equtiy = 0;
	private double change_value_of_seg_group_double_equtiy = 0;
	private double percentage_value_of_seg_group_double_equtiy = 0;
	
	/**
	 * Running totals for case "3" of select_seg_group_data, laid out like the group "1" fields
	 * above; note that declaration order here differs from case order.
	 */
	private double total_current_segment_holding_double_mutual_fund = 0;
	private double total_previous_segment_equity_holding_double_mutual_fund = 0;
	private double change_value_of_seg_group_double_mutual_fund = 0;
	private double percentage_value_of_seg_group_double_mutual_fund = 0;
	
	/**
	 * Running totals for case "2" of select_seg_group_data, in the same four-field layout as the
	 * equity totals.
	 */
	private double total_current_segment_holding_double_preference_shares = 0;
	private double total_previous_segment_equity_holding_double_preference_shares = 0;
	private double change_value_of_seg_group_double_preference_shares = 0;
	private double percentage_value_of_seg_group_double_preference_shares = 0;
	
	/**
	 * Running totals for case "4" of select_seg_group_data.
	 */
	private double total_current_segment_holding_double_corporate_bonds = 0;
	private double total_previous_segment_equity_holding_double_corporate_bonds = 0;
	private double change_value_of_seg_group_double_corporate_bonds = 0;
	private double percentage_value_of_seg_group_double_corporate_bonds = 0;
	
	/**
	 * Running totals for case "5" of select_seg_group_data.
	 */
	private double total_current_segment_holding_double_money_market_instruments = 0;
	private double total_previous_segment_equity_holding_double_money_market_instruments = 0;
	private double change_value_of_seg_group_double_money_market_instruments = 0;
	private double percentage_value_of_seg_group_double_money_market_instruments = 0;
	
	/**
	 * Running totals for case "6" of select_seg_group_data.
	 */
	private double total_current_segment_holding_double_securityized_instuments = 0;
	private double total_previous_segment_equity_holding_double_securityized_instuments = 0;
	private double change_value_of_seg_group_double_securityized_instuments = 0;
	private double percentage_value_of_seg_group_double_securityized_instuments = 0;
	
	/**
	 * Running totals for case "7" of select_seg_group_data.
	 */
	private double total_current_segment_holding_double_government_securities = 0;
	private double total_previous_segment_equity_holding_double_government_securities = 0;
	private double change_value_of_seg_group_double_government_securities = 0;
	private double percentage_value_of_seg_group_double_government_securities = 0;
	
	/**
	 * Running totals for case "8" of select_seg_group_data.
	 */
	private double total_current_segment_holding_double_postal_saving_scheme = 0;
	private double total_previous_segment_equity_holding_double_postal_saving_scheme = 0;
	private double change_value_of_seg_group_double_postal_saving_scheme = 0;
	private double percentage_value_of_seg_group_double_postal_saving_scheme = 0;
	
	/**
	 * Running totals for case "9" of select_seg_group_data.
	 */
	private double total_current_segment_holding_double_commodity = 0;
	private double total_previous_segment_equity_holding_double_commodity = 0;
	private double change_value_of_seg_group_double_commodity = 0;
	private double percentage_value_of_seg_group_double_commodity = 0;

	/*********************** Parse Input JSON Response *********************/
	
	/**
	 * Parses JSON response string returned from Login
	 * @param result String - JSON string
	 * @return String - Status(success or failure)
	 * @throws JSONException for JSON Parsing Exception
	 */
	public String parseLoginJsonResponse(String result) throws JSONException {
		// Wrapping the reply in brackets turns one JSON object into a one-element array, so index
		// 0 is the reply itself. A reply that is already an array would become nested, and
		// getJSONObject(0) would then throw JSONException.
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// The login list is emptied before anything is read, so after a successful parse it holds
		// exactly one map; if a getString or getInt call throws partway, the list stays empty
		// because the add comes last.
		NSDLApplication.loginList.clear();
		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// stores the placeholder "empty" instead of putting null into the map.
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		// The status is kept in the shared field as well as in the map, because the field is what
		// the method returns.
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		rowmap.put("userName", child.isNull("userName") ? "empty" : child.getString("userName"));
		rowmap.put("userType", child.isNull("userType") ? "empty" : child.getString("userType"));
		rowmap.put("loginTime", child.isNull("loginTime") ? "empty" : child.getString("loginTime"));
		rowmap.put("noOfInstructionPending", child.isNull("noOfInstructionPending") ? "empty" : child.getString("noOfInstructionPending"));
		rowmap.put("announcement", child.isNull("announcement") ? "empty" : child.getString("announcement"));
		rowmap.put("appUpdateUrl", child.isNull("appUpdateUrl") ? "empty" : child.getString("appUpdateUrl"));
		// ccrFlag, mobileFlag, userType and MPINFlag are also copied into static fields on the
		// application class, each with the same default its map entry uses, so code elsewhere can
		// read them without going through loginList.
		NSDLApplication.ccr_flag = child.isNull("ccrFlag") ? "empty" : child.getString("ccrFlag");
		rowmap.put("ccrFlag", child.isNull("ccrFlag") ? "empty" : child.getString("ccrFlag"));
		rowmap.put("mobileFlag", child.isNull("mobileFlag") ? "empty" : child.getString("mobileFlag"));
		NSDLApplication.mob_flag = child.isNull("mobileFlag") ? "empty" : child.getString("mobileFlag");
		rowmap.put("loginTime", child.isNull("loginTime") ? "empty" : child.getString("loginTime"));
		// lastLogin and MPINFlag fall back to an empty string rather than "empty", so code reading
		// these two entries has to test for "" instead of the usual placeholder.
		rowmap.put("lastLogin", child.isNull("lastLogin") ? "" : child.getString("lastLogin"));
		NSDLApplication.usertype_flag = child.isNull("userType") ? "empty" : child.getString("userType");
		rowmap.put("MPINFlag", child.isNull("MPINFlag") ? "" : child.getString("MPINFlag"));
		NSDLApplication.MPINStatus = !child.isNull("MPINFlag") ? child.getString("MPINFlag") : "";
		// getInt reads the day count as a number and String.valueOf turns it back into text, so 30
		// is stored as "30"; a value that cannot be read as an int raises JSONException and aborts
		// the parse.
		rowmap.put("Current_availed_feature_Days", child.isNull("Current_availed_feature_Days") ? "empty" : String.valueOf(child.getInt("Current_availed_feature_Days")));
		rowmap.put("PaidAvailedDate", child.isNull("PaidAvailedDate") ? "empty" : child.getString("PaidAvailedDate"));
		rowmap.put("PaidExpiryDate", child.isNull("PaidExpiryDate") ? "empty" : child.getString("PaidExpiryDate"));
		// The test is written the other way round from the neighbouring lines but gives the same
		// result: the number as text when present, "empty" otherwise.
		rowmap.put("PaidInd", !child.isNull("PaidInd") ? String.valueOf(child.getInt("PaidInd")) : "empty");

		NSDLApplication.loginList.add(rowmap);

		// A missing or null twoFactorFlag is passed to the application class as "N", so the setter
		// always receives a non-null value.
		NSDLApplication.setTwoFactorFlag(child.isNull("twoFactorFlag") ? "N" : child.getString("twoFactorFlag"));

		return status;

	}

	/**
	 * Parses JSON response string returned from Integrity Check API
	 * @param result String - JSON string
	 * @return String - Status(success or failure)
	 * @throws JSONException for JSON Parsing Exception
	 */
	public String parseIntegrityJsonResponse(String result) throws JSONException {
		// Only the status reaches the caller from this reply; the rowmap built below is local and
		// is discarded when the method returns.
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// When ISAVAIL is present, not null and equal to N in either letter case, the
		// application's CRC value is encrypted through EncryptionUtils and written through the
		// conditional log helper; any other ISAVAIL value, or none, skips the log.
		if(child != null && child.has("ISAVAIL") && !child.isNull("ISAVAIL") && child.getString("ISAVAIL").equalsIgnoreCase("N")){
			NSDLLogs.showConditionalLog("=====isAvail", "" + EncryptionUtils.getEncryptedTextFor(NSDLApplication.getCRC()));
		}

		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		// A missing or null status makes the method return "empty".
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("errorCode") ? "empty" : child.getString("message"));

		return status;

	}
	
	
	/**
	 * Parses JSON response string returned from user registration
	 * @param result String - JSON string
	 * @return String - Status(success or failure)
	 * @throws JSONException for JSON Parsing Exception
	 */
	public String parseRegisterJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// Same shape as the login parser but narrower: registerList is cleared and refilled with
		// one map of identity, status, message and error fields only.
		NSDLApplication.registerList.clear();
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		NSDLApplication.registerList.add(rowmap);

		return status;

	}
	


	/*********************** Parse Input JSON Response *********************/
	private String data;

	/**
	 * Converts the whole reply into a map through Utility.jsonToMap, records the value stored
	 * under "data" in termsandconditionList, and returns a key of that map rather than the text
	 * itself.
	 */
	public String parseTermsCondtionJsonResponse(String result)
			throws JSONException {
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// The converted map is copied into a new HashMap, so changes here do not touch the map
		// returned by the converter.
		HashMap<String, Object> map = new HashMap<String, Object>(Utility.jsonToMap(result));
		NSDLApplication.termsandconditionList.clear();

		// data ends up holding the last key of the map
		for (String key : map.keySet()) {
			// HashMap iteration order is not defined, so with several keys the chosen key can be
			// any of them; with exactly one key, data is that key.
			data=key;
		}
		
		// The entry written here is replaced by the next line, which stores the value found under
		// "data" as text, or "empty" when the chosen key is an empty string.
		rowmap.put("data", data.isEmpty() ? "empty" : data);
		rowmap.put("data", !data.isEmpty() ? map.get("data").toString() : "empty");
		NSDLApplication.termsandconditionList.add(rowmap);

		// The caller receives the chosen key; the terms text itself is read from
		// termsandconditionList.
		return data;

	}

	/*********************** Parse Input JSON Response *********************/

	public String parseOtpJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// otpList is cleared and refilled with one map holding the same eight fields the register
		// parser stores.
		NSDLApplication.otpList.clear();
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		NSDLApplication.otpList.add(rowmap);

		return status;

	}

	/**
	 * Identical to parseOtpJsonResponse except that the result goes to resendotpList, so the first
	 * OTP reply and a resent one are kept in separate lists.
	 */
	public String resendParseOtpJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		NSDLApplication.resendotpList.clear();

		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		NSDLApplication.resendotpList.add(rowmap);

		return status;

	}
	/**
	 * Last status read by any status-returning parser on this instance; most parsers store "empty"
	 * here when the reply has no status.
	 */
	private String status;
	/**
	 * SohModel objects built by parseSOHJsonResponse and parseDeliveryInstructionJsonResponse.
	 * Neither method empties it, so it keeps the models from every call made on this instance, and
	 * this same list object is handed to ApplicationVariable after each call.
	 */
	private ArrayList<SohModel> sohCustomList = new ArrayList<SohModel>();
	public String parseSOHJsonResponse(String result) throws JSONException {
		
		// Both SOH lists are cleared up front, so the outer list holds only this reply's header
		// and the inner list only this reply's holdings.
		NSDLApplication.soh_outer_list.clear();
		NSDLApplication.soh_inner_list.clear();
		
		
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject array = jarrayparent.getJSONObject(0);

		HashMap<String, String> outer_inner_list_hashmap = new HashMap<String, String>();

		// For this reply the status goes only into the field and the return value; the outer map
		// carries message, error fields, dates, total value and account status.
		status = array.isNull("status") ? "empty" : array.getString("status");
		outer_inner_list_hashmap.put("message",	array.isNull("message") ? "empty" : array.getString("message"));
		outer_inner_list_hashmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
		outer_inner_list_hashmap.put("errorDescription",array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));
		outer_inner_list_hashmap.put("businessDate", array.isNull("businessDate") ? "empty" : array.getString("businessDate"));
		// BigDecimal.toPlainString writes the total without exponent notation, e.g. "1.5E+3"
		// becomes "1500"; a value that is not a number raises NumberFormatException rather than
		// JSONException.
		outer_inner_list_hashmap.put("totalValueOfHoldings",array.isNull("totalValueOfHoldings")?"empty":new BigDecimal(array.getString("totalValueOfHoldings")).toPlainString());
		outer_inner_list_hashmap.put("secDate", array.isNull("secDate") ? "empty" : array.getString("secDate"));
		outer_inner_list_hashmap.put("commodityDate", array.isNull("commodityDate") ? "empty" : array.getString("commodityDate"));
		outer_inner_list_hashmap.put("navDate", array.isNull("navDate") ? "empty" : array.getString("navDate"));
		outer_inner_list_hashmap.put("invAccStatus", array.isNull("invAccStatus") ? "empty" : array.getString("invAccStatus"));
		
		// account_status on the application class gets "" when invAccStatus is absent, while the
		// map entry for the same key gets "empty".
		NSDLApplication.account_status=array.isNull("invAccStatus") ? "" : array.getString("invAccStatus");
		NSDLApplication.soh_outer_list.add(outer_inner_list_hashmap);
		

		// Holdings are read only when the status is S in either letter case; because of the
		// bracket wrapping, the outer loop runs exactly once.
		if (status.equalsIgnoreCase("S")) {
			for (int i = 0; i < jarrayparent.length(); i++) {
			
				JSONObject child = jarrayparent.getJSONObject(i);
				// normalHoldingsList is fetched as text and parsed again into an array; if the key
				// is missing when the status is S, getString throws JSONException and the inner
				// list stays empty.
				JSONArray array_inner = new JSONArray(child.getString("normalHoldingsList"));
				NSDLApplication.soh_inner_list.clear();
				
				for (int j = 0; j < array_inner.length(); j++) {
					JSONObject jObj_inner = array_inner.getJSONObject(j);

					HashMap<String, String> inner_list_hashmap = new HashMap<String, String>();

					// Each holding keeps last transaction date, balance, value, ISIN number, price
					// and name as text, with "empty" for any missing field.
					inner_list_hashmap.put("isinLastTrDate",jObj_inner.isNull("isinLastTrDate") ? "empty" : jObj_inner.getString("isinLastTrDate"));
					inner_list_hashmap.put("isinBalance",jObj_inner.isNull("isinBalance") ? "empty" : jObj_inner.getString("isinBalance"));
					inner_list_hashmap.put("isinValue", jObj_inner.isNull("isinValue") ? "empty" : jObj_inner.getString("isinValue"));
					inner_list_hashmap.put("isinNumber", jObj_inner.isNull("isinNumber") ? "empty" : jObj_inner.getString("isinNumber"));
					inner_list_hashmap.put("isinPrice", jObj_inner.isNull("isinPrice") ? "empty" : jObj_inner.getString("isinPrice"));
					inner_list_hashmap.put("isinName", jObj_inner.isNull("isinName") ? "empty" : jObj_inner.getString("isinName"));
					
					NSDLApplication.soh_inner_list.add(inner_list_hashmap);
					
					// Each holding is also built into a SohModel carrying the same six values as
					// its map, so the map list and the model list describe the same rows.
					SohModel mSoh = new SohModel();
					mSoh.setISINNumber((jObj_inner.isNull("isinNumber") ? "empty" : jObj_inner.getString("isinNumber")));
					mSoh.setISINName((jObj_inner.isNull("isinName") ? "empty" : jObj_inner.getString("isinName")));
					mSoh.setLastTransactionDate((jObj_inner.isNull("isinLastTrDate") ? "empty" : jObj_inner.getString("isinLastTrDate")));
					mSoh.setISINPrice((jObj_inner.isNull("isinPrice") ? "empty" : jObj_inner.getString("isinPrice")));
					mSoh.setISINBalance((jObj_inner.isNull("isinBalance") ? "empty" : jObj_inner.getString("isinBalance")));
					mSoh.setISINValue((jObj_inner.isNull("isinValue") ? "empty" : jObj_inner.getString("isinValue")));

					sohCustomList.add(mSoh);
				}
				
			}

		}
		
		// ApplicationVariable receives this instance's model list on every call; when the status
		// is not S, no models are added and it receives what the list already held.
		ApplicationVariable.getInstance().setSohModelArrayList(sohCustomList);

		return status;
	}
	
	
	/**
	 * MutualFundModel objects built by parseMutualFundJsonResponse; the method only appends to
	 * this list, then passes it to ApplicationVariable.
	 */
	private ArrayList<MutualFundModel> mutualFundCustomList = new ArrayList<MutualFundModel>();
	/****************************MUTUAL FUND********************************/
	public String parseMutualFundJsonResponse(String result) throws JSONException {

		// The outer list ends with one map holding identity, status, LastNAVDate, message and
		// error fields for this reply.
		NSDLApplication.mutual_fund_outer_list.clear();
		
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject array = jarrayparent.getJSONObject(0);
		
		
		HashMap<String, String> rowmap1 = new HashMap<String, String>();
		NSDLApplication.mutual_fund_outer_list.clear();

		rowmap1.put("userId", array.isNull("userId") ? "empty" : array.getString("userId"));
		rowmap1.put("dpId", array.isNull("dpId") ? "empty" : array.getString("dpId"));
		rowmap1.put("clientId", array.isNull("clientId") ? "empty" : array.getString("clientId"));
		rowmap1.put("status", array.isNull("status") ? "empty" : array.getString("status"));
		// Status is stored in both the map and the field, and the field is returned.
		status = array.isNull("status") ? "empty" : array.getString("status");
		rowmap1.put("message", array.isNull("message") ? "empty" : array.getString("message"));
		rowmap1.put("LastNAVDate", array.isNull("LastNAVDate") ? "empty" : array.getString("LastNAVDate"));
		rowmap1.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
		rowmap1.put("errorDescription", array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));
		
		NSDLApplication.mutual_fund_outer_list.add(rowmap1);
		
		
		// MFDetails rows are read only for status S in either case; mutual_fund_inner_list is
		// emptied inside this branch, so a reply with another status leaves the rows of the last
		// successful call in place.
		if (status.equalsIgnoreCase("S")) {
			for (int i = 0; i < jarrayparent.length(); i++) {
			
				JSONObject child = jarrayparent.getJSONObject(i);
				// MFDetails must be present when the status is S, otherwise getString throws
				// JSONException before any row is read.
				JSONArray array_inner = new JSONArray(child.getString("MFDetails"));
				
				NSDLApplication.mutual_fund_inner_list.clear();
				for (int j = 0; j < array_inner.length(); j++) {
					HashMap<String, String> inner_list_hashmap = new HashMap<String, String>();
					JSONObject jObj_inner = array_inner.getJSONObject(j);

					// Each fund row keeps NAV, locked and unlocked positions, ISIN, description,
					// redemption units and value, units available and value in INR, each
					// defaulting to "empty".
					inner_list_hashmap.put("NAV", jObj_inner.isNull("NAV") ? "empty" : jObj_inner.getString("NAV"));
					inner_list_hashmap.put("beneficiaryLockedPosition",	jObj_inner.isNull("beneficiaryLockedPosition") ? "empty" : jObj_inner.getString("beneficiaryLockedPosition"));
					inner_list_hashmap.put("beneficiaryUnlockedPosition", jObj_inner.isNull("beneficiaryUnlockedPosition") ? "empty" : jObj_inner.getString("beneficiaryUnlockedPosition"));

					inner_list_hashmap.put("isin", jObj_inner.isNull("isin") ? "empty" : jObj_inner.getString("isin"));
					inner_list_hashmap.put("isinDescription", jObj_inner.isNull("isinDescription") ? "empty" : jObj_inner.getString("isinDescription"));
					// The redemption figures are read from the keys starting with mfredemption and
					// kept under those same names in the map.
					inner_list_hashmap.put("mfredemptionRequestUnits",
							jObj_inner.isNull("mfredemptionRequestUnits") ? "empty" : jObj_inner.getString("mfredemptionRequestUnits"));
	
	
					inner_list_hashmap.put("mfredemptionRequestValue",
							jObj_inner.isNull("mfredemptionRequestValue") ? "empty" : jObj_inner.getString("mfredemptionRequestValue"));

					inner_list_hashmap.put("unitsAvailable", jObj_inner.isNull("unitsAvailable") ? "empty" : jObj_inner.getString("unitsAvailable"));

					inner_list_hashmap.put("valueInINR", jObj_inner.isNull("valueInINR") ? "empty" : jObj_inner.getString("valueInINR"));

					NSDLApplication.mutual_fund_inner_list.add(inner_list_hashmap);
				
					// Each row is also built into a MutualFundModel holding the same nine values
					// as its map entry.
					MutualFundModel model=new MutualFundModel();
					model.setnAV(jObj_inner.isNull("NAV") ? "empty" : jObj_inner.getString("NAV"));
					model.setBeneficiaryLockedPosition(jObj_inner.isNull("beneficiaryLockedPosition") ? "empty" : jObj_inner.getString("beneficiaryLockedPosition"));
					model.setBeneficiaryUnLockedPosition(jObj_inner.isNull("beneficiaryUnlockedPosition") ? "empty" : jObj_inner.getString("beneficiaryUnlockedPosition"));
					
					model.setISIN(jObj_inner.isNull("isin") ? "empty" : jObj_inner.getString("isin"));
					model.setiSINDescription(jObj_inner.isNull("isinDescription") ? "empty" : jObj_inner.getString("isinDescription"));

					model.setRedemptionRequestUnits(jObj_inner.isNull("mfredemptionRequestUnits") ? "empty" : jObj_inner.getString("mfredemptionRequestUnits"));

					model.setRedemptionRequestValue(jObj_inner.isNull("mfredemptionRequestValue") ? "empty" : jObj_inner.getString("mfredemptionRequestValue"));

					model.setUnitsAvailable(jObj_inner.isNull("unitsAvailable") ? "empty" : jObj_inner.getString("unitsAvailable"));

					model.setValueInINR(jObj_inner.isNull("valueInINR") ? "empty" : jObj_inner.getString("valueInINR"));

					mutualFundCustomList.add(model);
				}
			}

		}
		// ApplicationVariable receives this instance's list, including models added by earlier
		// calls on the same instance.
		ApplicationVariable.getInstance().setMutualFundList(mutualFundCustomList);
		return status;

	}

	/**
	 * Reads the DataSubmitted array of an acknowledgement and copies each entry's instruction
	 * number and order status onto every model in mutualFundLst whose ISIN matches it, ignoring
	 * case; models with no matching entry keep their old values.
	 */
	public void parseMutualFundAckResponse(String result,ArrayList<MutualFundModel> mutualFundLst) throws JSONException {
		JSONObject jarraychild = new JSONObject(result);
		// DataSubmitted is read as text and parsed again, so it must be present; otherwise
		// getString throws JSONException and no model changes.
		JSONArray jarrayparent = new JSONArray(jarraychild.getString("DataSubmitted"));

		for (int i = 0; i < jarrayparent.length(); i++) {
			JSONObject child = jarrayparent.getJSONObject(i);
			for (MutualFundModel m: mutualFundLst) {
				// Matching continues after a hit, so two models with the same ISIN both receive
				// the values, and a later entry with the same ISIN overwrites what an earlier
				// entry wrote.
				if (m.getISIN().equalsIgnoreCase(child.getString("isin"))) {
					
					// Setting Instruction no and Order Status.
					m.setInstructionNum(child.getString("spinstructionNum"));
					
					// spinstructionNum and orderStatus are both required on a matching entry; a
					// missing key throws JSONException and leaves earlier models already updated.
					m.setOrderStatus(child.getString("orderStatus"));

				}
			}

		}

	}

	/**
	 * Writes each DataSubmitted entry's instruction number and order status into the single form
	 * object, so after the loop the form holds the last entry's values; an empty array leaves the
	 * form unchanged.
	 */
	public void parseMutualFundAckResponsenew(String result,CommonMutualFundForm mutualFundform) throws JSONException {
		JSONObject jarraychild = new JSONObject(result);
		JSONArray jarrayparent = new JSONArray(jarraychild.getString("DataSubmitted"));

		for (int i = 0; i < jarrayparent.length(); i++) {
			JSONObject child = jarrayparent.getJSONObject(i);
			mutualFundform.setInstructionNo(child.getString("spinstructionNum"));
			mutualFundform.setOrderStatus(child.getString("orderStatus"));
		}

	}

	public String parseIsinJsonResponse(String result) throws JSONException {
		// isinlist is cleared first and ends with one map describing the balances of the single
		// ISIN in the reply.
		NSDLApplication.isinlist.clear();
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// Unlike most parsers, this map stores no status entry; the status goes only to the field
		// and the return value.
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));

		rowmap.put("isinNumber", child.isNull("isinNumber") ? "empty" : child.getString("isinNumber"));
		rowmap.put("isinName", child.isNull("isinName") ? "empty" : child.getString("isinName"));

		rowmap.put("benificiaryFreeBalance", child.isNull("benificiaryFreeBalance") ? "empty" : child.getString("benificiaryFreeBalance"));

		// Block, lock-in, demat, remat, pledge and blocked balances are each stored as text under
		// their reply key, with "empty" when absent.
		rowmap.put("block", child.isNull("block") ? "empty" : child.getString("block"));
		rowmap.put("lockin", child.isNull("lockin") ? "empty" : child.getString("lockin"));

		rowmap.put("dmatUnlock", child.isNull("dmatUnlock") ? "empty" : child.getString("dmatUnlock"));
		rowmap.put("rematUnlock", child.isNull("rematUnlock") ? "empty" : child.getString("rematUnlock"));
		rowmap.put("rematLockin", child.isNull("rematLockin") ? "empty" : child.getString("rematLockin"));

		rowmap.put("pledge", child.isNull("pledge") ? "empty" : child.getString("pledge"));
		rowmap.put("pledgeLockin", child.isNull("pledgeLockin") ? "empty" : child.getString("pledgeLockin"));

		rowmap.put("pledgeTransitUnlock", child.isNull("pledgeTransitUnlock") ? "empty" : child.getString("pledgeTransitUnlock"));
		rowmap.put("pledgeLockinTransit", child.isNull("pledgeLockinTransit") ? "empty" : child.getString("pledgeLockinTransit"));

		rowmap.put("blockedIDT", child.isNull("blockedIDT") ? "empty" : child.getString("blockedIDT"));

		// The four Hold balance keys start with a capital H and are read with that exact casing,
		// since JSON keys are case-sensitive.
		rowmap.put("HoldLockBal", child.isNull("HoldLockBal") ? "empty" : child.getString("HoldLockBal"));
		rowmap.put("HoldTransitLockBal", child.isNull("HoldTransitLockBal") ? "empty" : child.getString("HoldTransitLockBal"));
		rowmap.put("HoldTransitUnlockBal", child.isNull("HoldTransitUnlockBal") ? "empty" : child.getString("HoldTransitUnlockBal"));
		rowmap.put("HoldUnlockBal", child.isNull("HoldUnlockBal") ? "empty" : child.getString("HoldUnlockBal"));

		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));

		NSDLApplication.isinlist.add(rowmap);

		return status;

	}


	/****************************
	 * FORGOT PASSWORD********************************
	 */
	public String parseForgotPasswordJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// forgotPasswordList is cleared and refilled with one map of the same eight identity,
		// status and error fields used by the OTP and register parsers.
		NSDLApplication.forgotPasswordList.clear();
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		NSDLApplication.forgotPasswordList.add(rowmap);

		return status;

	}

	/**
	 * *************************RESET
	 * PASSWORD******************************************************
	 */
	public String parseResetPasswordJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// Same eight fields as the forgot-password parser, stored in resetpasswordlist.
		NSDLApplication.resetpasswordlist.clear();
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		NSDLApplication.resetpasswordlist.add(rowmap);

		return status;

	}


	/**
	 * ************EDIS VIEW INSTRUCTION ARRAY LIST
	 * SOURCE**************************************************
	 * @param result
	 * 
	 */
	public String EdisparseJsonResponse(String result) throws JSONException {
		// Refills edis_outer_list with one map of the reply's identity, status and error fields;
		// pending instruction rows go to edis_inner_list only for status S.
		NSDLApplication.edis_outer_list.clear();
		JSONArray jarrayparent = new JSONArray("[" + result + "]");

		JSONObject array = jarrayparent.getJSONObject(0);

		
		HashMap<String, String> outer_inner_list_hashmap = new HashMap<String, String>();

		NSDLApplication.edis_outer_list.clear();

		outer_inner_list_hashmap.put("userId",array.isNull("userId") ? "empty" : array.getString("userId"));
		outer_inner_list_hashmap.put("dpId", array.isNull("dpId") ? "empty" : array.getString("dpId"));
		outer_inner_list_hashmap.put("clientId", array.isNull("clientId") ? "empty" : array.getString("clientId"));
		outer_inner_list_hashmap.put("status", array.isNull("status") ? "empty" : array.getString("status"));
		status = array.isNull("status") ? "empty" : array.getString("status");
		outer_inner_list_hashmap.put("message", array.isNull("message") ? "empty" : array.getString("message"));
		outer_inner_list_hashmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
		outer_inner_list_hashmap.put("errorDescription",array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));

		NSDLApplication.edis_outer_list.add(outer_inner_list_hashmap);

		// edis_inner_list is cleared inside this branch, so a reply with another status keeps the
		// instructions of the last successful call.
		if (status.equalsIgnoreCase("S")) {
			for (int i = 0; i < jarrayparent.length(); i++) {
				JSONObject child = jarrayparent.getJSONObject(i);
				// pendingInstructionList must be present when the status is S, or getString throws
				// JSONException.
				JSONArray array_inner = new JSONArray(child.getString("pendingInstructionList"));
				NSDLApplication.edis_inner_list.clear();
				for (int j = 0; j < array_inner.length(); j++) {
					HashMap<String, String> inner_list_hashmap = new HashMap<String, String>();
					JSONObject jObj_inner = array_inner.getJSONObject(j);

					// Each pending instruction keeps eleven fields, among them the transaction
					// number, clearing member id and name, market type, settlement number, ccId
					// and instrNumber, each defaulting to "empty".
					inner_list_hashmap.put("isinNumber",jObj_inner.isNull("isinNumber") ? "empty" : jObj_inner.getString("isinNumber"));
					inner_list_hashmap.put("transactionNo",	jObj_inner.isNull("transactionNo") ? "empty" : jObj_inner.getString("transactionNo"));
					inner_list_hashmap.put("companyName",jObj_inner.isNull("companyName") ? "empty" : jObj_inner.getString("companyName"));
					inner_list_hashmap.put("executionDate",	jObj_inner.isNull("executionDate") ? "empty" : jObj_inner.getString("executionDate"));
					inner_list_hashmap.put("quantity",	jObj_inner.isNull("quantity") ? "empty" : jObj_inner.getString("quantity"));
					inner_list_hashmap.put("clearingMemberId",jObj_inner.isNull("clearingMemberId") ? "empty" : jObj_inner.getString("clearingMemberId"));
					inner_list_hashmap.put("clearingMemberName",jObj_inner.isNull("clearingMemberName") ? "empty" : jObj_inner.getString("clearingMemberName"));
					inner_list_hashmap.put("marketType",jObj_inner.isNull("marketType") ? "empty" : jObj_inner.getString("marketType"));
					inner_list_hashmap.put("settlementNumber",jObj_inner.isNull("settlementNumber") ? "empty" : jObj_inner.getString("settlementNumber"));
					inner_list_hashmap.put("ccId",jObj_inner.isNull("ccId") ? "empty" : jObj_inner.getString("ccId"));
					inner_list_hashmap.put("instrNumber",jObj_inner.isNull("instrNumber") ? "empty" : jObj_inner.getString("instrNumber"));

					NSDLApplication.edis_inner_list.add(inner_list_hashmap);
				}
			}

		}

		return status;

	}

	public String EdisConfirmparseJsonResponse(String result) throws JSONException {

		HashMap<String, String> rowmap = null;
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject array = jarrayparent.getJSONObject(0);

		// edisconfirmlist gets one map of identity, status, error fields and instrConfTimestamp;
		// it has no message entry, because message is read below as an array of per-instruction
		// results.
		rowmap = new HashMap<String, String>();
		NSDLApplication.edisconfirmlist.clear();

		rowmap.put("userId", array.isNull("userId") ? "empty" : array.getString("userId"));
		rowmap.put("dpId", array.isNull("dpId") ? "empty" : array.getString("dpId"));
		rowmap.put("clientId", array.isNull("clientId") ? "empty" : array.getString("clientId"));

		rowmap.put("status", array.isNull("status") ? "empty" : array.getString("status"));
		status = array.isNull("status") ? "empty" : array.getString("status");

		rowmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
		rowmap.put("errorDescription", array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));
		rowmap.put("instrConfTimestamp", array.isNull("instrConfTimestamp") ? "empty" : array.getString("instrConfTimestamp"));

		NSDLApplication.edisconfirmlist.add(rowmap);

		// For status S the message value is parsed as a JSON array; if it holds plain text
		// instead, new JSONArray throws JSONException after edisconfirmlist has already been
		// filled.
		if (status.equalsIgnoreCase("S")) {
			for (int i = 0; i < jarrayparent.length(); i++) {
				JSONObject child = jarrayparent.getJSONObject(i);
				JSONArray array_inner = new JSONArray(child.getString("message"));

				// edis_selected_list is emptied here rather than at the start, so a reply with
				// another status keeps the results of the last successful confirmation.
				NSDLApplication.edis_selected_list.clear();
				for (int j = 0; j < array_inner.length(); j++) {
					HashMap<String, String> inner_list_hashmap = new HashMap<String, String>();
					JSONObject jObj_inner = array_inner.getJSONObject(j);

					// Each confirmation result keeps statusMessage, instructionId, newExecDate and
					// statusCode, each defaulting to "empty".
					inner_list_hashmap.put("statusMessage", jObj_inner.isNull("statusMessage") ? "empty" : jObj_inner.getString("statusMessage"));
					inner_list_hashmap.put("instructionId",	jObj_inner.isNull("instructionId") ? "empty" : jObj_inner.getString("instructionId"));
					inner_list_hashmap.put("newExecDate", jObj_inner.isNull("newExecDate") ? "empty" : jObj_inner.getString("newExecDate"));
					inner_list_hashmap.put("statusCode", jObj_inner.isNull("statusCode") ? "empty" : jObj_inner.getString("statusCode"));

					NSDLApplication.edis_selected_list.add(inner_list_hashmap);
				}
			}

		}

		return status;

	}

	/**
	 * ******************************CHANGE
	 * PASSWORD********************************************
	 */
	public String parseChangePasswordJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// changepasswordlist is cleared and refilled with one map of the same eight identity,
		// status and error fields used by the other account parsers.
		NSDLApplication.changepasswordlist.clear();

		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));
		NSDLApplication.changepasswordlist.add(rowmap);

		return status;

	}


	/**********************Parse Portfolio****************************/
	public String parsePortfolioJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");

		/******************** outer json objects ************************/
		JSONObject array = jarrayparent.getJSONObject(0);
		HashMap<String, String> outer_json_response_hashmap = new HashMap<String, String>();

		// Status decides the branch: "F" in either case sends only message and error fields to the
		// error list, while anything else, including "empty", refreshes the full outer list.
		status = (array.isNull("status")) ? "empty" : array.getString("status");

		if (!status.equalsIgnoreCase("F")) {
			NSDLApplication.portfolio_outer_jsonresponse_list.clear();

			outer_json_response_hashmap.put("message", array.isNull("message") ? "empty" : array.getString("message"));
			outer_json_response_hashmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
			outer_json_response_hashmap.put("errorDescription", array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));
			outer_json_response_hashmap.put("NSETimeOfLastFileCreation", array.isNull("NSETimeOfLastFileCreation") ? "empty" : array.getString("NSETimeOfLastFileCreation"));
			// totalValueOfHoldings defaults to "0.0" instead of "empty", so the entry always
			// parses as a number when absent.
			outer_json_response_hashmap.put("totalValueOfHoldings", array.isNull("totalValueOfHoldings") ? "0.0" : array.getString("totalValueOfHoldings"));
			outer_json_response_hashmap.put("secDate", array.isNull("secDate") ? "empty" : array.getString("secDate"));
			outer_json_response_hashmap.put("commodityDate", array.isNull("commodityDate") ? "empty" : array.getString("commodityDate"));
			outer_json_response_hashmap.put("navDate", array.isNull("navDate") ? "empty" : array.getString("navDate"));
			outer_json_response_hashmap.put("invAccStatus", array.isNull("invAccStatus") ? "empty" : array.getString("invAccStatus"));

			outer_json_response_hashmap.put("NSEPreviousDayLastCreationTime",array.isNull("NSEPreviousDayLastCreationTime") ? "empty" : array.getString("NSEPreviousDayLastCreationTime"));

			outer_json_response_hashmap.put("userId", array.isNull("userId") ? "empty" : array.getString("userId"));
			outer_json_response_hashmap.put("dpId", array.isNull("dpId") ? "empty" : array.getString("dpId"));
			outer_json_response_hashmap.put("clientId", array.isNull("clientId") ? "empty" : array.getString("clientId"));

			// Here account_status defaults to "empty", unlike the SOH parsers, which use "".
			NSDLApplication.account_status = array.isNull("invAccStatus") ? "empty" : array.getString("invAccStatus");
			NSDLApplication.portfolio_outer_jsonresponse_list.add(outer_json_response_hashmap);

		} else {

			outer_json_response_hashmap.put("message", array.isNull("message") ? "empty" : array.getString("message"));
			outer_json_response_hashmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
			outer_json_response_hashmap.put("errorDescription", array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));

			// The error list is appended to without being cleared, so it gains one map for each
			// failed reply.
			NSDLApplication.portfolio_outer_error_jsonresponse_list.add(outer_json_response_hashmap);
		}

		// On F the inner list is left as it was; otherwise it is cleared, and only for status S is
		// it refilled from normalHoldingsList, so another status leaves it empty.
		if (!status.equalsIgnoreCase("F")) {
			NSDLApplication.portfolio_inner_jsonresponse_list.clear();

			if (status.equalsIgnoreCase("S")) {
				for (int i = 0; i < jarrayparent.length(); i++) {
					JSONObject child = jarrayparent.getJSONObject(i);
					JSONArray array_inner = new JSONArray(child.getString("normalHoldingsList"));

					for (int j = 0; j < array_inner.length(); j++) {
						JSONObject jObj_inner = array_inner.getJSONObject(j);

						HashMap<String, String> inner_json_response_hashmap = new HashMap<String, String>();

						// Each holding keeps the values select_seg_group_data later reads, namely
						// currentIsinLevelHolding, prevDayMktPrice, qty and secGroup, along with
						// prices, ISIN, name, type and last transaction date.
						inner_json_response_hashmap.put("currentIsinLevelHolding", jObj_inner.isNull("currentIsinLevelHolding") ? "empty" : jObj_inner.getString("currentIsinLevelHolding"));
	
						inner_json_response_hashmap.put("currentMktPrice",jObj_inner.isNull("currentMktPrice") ? "empty" : jObj_inner.getString("currentMktPrice"));
	
						inner_json_response_hashmap.put("highPrice",jObj_inner.isNull("highPrice") ? "empty" : jObj_inner.getString("highPrice"));
	
						inner_json_response_hashmap.put("isin", jObj_inner.isNull("isin") ? "empty" : jObj_inner.getString("isin"));
	
						inner_json_response_hashmap.put("isinLastTrnDate",jObj_inner.isNull("isinLastTrnDate") ? "empty" : jObj_inner.getString("isinLastTrnDate"));
	
						inner_json_response_hashmap.put("isinName", jObj_inner.isNull("isinName") ? "empty" : jObj_inner.getString("isinName"));

						inner_json_response_hashmap.put("lowPrice", jObj_inner.isNull("lowPrice") ? "empty" : jObj_inner.getString("lowPrice"));

						inner_json_response_hashmap.put("prevDayMktPrice", jObj_inner.isNull("prevDayMktPrice") ? "empty" : jObj_inner.getString("prevDayMktPrice"));

						inner_json_response_hashmap.put("qty", jObj_inner.isNull("qty") ? "empty" : jObj_inner.getString("qty"));

						// secGroup picks the case in select_seg_group_data; an "empty" value there
						// matches no case and the row adds to no total.
						inner_json_response_hashmap.put("secGroup", jObj_inner.isNull("secGroup") ? "empty" : jObj_inner.getString("secGroup"));

						inner_json_response_hashmap.put("secType", jObj_inner.isNull("secType") ? "empty" : jObj_inner.getString("secType"));

						NSDLApplication.portfolio_inner_jsonresponse_list.add(inner_json_response_hashmap);
					}
				}
			}
		}

		return status;
	}

	/**
	 * Groups the portfolio rows by secGroup "1" to "9" and keeps, for each group, one map with
	 * running totals of current value, previous value, change and percentage change.
	 */
	public void select_seg_group_data() {

		// The combined list is cleared here, and select_indvidual_seg_group_data later appends the
		// segment map to it, so that method has to run after this one to refill it.
		NSDLApplication.Portfolio_calulated_list.clear();

		NSDLApplication.Portfolio_calulated_list_equity.clear();
		NSDLApplication.Portfolio_calulated_list_preference_shares.clear();
		NSDLApplication.Portfolio_calulated_list_mutual_fund.clear();
		NSDLApplication.Portfolio_calulated_list_corporate_bonds.clear();
		NSDLApplication.Portfolio_calulated_list_money_market_instruments.clear();
		NSDLApplication.Portfolio_calulated_list_securityized_instuments.clear();
		NSDLApplication.Portfolio_calulated_list_government_securities.clear();
		NSDLApplication.Portfolio_calulated_list_postal_saving_scheme.clear();
		NSDLApplication.Portfolio_calulated_list_commodity.clear();

		// Reads the rows left by parsePortfolioJsonResponse; in a known group the holding, price
		// and quantity have to be numbers, so an "empty" value there raises NumberFormatException
		// and stops the pass.
		for (HashMap<String, String> calulation_resullt : NSDLApplication.portfolio_inner_jsonresponse_list) {

			HashMap<String, String> calculated_data = new HashMap<String, String>();

			String sec_group,qty,prevDayMktPrice,currentMktPrice,currentIsinLevelHolding,lowPrice,highPrice;

			sec_group = calulation_resullt.get("secGroup");
			currentIsinLevelHolding=calulation_resullt.get("currentIsinLevelHolding");
			currentMktPrice=calulation_resullt.get("currentMktPrice");
			highPrice=calulation_resullt.get("highPrice");
			lowPrice=calulation_resullt.get("lowPrice");
			prevDayMktPrice=calulation_resullt.get("prevDayMktPrice");
			qty = calulation_resullt.get("qty");

			// secGroup is never null for rows from the portfolio parser because that parser stores
			// "empty" for missing values; a null here would make the string switch throw
			// NullPointerException.
			switch (sec_group) {

			case "1":
				// Example for two equity rows with holdings 1100 and 500, previous prices 100 and
				// 45 and quantity 10 each: after the first row current is 1100, previous 1000,
				// change 100, percentage 10; after the second current is 1600, previous 1450,
				// change 150, percentage about 10.34.
				total_current_segment_holding_double_equity = total_current_segment_holding_double_equity	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_equtiy = total_previous_segment_equity_holding_double_equtiy + (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_equtiy = total_current_segment_holding_double_equity- total_previous_segment_equity_holding_double_equtiy;

				// The percentage is recomputed from the cumulative totals on every row, not
				// averaged per row, so the newest map reflects all rows of the group seen so far.
				percentage_value_of_seg_group_double_equtiy = (change_value_of_seg_group_double_equtiy / total_previous_segment_equity_holding_double_equtiy)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_equity));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_equtiy));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_equtiy));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number","1");
				

				/********* insert segment grouped data for EQUITY *********************/
				if (NSDLApplication.Portfolio_calulated_list_equity.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_equity.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_equity.clear();
					NSDLApplication.Portfolio_calulated_list_equity.add(calculated_data);

				}
				break;
			// Group "2" updates the preference_shares totals and list, in the same steps as group
			// "1".
			case "2":
				total_current_segment_holding_double_preference_shares = total_current_segment_holding_double_preference_shares	+ Double.parseDouble(currentIsinLevelHolding);
				
		

				total_previous_segment_equity_holding_double_preference_shares = total_previous_segment_equity_holding_double_preference_shares + (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_preference_shares = total_current_segment_holding_double_preference_shares- total_previous_segment_equity_holding_double_preference_shares;

				percentage_value_of_seg_group_double_preference_shares = (change_value_of_seg_group_double_preference_shares / total_previous_segment_equity_holding_double_preference_shares)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_preference_shares));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_preference_shares));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_preference_shares));

				calculated_data.put("sec_group", sec_group);
				// sec_group_number repeats the case as a literal, so both sec_group and
				// sec_group_number hold the same text.
				calculated_data.put("sec_group_number","2");

				/** insert segment grouped data for PREFERENCE SHARES ***/

				if (NSDLApplication.Portfolio_calulated_list_preference_shares.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_preference_shares.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_preference_shares.clear();
					NSDLApplication.Portfolio_calulated_list_preference_shares.add(calculated_data);
				}

				break;
			// Group "3" updates the mutual_fund totals and list.
			case "3":
				total_current_segment_holding_double_mutual_fund = total_current_segment_holding_double_mutual_fund	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_mutual_fund = total_previous_segment_equity_holding_double_mutual_fund + (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_mutual_fund = total_current_segment_holding_double_mutual_fund- total_previous_segment_equity_holding_double_mutual_fund;

				percentage_value_of_seg_group_double_mutual_fund = (change_value_of_seg_group_double_mutual_fund / total_previous_segment_equity_holding_double_mutual_fund)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_mutual_fund));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_mutual_fund));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_mutual_fund));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number", "3");

				/*** insert segment grouped data for MUTUAL FUND ***/

				if (NSDLApplication.Portfolio_calulated_list_mutual_fund.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_mutual_fund.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_mutual_fund.clear();
					NSDLApplication.Portfolio_calulated_list_mutual_fund.add(calculated_data);
				}

				break;

			// Group "4" updates the corporate_bonds totals and list.
			case "4":
				total_current_segment_holding_double_corporate_bonds = total_current_segment_holding_double_corporate_bonds	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_corporate_bonds = total_previous_segment_equity_holding_double_corporate_bonds+ (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_corporate_bonds = total_current_segment_holding_double_corporate_bonds- total_previous_segment_equity_holding_double_corporate_bonds;

				percentage_value_of_seg_group_double_corporate_bonds = (change_value_of_seg_group_double_corporate_bonds / total_previous_segment_equity_holding_double_corporate_bonds)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_corporate_bonds));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_corporate_bonds));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_corporate_bonds));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number", "4");

				if (NSDLApplication.Portfolio_calulated_list_corporate_bonds.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_corporate_bonds.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_corporate_bonds.clear();
					NSDLApplication.Portfolio_calulated_list_corporate_bonds.add(calculated_data);
				}

				break;
			// Group "5" updates the money_market_instruments totals and list.
			case "5":
				total_current_segment_holding_double_money_market_instruments = total_current_segment_holding_double_money_market_instruments	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_money_market_instruments = total_previous_segment_equity_holding_double_money_market_instruments+ (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_money_market_instruments = total_current_segment_holding_double_money_market_instruments- total_previous_segment_equity_holding_double_money_market_instruments;

				percentage_value_of_seg_group_double_money_market_instruments = (change_value_of_seg_group_double_money_market_instruments / total_previous_segment_equity_holding_double_money_market_instruments)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_money_market_instruments));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_money_market_instruments));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_money_market_instruments));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number", "5");

				if (NSDLApplication.Portfolio_calulated_list_money_market_instruments.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_money_market_instruments.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_money_market_instruments.clear();
					NSDLApplication.Portfolio_calulated_list_money_market_instruments.add(calculated_data);
				}

				break;
			// Group "6" updates the securityized_instuments totals and list.
			case "6":
				total_current_segment_holding_double_securityized_instuments = total_current_segment_holding_double_securityized_instuments	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_securityized_instuments = total_previous_segment_equity_holding_double_securityized_instuments+ (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_securityized_instuments = total_current_segment_holding_double_securityized_instuments- total_previous_segment_equity_holding_double_securityized_instuments;

				percentage_value_of_seg_group_double_securityized_instuments = (change_value_of_seg_group_double_securityized_instuments / total_previous_segment_equity_holding_double_securityized_instuments)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_securityized_instuments));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_securityized_instuments));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_securityized_instuments));

				calculated_data.put("sec_group", sec_group);

				calculated_data.put("sec_group_number", "6");

				if (NSDLApplication.Portfolio_calulated_list_securityized_instuments.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_securityized_instuments.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_securityized_instuments.clear();
					NSDLApplication.Portfolio_calulated_list_securityized_instuments.add(calculated_data);
				}

				break;

			// Group "7" updates the government_securities totals and list.
			case "7":
				total_current_segment_holding_double_government_securities = total_current_segment_holding_double_government_securities	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_government_securities = total_previous_segment_equity_holding_double_government_securities+ (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_government_securities = total_current_segment_holding_double_government_securities- total_previous_segment_equity_holding_double_government_securities;

				percentage_value_of_seg_group_double_government_securities = (change_value_of_seg_group_double_government_securities / total_previous_segment_equity_holding_double_government_securities)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_government_securities));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_government_securities));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_government_securities));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number", "7");

				if (NSDLApplication.Portfolio_calulated_list_government_securities.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_government_securities.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_government_securities.clear();
					NSDLApplication.Portfolio_calulated_list_government_securities.add(calculated_data);
				}

				break;

			// Group "8" updates the postal_saving_scheme totals and list.
			case "8":

				total_current_segment_holding_double_postal_saving_scheme = total_current_segment_holding_double_postal_saving_scheme	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_postal_saving_scheme = total_previous_segment_equity_holding_double_postal_saving_scheme+ (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_postal_saving_scheme = total_current_segment_holding_double_postal_saving_scheme- total_previous_segment_equity_holding_double_postal_saving_scheme;

				percentage_value_of_seg_group_double_postal_saving_scheme = (change_value_of_seg_group_double_postal_saving_scheme / total_previous_segment_equity_holding_double_postal_saving_scheme)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_postal_saving_scheme));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_postal_saving_scheme));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_postal_saving_scheme));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number", "8");

				if (NSDLApplication.Portfolio_calulated_list_postal_saving_scheme.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_postal_saving_scheme.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_postal_saving_scheme.clear();
					NSDLApplication.Portfolio_calulated_list_postal_saving_scheme.add(calculated_data);
				}

				break;

			// Group "9" updates the commodity totals and list.
			case "9":

				total_current_segment_holding_double_commodity = total_current_segment_holding_double_commodity	+ Double.parseDouble(currentIsinLevelHolding);

				total_previous_segment_equity_holding_double_commodity = total_previous_segment_equity_holding_double_commodity+ (Double.parseDouble(prevDayMktPrice) * Double.parseDouble(qty));

				change_value_of_seg_group_double_commodity = total_current_segment_holding_double_commodity- total_previous_segment_equity_holding_double_commodity;

				percentage_value_of_seg_group_double_commodity = (change_value_of_seg_group_double_commodity / total_previous_segment_equity_holding_double_commodity)* 100;

				calculated_data.put("total_current_segment_holding",String.valueOf(total_current_segment_holding_double_commodity));

				calculated_data.put("change_value_of_seg_group",String.valueOf(change_value_of_seg_group_double_commodity));

				calculated_data.put("percentage_value_of_seg_group",String.valueOf(percentage_value_of_seg_group_double_commodity));

				calculated_data.put("sec_group", sec_group);
				calculated_data.put("sec_group_number", "9");

				if (NSDLApplication.Portfolio_calulated_list_commodity.isEmpty()) {
					NSDLApplication.Portfolio_calulated_list_commodity.add(calculated_data);

				} else {
					NSDLApplication.Portfolio_calulated_list_commodity.clear();
					NSDLApplication.Portfolio_calulated_list_commodity.add(calculated_data);
				}

				break;

			// Any other secGroup value, including "empty" or a zero-padded "01", adds to no total
			// and produces no map.
			default:
				break;
			}

		}

	}

	/**
	 * Flattens each group's single result map into a colon-joined string and stores it in
	 * map_portfolio_list under the group number, so the map ends with one entry for each group
	 * that had rows.
	 */
	public void select_indvidual_seg_group_data() {

		// Clearing first drops groups that are missing from the latest calculation.
		NSDLApplication.map_portfolio_list.clear();

		/****************** equity *********************/

		for (HashMap<String, String> equity_list_data : NSDLApplication.Portfolio_calulated_list_equity) {
			// The static sec_group field is set as a side effect; after the method it holds the
			// number of the last group, in the order 1 to 9, whose list had a map.
			NSDLApplication.sec_group = 1;

			// The string has five colon-separated parts: total, change, percentage, sec_group and
			// sec_group_number; the equity example above gives "1600.0:150.0:" followed by the
			// percentage digits and ":1:1".
			String curr_seg = equity_list_data.get("total_current_segment_holding") + ":" + equity_list_data.get("change_value_of_seg_group") + ":"
					+ equity_list_data.get("percentage_value_of_seg_group") + ":" + equity_list_data.get("sec_group") + ":"+ equity_list_data.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}
		/****************** preference shares ******************/
		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_preference_shares) {
			NSDLApplication.sec_group = 2;

			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":" + inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group") + ":"+ inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}
		/******************* mutual fund ********************/
		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_mutual_fund) {
			NSDLApplication.sec_group = 3;

			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		// Groups 4 to 9 below repeat the same flattening with their own list and key.
		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_corporate_bonds) {
			NSDLApplication.sec_group = 4;
			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_money_market_instruments) {
			NSDLApplication.sec_group = 5;
			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_securityized_instuments) {
			NSDLApplication.sec_group = 6;

			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_government_securities) {
			NSDLApplication.sec_group = 7;

			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_postal_saving_scheme) {
			NSDLApplication.sec_group = 8;
			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		// After this last loop the whole map is appended to Portfolio_calulated_list;
		// select_seg_group_data emptied that list, so running the two in order leaves it with
		// exactly one map.
		for (HashMap<String, String> inner_list : NSDLApplication.Portfolio_calulated_list_commodity) {
			NSDLApplication.sec_group = 9;
			String curr_seg = inner_list.get("total_current_segment_holding") + ":" + inner_list.get("change_value_of_seg_group") + ":"+ inner_list.get("percentage_value_of_seg_group") + ":" + inner_list.get("sec_group")+ ":" + inner_list.get("sec_group_number");

			NSDLApplication.map_portfolio_list.put(NSDLApplication.sec_group, curr_seg);

		}

		/* final seg cal part */

		NSDLApplication.Portfolio_calulated_list.add(NSDLApplication.map_portfolio_list);

	}

	/**
	 * ISIN PAID GRAPH DETAILS
	 * *******************************************
	 * @param result
	 * 
	 * @param security_type
	 */
	public String parseISIN_PAID_GRAPH_DETAILSJsonResponse(String result, String security_type) throws JSONException {

		// Starts from empty outer and inner price lists, then stores the reply's message, error
		// fields and businessDate as a single outer map.
		NSDLApplication.isin_paid_outer_list.clear();
		NSDLApplication.isin_paid_inner_list.clear();

		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject array = jarrayparent.getJSONObject(0);

		HashMap<String, String> outer_inner_list_hashmap = new HashMap<String, String>();

		status = array.isNull("status") ? "empty" : array.getString("status");

		outer_inner_list_hashmap.put("message",	array.isNull("message") ? "empty" : array.getString("message"));
		outer_inner_list_hashmap.put("errorCode",array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
		outer_inner_list_hashmap.put("errorDescription",array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));
		outer_inner_list_hashmap.put("businessDate",array.isNull("businessDate") ? "empty" : array.getString("businessDate"));

		NSDLApplication.isin_paid_outer_list.add(outer_inner_list_hashmap);

		// Price rows from isinWiseList are read only for status S in either case; the key must
		// then be present or getString throws JSONException.
		if (status.equalsIgnoreCase("S")) {
			for (int i = 0; i < jarrayparent.length(); i++) {
				JSONObject child = jarrayparent.getJSONObject(i);
				JSONArray array_inner = new JSONArray(child.getString("isinWiseList"));
				NSDLApplication.isin_paid_inner_list.clear();
				for (int j = 0; j < array_inner.length(); j++) {
					JSONObject jObj_inner = array_inner.getJSONObject(j);

					HashMap<String, String> inner_json_response_hashmap = new HashMap<String, String>();

					// Each row keeps date, sequenceNo and closingPrice as text;
					// add_closing_price_date_wise later splits the date and parses the price.
					inner_json_response_hashmap.put("date",	jObj_inner.isNull("date") ? "empty" : jObj_inner.getString("date"));

					inner_json_response_hashmap.put("sequenceNo",jObj_inner.isNull("sequenceNo") ? "empty" : jObj_inner.getString("sequenceNo"));

					inner_json_response_hashmap.put("closingPrice",jObj_inner.isNull("closingPrice") ? "empty" : jObj_inner.getString("closingPrice"));

					NSDLApplication.isin_paid_inner_list.add(inner_json_response_hashmap);

				}
			}

		}
		return status;
	}

	/**
	 * Running sums of closing prices for months 1 to 12, with the number in the name matching the
	 * month; they belong to the instance and are only ever added to.
	 */
	private double closing_price_double_1, closing_price_double_2, closing_price_double_3, closing_price_double_4, closing_price_double_5, closing_price_double_6, closing_price_double_7, closing_price_double_8, closing_price_double_9, closing_price_double_10, closing_price_double_11,closing_price_double_12;
	/**
	 * Matching running row counts per month, kept as doubles, so String.valueOf writes them as
	 * text such as "2.0".
	 */
	private double closing_price_double_count_1, closing_price_double_count_2, closing_price_double_count_3, closing_price_double_count_4, closing_price_double_count_5, closing_price_double_count_6, closing_price_double_count_7, closing_price_double_count_8, closing_price_double_count_9, closing_price_double_count_10, closing_price_double_count_11,closing_price_double_count_12;

	/**
	 * Buckets the rows in isin_paid_inner_list by month and, for each row, appends a map with that
	 * month's running sum and count to the month's static list.
	 */
	public void add_closing_price_date_wise() {

		for (HashMap<String, String> isin_paid_inner_data : NSDLApplication.isin_paid_inner_list) {

			// closingPrice has to be numeric; the "empty" placeholder raises NumberFormatException
			// and stops the whole pass, leaving earlier rows already added.
			double closing_price_double = Double.parseDouble(isin_paid_inner_data.get("closingPrice"));

			String curr_date = isin_paid_inner_data.get("date");

			String sequenceNo = isin_paid_inner_data.get("sequenceNo");

			// The date is split on dashes and needs at least two parts, otherwise reading index 1
			// throws ArrayIndexOutOfBoundsException.
			String date_list[] = curr_date.split("-");

			// the second date part is the month number
			switch (date_list[1]) {

			// Cases match "1" to "12" exactly, so a zero-padded part such as "03" falls to default
			// and the row is skipped. Example: two March rows at 100 and 110 append maps holding
			// "100.0" with "1.0" and then "210.0" with "2.0".
			case "1":
				HashMap<String, String> cal_value_for_1 = new HashMap<String, String>();
				closing_price_double_1 = closing_price_double_1	+ closing_price_double;
				closing_price_double_count_1 = closing_price_double_count_1 + 1;

				cal_value_for_1.put("closing_price_double_1", String.valueOf(closing_price_double_1));
				cal_value_for_1.put("closing_price_double_count_1",String.valueOf(closing_price_double_count_1));
				// The monthly lists are not cleared here, so each pass appends further maps after
				// those already present.
				NSDLApplication.isin_graph_details_add_closing_price_january.add(cal_value_for_1);

				break;

			case "2":
				HashMap<String, String> cal_value_for_2 = new HashMap<String, String>();
				closing_price_double_2 = closing_price_double_2 + closing_price_double;
				closing_price_double_count_2 = closing_price_double_count_2 + 1;
				cal_value_for_2.put("closing_price_double_2", String.valueOf(closing_price_double_2));
				cal_value_for_2.put("closing_price_double_count_2",String.valueOf(closing_price_double_count_2));

				NSDLApplication.isin_graph_details_add_closing_price_february.add(cal_value_for_2);

				break;

			case "3":
				HashMap<String, String> cal_value_for_3 = new HashMap<String, String>();
				closing_price_double_3 = closing_price_double_3	+ closing_price_double;
				closing_price_double_count_3 = closing_price_double_count_3 + 1;

				cal_value_for_3.put("closing_price_double_3", String.valueOf(closing_price_double_3));
				cal_value_for_3.put("closing_price_double_count_3",String.valueOf(closing_price_double_count_3));
				NSDLApplication.isin_graph_details_add_closing_price_march.add(cal_value_for_3);

				break;

			case "4":
				HashMap<String, String> cal_value_for_4 = new HashMap<String, String>();
				closing_price_double_4 = closing_price_double_4	+ closing_price_double;
				closing_price_double_count_4 = closing_price_double_count_4 + 1;

				cal_value_for_4.put("closing_price_double_4", String.valueOf(closing_price_double_4));
				cal_value_for_4.put("closing_price_double_count_4",String.valueOf(closing_price_double_count_4));
				NSDLApplication.isin_graph_details_add_closing_price_april.add(cal_value_for_4);
				break;

			case "5":
				HashMap<String, String> cal_value_for_5 = new HashMap<String, String>();
				closing_price_double_5 = closing_price_double_5	+ closing_price_double;
				closing_price_double_count_5 = closing_price_double_count_5 + 1;

				cal_value_for_5.put("closing_price_double_5", String.valueOf(closing_price_double_5));
				cal_value_for_5.put("closing_price_double_count_5",String.valueOf(closing_price_double_count_5));
				NSDLApplication.isin_graph_details_add_closing_price_may.add(cal_value_for_5);
				break;

			case "6":
				HashMap<String, String> cal_value_for_6 = new HashMap<String, String>();
				closing_price_double_6 = closing_price_double_6	+ closing_price_double;
				closing_price_double_count_6 = closing_price_double_count_6 + 1;

				cal_value_for_6.put("closing_price_double_6", String.valueOf(closing_price_double_6));
				cal_value_for_6.put("closing_price_double_count_6",	String.valueOf(closing_price_double_count_6));
				NSDLApplication.isin_graph_details_add_closing_price_june.add(cal_value_for_6);

				break;

			case "7":
				HashMap<String, String> cal_value_for_7 = new HashMap<String, String>();
				closing_price_double_7 = closing_price_double_7	+ closing_price_double;
				closing_price_double_count_7 = closing_price_double_count_7 + 1;

				cal_value_for_7.put("closing_price_double_7", String.valueOf(closing_price_double_7));
				cal_value_for_7.put("closing_price_double_count_7",String.valueOf(closing_price_double_count_7));
				NSDLApplication.isin_graph_details_add_closing_price_july.add(cal_value_for_7);

				break;

			case "8":
				HashMap<String, String> cal_value_for_8 = new HashMap<String, String>();
				closing_price_double_8 = closing_price_double_8	+ closing_price_double;
				closing_price_double_count_8 = closing_price_double_count_8 + 1;

				cal_value_for_8.put("closing_price_double_8", String.valueOf(closing_price_double_8));
				cal_value_for_8.put("closing_price_double_count_8",String.valueOf(closing_price_double_count_8));
				NSDLApplication.isin_graph_details_add_closing_price_agust.add(cal_value_for_8);

				break;

			case "9":
				HashMap<String, String> cal_value_for_9 = new HashMap<String, String>();
				closing_price_double_9 = closing_price_double_9	+ closing_price_double;
				closing_price_double_count_9 = closing_price_double_count_9 + 1;

				cal_value_for_9.put("closing_price_double_9", String.valueOf(closing_price_double_9));
				cal_value_for_9.put("closing_price_double_count_9", String.valueOf(closing_price_double_count_9));
				NSDLApplication.isin_graph_details_add_closing_price_september.add(cal_value_for_9);

				break;

			case "10":
				HashMap<String, String> cal_value_for_10 = new HashMap<String, String>();
				closing_price_double_10 = closing_price_double_10+ closing_price_double;
				closing_price_double_count_10 = closing_price_double_count_10 + 1;

				cal_value_for_10.put("closing_price_double_10", String.valueOf(closing_price_double_10));
				cal_value_for_10.put("closing_price_double_count_10",String.valueOf(closing_price_double_count_10));
				NSDLApplication.isin_graph_details_add_closing_price_october.add(cal_value_for_10);

				break;

			case "11":
				HashMap<String, String> cal_value_for_11 = new HashMap<String, String>();
				closing_price_double_11 = closing_price_double_11+ closing_price_double;
				closing_price_double_count_11 = closing_price_double_count_11 + 1;

				cal_value_for_11.put("closing_price_double_11", String.valueOf(closing_price_double_11));
				cal_value_for_11.put("closing_price_double_count_11",String.valueOf(closing_price_double_count_11));
				NSDLApplication.isin_graph_details_add_closing_price_november.add(cal_value_for_11);

				break;
				
			case "12":
				HashMap<String, String> cal_value_for_12 = new HashMap<String, String>();
				closing_price_double_12 = closing_price_double_12 + closing_price_double;
				closing_price_double_count_12 = closing_price_double_count_12 + 1;

				cal_value_for_12.put("closing_price_double_12", String.valueOf(closing_price_double_12));
				cal_value_for_12.put("closing_price_double_count_12",String.valueOf(closing_price_double_count_12));
				NSDLApplication.isin_graph_details_add_closing_price_december.add(cal_value_for_12);

				break;

			// A month part outside "1" to "12" adds nothing to any sum, count or list.
			default:
				break;
			}
		}

	}

	/**
	 * Reduces each month's list of running-total maps to one "sum:count" string, stored in
	 * map_Isin_graph_data_calulated under the month number, and adds that map to
	 * Isin_graph_data_calulated_list.
	 */
	public void isin_individual_month_graph_value() {

		// map_portfolio_list is the same static map that select_indvidual_seg_group_data fills, so
		// running this method also empties the portfolio segment strings.
		NSDLApplication.map_portfolio_list.clear();
		NSDLApplication.Isin_graph_data_calulated_list.clear();
		NSDLApplication.map_Isin_graph_data_calulated.clear();

		/****************** january *********************/

		for (HashMap<String, String> isin_graph_details_add_closing_price_january : NSDLApplication.isin_graph_details_add_closing_price_january) {
			// Every pass of both loops writes to the same month key, so the entry that remains
			// comes from the list's last map, which holds the month's full running sum and count;
			// with the March example the entry for 3 is "210.0:2.0".
			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_january.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_january.size() > (NSDLApplication.isin_graph_details_add_closing_price_january.size() - 1)) {
					// month_for_isin_graph is a static field used as the key; after the method it
					// holds the last month, in calendar order, that had any data.
					NSDLApplication.month_for_isin_graph = 1;

					String january_details = isin_graph_details_add_closing_price_january.get("closing_price_double_1")
							+ ":"+ isin_graph_details_add_closing_price_january.get("closing_price_double_count_1");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph,january_details);
				}

			}

		}

		/****************** february *********************/

		for (HashMap<String, String> isin_graph_details_add_closing_price_february : NSDLApplication.isin_graph_details_add_closing_price_february) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_february.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_february.size() > (NSDLApplication.isin_graph_details_add_closing_price_february.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 2;

					String february_details = isin_graph_details_add_closing_price_february.get("closing_price_double_2")
							+ ":"+ isin_graph_details_add_closing_price_february.get("closing_price_double_count_2");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph,february_details);
				}

			}

		}

		/****************** march *********************/

		for (HashMap<String, String> isin_graph_details_add_closing_price_march : NSDLApplication.isin_graph_details_add_closing_price_march) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_march.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_march.size() > (NSDLApplication.isin_graph_details_add_closing_price_march.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 3;

					String march_details = isin_graph_details_add_closing_price_march.get("closing_price_double_3")
							+ ":"+ isin_graph_details_add_closing_price_march.get("closing_price_double_count_3");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, march_details);
				}

			}

		}

		/****************** april *********************/

		for (HashMap<String, String> isin_graph_details_add_closing_price_april : NSDLApplication.isin_graph_details_add_closing_price_april) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_april.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_april.size() > (NSDLApplication.isin_graph_details_add_closing_price_april.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 4;

					String april_details = isin_graph_details_add_closing_price_april.get("closing_price_double_4")
							+ ":"+ isin_graph_details_add_closing_price_april.get("closing_price_double_count_4");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, april_details);
				}

			}

		}

		/****************** may *********************/

		for (HashMap<String, String> may_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_may) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_may.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_may.size() > (NSDLApplication.isin_graph_details_add_closing_price_may.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 5;

					String may_details = may_isin_graph_details.get("closing_price_double_5")
							+ ":" + may_isin_graph_details.get("closing_price_double_count_5");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, may_details);
				}

			}

		}

		/****************** june *********************/

		for (HashMap<String, String> june_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_june) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_june.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_june.size() > (NSDLApplication.isin_graph_details_add_closing_price_june.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 6;

					String june_details = june_isin_graph_details.get("closing_price_double_6")
							+ ":"+ june_isin_graph_details.get("closing_price_double_count_6");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, june_details);
				}

			}

		}

		/****************** july *********************/

		for (HashMap<String, String> july_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_july) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_july.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_july.size() > (NSDLApplication.isin_graph_details_add_closing_price_july.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 7;

					String july_details = july_isin_graph_details.get("closing_price_double_7")
							+ ":"+ july_isin_graph_details.get("closing_price_double_count_7");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, july_details);
				}

			}

		}

		/****************** agust *********************/

		for (HashMap<String, String> agust_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_agust) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_agust.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_agust.size() > (NSDLApplication.isin_graph_details_add_closing_price_agust.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 8;

					String agust_details = agust_isin_graph_details.get("closing_price_double_8")
							+ ":"+ agust_isin_graph_details.get("closing_price_double_count_8");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, agust_details);
				}

			}

		}

		/****************** september *********************/

		for (HashMap<String, String> september_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_september) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_september.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_september.size() > (NSDLApplication.isin_graph_details_add_closing_price_september.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 9;

					String september_details = september_isin_graph_details.get("closing_price_double_9")
							+ ":"+ september_isin_graph_details.get("closing_price_double_count_9");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, september_details);
				}

			}

		}

		/****************** october *********************/

		for (HashMap<String, String> october_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_october) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_october.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_october.size() > (NSDLApplication.isin_graph_details_add_closing_price_october.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 10;

					String october_details = october_isin_graph_details.get("closing_price_double_10")
							+ ":"+ october_isin_graph_details.get("closing_price_double_count_10");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, october_details);
				}
			}
		}

		/****************** november *********************/

		for (HashMap<String, String> november_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_november) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_november.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_november.size() > (NSDLApplication.isin_graph_details_add_closing_price_november.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 11;

					String november_details = november_isin_graph_details.get("closing_price_double_11")
							+ ":"+ november_isin_graph_details.get("closing_price_double_count_11");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, november_details);
				}

			}

		}

		/****************** december *********************/

		for (HashMap<String, String> december_isin_graph_details : NSDLApplication.isin_graph_details_add_closing_price_december) {

			for (int x = 0; x < NSDLApplication.isin_graph_details_add_closing_price_december.size(); x++) {

				if (NSDLApplication.isin_graph_details_add_closing_price_december.size() > (NSDLApplication.isin_graph_details_add_closing_price_december.size() - 1)) {
					NSDLApplication.month_for_isin_graph = 12;

					String december_details = december_isin_graph_details.get("closing_price_double_12")
							+ ":"+ december_isin_graph_details.get("closing_price_double_count_12");

					NSDLApplication.map_Isin_graph_data_calulated.put(NSDLApplication.month_for_isin_graph, december_details);
				}

			}

		}

		// The result list was cleared at the start and receives a single map here, so it ends with
		// exactly one entry holding every month that had data.
		NSDLApplication.Isin_graph_data_calulated_list.add(NSDLApplication.map_Isin_graph_data_calulated);

	}

	/**
	 * Reads monthly holding values into portfolioGraphInerResponseMap keyed by month text,
	 * collects the month strings in soterdList, and then sorts that list in calendar order.
	 */
	public String portfolioGraphJsonResponse(String result)
			throws JSONException {

		JSONArray jarrayparent = new JSONArray("[" + result + "]");

		/******************** outer json objects ************************/
		JSONObject array = jarrayparent.getJSONObject(0);
		HashMap<String, String> outer_json_response_hashmap = new HashMap<String, String>();

		// Only the graph's outer list is cleared up front; it ends with one map of message and
		// error fields.
		NSDLApplication.portfolioGraphOuterResponse.clear();

		status = (array.isNull("status")) ? "empty" : array.getString("status");
		outer_json_response_hashmap.put("message", array.isNull("message") ? "empty" : array.getString("message"));
		outer_json_response_hashmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
		outer_json_response_hashmap.put("errorDescription", array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));

		NSDLApplication.portfolioGraphOuterResponse.add(outer_json_response_hashmap);

		if (status.equalsIgnoreCase("S")) {

			for (int i = 0; i < jarrayparent.length(); i++) {
				JSONObject child = jarrayparent.getJSONObject(i);

				// Holdings must be present when the status is S, or getString throws
				// JSONException.
				JSONArray array_inner = new JSONArray(child.getString("Holdings"));
				// The map and the month list are cleared only when the status is S, so another
				// status leaves the previous graph data in both.
				NSDLApplication.portfolioGraphInerResponseMap.clear();
				NSDLApplication.soterdList.clear();
				for (int j = 0; j < array_inner.length(); j++) {
					JSONObject jObj_inner = array_inner.getJSONObject(j);

					// month and holdings are read here without a null check, so a row lacking
					// either throws JSONException; a month that appears twice keeps the later
					// holdings in the map but appears twice in the list.
					NSDLApplication.portfolioGraphInerResponseMap.put(jObj_inner.getString("month"), jObj_inner.getString("holdings"));

					NSDLApplication.soterdList.add(jObj_inner.isNull("month") ? "empty" : jObj_inner.getString("month"));

				}
			}

		}

		// The sort runs whatever the status, ordering by parsed month and year, so month 11 of one
		// year comes before month 02 of the next, which plain text order would reverse.
		Collections.sort(NSDLApplication.soterdList, new Comparator<String>() {
			// One SimpleDateFormat serves every comparison of this sort; a new one is made on each
			// call of the method.
			DateFormat f = new SimpleDateFormat("MM-yyyy");

			@Override
			public int compare(String o1, String o2) {
				try {
					return f.parse(o1).compareTo(f.parse(o2));
				} catch (ParseException e) {
					// A month string that does not match MM-yyyy, such as "empty", makes the sort
					// throw IllegalArgumentException wrapping the ParseException.
					throw new IllegalArgumentException(e);
				}
			}
		});

		return status;
	}

	/*********************************
	 * ROUND TWO DECIMALS
	 **************************************************************/
	double roundTwoDecimals(double d) {
		// Rounds to at most two decimals by formatting with DecimalFormat, whose default rounding
		// mode is half-even, and parsing the text back: 12.3456 becomes "12.35" and then 12.35,
		// while 4.0 becomes "4" and then 4.0.
		DecimalFormat twoDForm = new DecimalFormat("#.##");

		return Double.valueOf(twoDForm.format(d));
	}

	public String logoutJsonResponse(String result) throws JSONException {
		JSONArray jarrayparent = new JSONArray("[" + result + "]");
		JSONObject child = jarrayparent.getJSONObject(0);
		HashMap<String, String> rowmap = new HashMap<String, String>();

		// logoutList is cleared and refilled with one map of the same eight identity, status and
		// error fields used by the other account parsers.
		NSDLApplication.logoutList.clear();
		rowmap.put("userId", child.isNull("userId") ? "empty" : child.getString("userId"));
		rowmap.put("dpId", child.isNull("dpId") ? "empty" : child.getString("dpId"));
		rowmap.put("clientId", child.isNull("clientId") ? "empty" : child.getString("clientId"));
		rowmap.put("status", child.isNull("status") ? "empty" : child.getString("status"));
		status = child.isNull("status") ? "empty" : child.getString("status");
		rowmap.put("message", child.isNull("message") ? "empty" : child.getString("message"));
		rowmap.put("errorCode", child.isNull("errorCode") ? "empty" : child.getString("errorCode"));
		rowmap.put("errorDescription", child.isNull("errorDescription") ? "empty" : child.getString("errorDescription"));

		NSDLApplication.logoutList.add(rowmap);

		return status;
	}

	/************* Parse Input JSON Response **************************************/
	public ServiceResultStatus clearingMemberResponse(String result) throws JSONException {

		// The list is cleared before parsing, and unlike the map-based parsers status and message
		// are required here: getString throws JSONException if either key is missing.
		NSDLApplication.clearing_member_list.clear();

		JSONObject jsonObj = new JSONObject(result);
		
		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		resultStatus.setMessage(jsonObj.getString("message"));


		// The comparison is case-sensitive here, unlike the equalsIgnoreCase checks in the
		// map-based parsers, so only an upper-case S reads the member list.
		if (resultStatus.getStatus().equals("S")) {
			JSONArray jArLst = jsonObj.getJSONArray("clearingMemberList");

			for (int i = 0; i < jArLst.length(); i++) {

				JSONObject jObjItr = jArLst.getJSONObject(i);

				ClearingMember clearingMember = new ClearingMember();

				// Each member needs all three keys; one missing key aborts the parse with the list
				// partly filled.
				clearingMember.setClearingCorporationId(jObjItr.getString("clearingCorporationId"));
				clearingMember.setClearingMemberId(jObjItr.getString("clearingMemberId"));
				clearingMember.setClearingMemberName(jObjItr.getString("clearingMemberName"));

				NSDLApplication.clearing_member_list.add(clearingMember);
			}

		}

		return resultStatus;

	}


	/************* Parse Input JSON Response **************************************/
	public ServiceResultStatus marketTypeResponse(String result) throws JSONException,	NullPointerException {

		// Same pattern as the clearing member parser: list cleared, status and message required,
		// and marketTypeList read only for an exact S.
		NSDLApplication.market_type_list.clear();

		JSONObject jsonObj = new JSONObject(result);

		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		resultStatus.setMessage(jsonObj.getString("message"));

		if (resultStatus.getStatus().equals("S")) {
			JSONArray jArLst = jsonObj.getJSONArray("marketTypeList");

			for (int i = 0; i < jArLst.length(); i++) {

				JSONObject jObjItr = jArLst.getJSONObject(i);

				MarketType marketType = new MarketType();

				// Each MarketType needs both marketType and marketTypeDesc.
				marketType.setMarketType(jObjItr.getString("marketType"));
				marketType.setMarketTypeDesc(jObjItr.getString("marketTypeDesc"));

				NSDLApplication.market_type_list.add(marketType);
			}

		}

		return resultStatus;

	}

	/************* Parse Input JSON Response **************************************/
	public ServiceResultStatus isinListResponse(String result) throws JSONException {

		// Builds Isin objects from isinList holding only companyName and isinName, after clearing
		// debit_isin_list; status and message are required.
		NSDLApplication.debit_isin_list.clear();

		JSONObject jsonObj = new JSONObject(result);

		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		resultStatus.setMessage(jsonObj.getString("message"));

		if (resultStatus.getStatus().equals("S")) {
			JSONArray jArLst = jsonObj.getJSONArray("isinList");

			for (int i = 0; i < jArLst.length(); i++) {

				JSONObject jObjItr = jArLst.getJSONObject(i);

				Isin isin = new Isin();

				isin.setCompanyName(jObjItr.getString("companyName"));
				isin.setIsinName(jObjItr.getString("isinName"));

				NSDLApplication.debit_isin_list.add(isin);
			}

		}

		return resultStatus;

	}

	/************* Parse Input JSON Response **************************************/
	public ServiceResultStatus settlementNoResponse(String result) throws JSONException {

		// Fills debit_settlement_no_list after clearing it; each SettlementNo needs market type,
		// its description, pay-in date and settlement number, and a missing key leaves the list
		// partly filled.
		NSDLApplication.debit_settlement_no_list.clear();

		JSONObject jsonObj = new JSONObject(result);

		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		resultStatus.setMessage(jsonObj.getString("message"));

		if (resultStatus.getStatus().equals("S")) {
			JSONArray jArLst = jsonObj.getJSONArray("settlementNoList");

			for (int i = 0; i < jArLst.length(); i++) {

				JSONObject jObjItr = jArLst.getJSONObject(i);

				SettlementNo settlementNo = new SettlementNo();

				settlementNo.setMarketType(jObjItr.getString("marketType"));
				settlementNo.setMarketTypeDesc(jObjItr.getString("marketTypeDesc"));
				settlementNo.setPayInDate(jObjItr.getString("payInDate"));
				settlementNo.setSettlementNo(jObjItr.getString("settlementNo"));

				NSDLApplication.debit_settlement_no_list.add(settlementNo);
			}

		}

		return resultStatus;

	}

	/************* Parse View Instruction JSON response **************************************/
	
	public ServiceResultStatus viewInstructionResponse(String result) throws JSONException {

		// view_instruction_list is cleared and, for an exact S, refilled from instructionList;
		// status and message are required.
		NSDLApplication.view_instruction_list.clear();

		JSONObject jsonObj = new JSONObject(result);

		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		resultStatus.setMessage(jsonObj.getString("message"));

		if (resultStatus.getStatus().equals("S")) {
			JSONArray jArLst = jsonObj.getJSONArray("instructionList");
			for (int i = 0; i < jArLst.length(); i++) {

				JSONObject jObjItr = jArLst.getJSONObject(i);

				Instruction instruction = new Instruction();

				// Each Instruction needs all fourteen keys; the reply key rejectionReason feeds
				// setRejectedReason.
				instruction.setCmId(jObjItr.getString("cmId"));
				instruction.setCmName(jObjItr.getString("cmName"));
				instruction.setCompanyName(jObjItr.getString("companyName"));
				instruction.setExecutionDate(jObjItr.getString("executionDate"));
				instruction.setInstrNo(jObjItr.getString("instrNo"));
				instruction.setInstructionStatus( jObjItr.getString("instructionStatus"));
				instruction.setIsin(jObjItr.getString("isin"));
				instruction.setMarketType(jObjItr.getString("marketType"));
				instruction.setQuantity(jObjItr.getString("quantity"));
				instruction.setSettlementNo(jObjItr.getString("settlementNo"));
				instruction.setTransactionNo(jObjItr.getString("transactionNo"));
				instruction.setDeliveredQty(jObjItr.getString("deliveredQty"));
				instruction.setRejectedReason(jObjItr.getString("rejectionReason"));
				instruction.setDpInstrNo(jObjItr.getString("dpInstrNo"));

				NSDLApplication.view_instruction_list.add(instruction);
			}

		}

		return resultStatus;

	}

	/************* Parse View Mutual Fund JSON response **************************************/
	
	public ServiceResultStatus viewMutualFundResponse(String result) throws JSONException {

		// view_mf_list is cleared and, for an exact S, refilled from MFHoldingList; status is
		// required.
		NSDLApplication.view_mf_list.clear();

		JSONObject jsonObj = new JSONObject(result);

		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		
		// The message is optional here: it is set only when the key exists, so a reply without it
		// leaves the message on ServiceResultStatus unset by this method.
		if (jsonObj.has("message")) {
			resultStatus.setMessage(jsonObj.getString("message"));
		}

		if (resultStatus.getStatus().equals("S")) {
			JSONArray jArLst = jsonObj.getJSONArray("MFHoldingList");

			for (int i = 0; i < jArLst.length(); i++) {

				JSONObject jObjItr = jArLst.getJSONObject(i);

				MutualFund mutualFund = new MutualFund();

				// MFHoldingList keys are capitalised apart from instructionStatus, and all nine
				// are required for each row.
				mutualFund.setSubmissionDate(jObjItr.getString("SubmissionDate"));
				mutualFund.setSubmissionTime(jObjItr.getString("SubmissionTime"));
				mutualFund.setRTAreceivedTime(jObjItr.getString("RTAreceivedTime"));
				mutualFund.setISIN(jObjItr.getString("ISIN"));
				mutualFund.setSchemeName(jObjItr.getString("SchemeName"));
				mutualFund.setSpeedeTransactionNumber(jObjItr.getString("SpeedeTransactionNumber"));
				mutualFund.setInstrNo(jObjItr.getString("InstrNo"));
				mutualFund.setInstructionStatus( jObjItr.getString("instructionStatus"));
				mutualFund.setRequiredQuantity(jObjItr.getString("RequiredQuantity"));

				NSDLApplication.view_mf_list.add(mutualFund);
			}

		}

		
		return resultStatus;

	}

	
	/******************** Reset User Id Otp Verification ***********************************/
	 public ServiceResultStatus parseResetUserIdOtpUserJsonResponse(String  result) throws JSONException {
		
		// status and message are required; resetUserIdOtpList is a map that is not cleared here,
		// so on an exact S its four keys are overwritten and otherwise it keeps earlier values.
		JSONObject jsonObj = new JSONObject(result);

		ServiceResultStatus resultStatus = new ServiceResultStatus();
		resultStatus.setStatus(jsonObj.getString("status"));
		resultStatus.setMessage(jsonObj.getString("message"));
		
		if (resultStatus.getStatus().equals("S")) {
			// UserId, Username and RegistrationNum are required for S and are read with these
			// exact capitalisations.
			NSDLApplication.resetUserIdOtpList.put("UserId",jsonObj.getString("UserId"));
			NSDLApplication.resetUserIdOtpList.put("Username",jsonObj.getString("Username"));
			NSDLApplication.resetUserIdOtpList.put("RegistrationNum",jsonObj.getString("RegistrationNum"));
			NSDLApplication.resetUserIdOtpList.put("message",jsonObj.getString("message"));

		}
		
	   return resultStatus;		
		
	}
	 
	 /**
	  * Returns message when that key exists, else errorDescription; with neither key getString
	  * throws JSONException, and the status is not examined.
	  */
	 public String parseRegenarateUserOtpJsonResponse(String  result) throws JSONException {
			
		
		 String message="";

			
			JSONObject jsonObj = new JSONObject(result);

			
			if(jsonObj.has("message")) {
				  message=jsonObj.getString("message");
				}else {
				  message=jsonObj.getString("errorDescription");	
				}
			
		   return message;		
			
		}
	 
	 /******************** Reset User Id User Verification ***********************************/
	 public ServiceResultStatus parseResetUserJsonResponse(String  result) throws JSONException {
			
			// Status is required; the message source depends on it, message for an exact S and
			// errorDescription for any other status.
			JSONObject jsonObj = new JSONObject(result);

			ServiceResultStatus resultStatus = new ServiceResultStatus();
			resultStatus.setStatus(jsonObj.getString("status"));
			
			if(resultStatus.getStatus().equals("S")) {
				resultStatus.setMessage(jsonObj.getString("message"));	
				// dpId, clientId, userId and message are copied into resetUserIdList only on S,
				// overwriting earlier values; on other statuses the map is left as it was.
				NSDLApplication.resetUserIdList.put("dpId",jsonObj.getString("dpId"));
				NSDLApplication.resetUserIdList.put("clientId",jsonObj.getString("clientId"));
				NSDLApplication.resetUserIdList.put("userId",jsonObj.getString("userId"));
				NSDLApplication.resetUserIdList.put("message",jsonObj.getString("message"));
				}else {
					resultStatus.setMessage(jsonObj.getString("errorDescription"));	
				}
			
		   return resultStatus;		
			
		}
	 
	 
	 /******************** Help ***********************************/
	 public ServiceResultStatus parseHelpJsonResponse(String  result) throws JSONException {
			
			// Status and message are both required; status is compared with the text "true" rather
			// than "S", and HelpList stores the reply message under "message".
			JSONObject jsonObj = new JSONObject(result);

			ServiceResultStatus resultStatus = new ServiceResultStatus();
			resultStatus.setStatus(jsonObj.getString("status"));
			resultStatus.setMessage(jsonObj.getString("message"));
			
			if(resultStatus.getStatus().equals("true")) {
			  
				NSDLApplication.HelpList.put("message",jsonObj.getString("message"));
				}else {
					NSDLApplication.HelpList.put("message",jsonObj.getString("message"));
				}
			
		   return resultStatus;		
			
		}
	 
	 
	/**
	 * Parses the same holdings reply as parseSOHJsonResponse into the same static lists, but keeps
	 * only rows whose isinNumber equals requiredIsinNumber ignoring case, so calling it replaces
	 * the full SOH data with at most the matching rows.
	 */
	public String parseDeliveryInstructionJsonResponse(String result,String requiredIsinNumber) throws JSONException {
			
			NSDLApplication.soh_outer_list.clear();
			NSDLApplication.soh_inner_list.clear();
			
			
			JSONArray jarrayparent = new JSONArray("[" + result + "]");
			JSONObject array = jarrayparent.getJSONObject(0);

			HashMap<String, String> outer_inner_list_hashmap = new HashMap<String, String>();

			status = array.isNull("status") ? "empty" : array.getString("status");
			outer_inner_list_hashmap.put("message",	array.isNull("message") ? "empty" : array.getString("message"));
			outer_inner_list_hashmap.put("errorCode", array.isNull("errorCode") ? "empty" : array.getString("errorCode"));
			outer_inner_list_hashmap.put("errorDescription",array.isNull("errorDescription") ? "empty" : array.getString("errorDescription"));
			outer_inner_list_hashmap.put("businessDate", array.isNull("businessDate") ? "empty" : array.getString("businessDate"));
			outer_inner_list_hashmap.put("totalValueOfHoldings",array
					.isNull("totalValueOfHoldings") ? "empty"
					: new BigDecimal(array.getString("totalValueOfHoldings"))
							.toPlainString());
			outer_inner_list_hashmap.put("secDate", array.isNull("secDate") ? "empty" : array.getString("secDate"));
			outer_inner_list_hashmap.put("commodityDate", array.isNull("commodityDate") ? "empty" : array.getString("commodityDate"));
			outer_inner_list_hashmap.put("navDate", array.isNull("navDate") ? "empty" : array.getString("navDate"));
			outer_inner_list_hashmap.put("invAccStatus", array.isNull("invAccStatus") ? "empty" : array.getString("invAccStatus"));
			
			// As in parseSOHJsonResponse, account_status gets "" when invAccStatus is absent,
			// while the map entry gets "empty".
			NSDLApplication.account_status=array.isNull("invAccStatus") ? "" : array.getString("invAccStatus");
			NSDLApplication.soh_outer_list.add(outer_inner_list_hashmap);
			

			// Rows are scanned only for status S in either case; normalHoldingsList must then be
			// present or getString throws JSONException.
			if (status.equalsIgnoreCase("S")) {
				for (int i = 0; i < jarrayparent.length(); i++) {
				
					JSONObject child = jarrayparent.getJSONObject(i);
					JSONArray array_inner = new JSONArray(child.getString("normalHoldingsList"));
					NSDLApplication.soh_inner_list.clear();
					
					for (int j = 0; j < array_inner.length(); j++) {
						// isinNumber is read before any null check, so a row without it aborts the
						// parse with JSONException; a null requiredIsinNumber matches no row and
						// leaves the inner list empty.
						JSONObject jObj_inner = array_inner.getJSONObject(j);
						// only the holding matching the requested ISIN is kept
						if (jObj_inner.getString("isinNumber").equalsIgnoreCase(requiredIsinNumber)) {
							

						HashMap<String, String> inner_list_hashmap = new HashMap<String, String>();

						inner_list_hashmap.put("isinLastTrDate",jObj_inner.isNull("isinLastTrDate") ? "empty" : jObj_inner.getString("isinLastTrDate"));
						inner_list_hashmap.put("isinBalance",jObj_inner.isNull("isinBalance") ? "empty" : jObj_inner.getString("isinBalance"));
						inner_list_hashmap.put("isinValue", jObj_inner.isNull("isinValue") ? "empty" : jObj_inner.getString("isinValue"));
						inner_list_hashmap.put("isinNumber", jObj_inner.isNull("isinNumber") ? "empty" : jObj_inner.getString("isinNumber"));
						inner_list_hashmap.put("isinPrice", jObj_inner.isNull("isinPrice") ? "empty" : jObj_inner.getString("isinPrice"));
						inner_list_hashmap.put("isinName", jObj_inner.isNull("isinName") ? "empty" : jObj_inner.getString("isinName"));
						
						NSDLApplication.soh_inner_list.add(inner_list_hashmap);
						
						SohModel mSoh = new SohModel();
						mSoh.setISINNumber(jObj_inner.isNull("isinNumber") ? "empty" : jObj_inner.getString("isinNumber"));
						mSoh.setISINName(jObj_inner.isNull("isinName") ? "empty" : jObj_inner.getString("isinName"));
						mSoh.setLastTransactionDate(jObj_inner.isNull("isinLastTrDate") ? "empty" : jObj_inner.getString("isinLastTrDate"));
						mSoh.setISINPrice(jObj_inner.isNull("isinPrice") ? "empty" : jObj_inner.getString("isinPrice"));
						mSoh.setISINBalance(jObj_inner.isNull("isinBalance") ? "empty" : jObj_inner.getString("isinBalance"));
						mSoh.setISINValue(jObj_inner.isNull("isinValue") ? "empty" : jObj_inner.getString("isinValue"));

						// Matching models join the same sohCustomList that parseSOHJsonResponse
						// fills, after any models already there.
						sohCustomList.add(mSoh);
					}
				}
				}

			}
			
			// ApplicationVariable receives this instance's model list whether or not any row
			// matched.
			ApplicationVariable.getInstance().setSohModelArrayList(sohCustomList);

			return status;
		}
}
