/*
 * Turns e-voting server JSON into app data: active voting cycles become string maps in a shared
 * list on NSDLApplication, a cast-vote reply becomes a ServiceResultStatus, and a resolution list
 * becomes sorted ResolutionsItem objects with their option maps. The two list parsers return
 * nothing, so callers read the static NSDLApplication fields after a parse has finished. Each
 * field is read with getString, so any missing key stops the parse with a JSONException.
 */
package com.brivibex.NSDL.Android.Utils;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.Models.ServiceResultStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvotingParseJsonResponse {



	/**
	 * Expects a top-level object with an "evLst" array. Each element becomes one map that stores
	 * the server's short keys under the app's own names, e.g. "cylSt" is stored as "startDate".
	 */
	public void parseActiveVotingCycleResponse(String results)
			throws JSONException {
		// Clearing first keeps entries from an earlier response out of the list. If a later
		// element throws, the list keeps only the elements added before it, and an empty "evLst"
		// leaves it empty.
		NSDLApplication.avc_even_list.clear();
		JSONObject activeVotingObject;
		activeVotingObject = new JSONObject(results);
		JSONArray eventArrray = activeVotingObject.getJSONArray("evLst");
		for (int i = 0; i < eventArrray.length(); i++) {

			JSONObject evenObject = eventArrray.getJSONObject(i);

			HashMap<String, String> evenHashMap = new HashMap<String, String>();
			evenHashMap.put("evenId", evenObject.getString("evId"));
			evenHashMap.put("startDate", evenObject.getString("cylSt"));
			evenHashMap.put("endDate", evenObject.getString("cylEd"));
			evenHashMap.put("evenStatus", evenObject.getString("cylStat"));
			evenHashMap.put("votesAllowed", evenObject.getString("vtAllow"));
			evenHashMap.put("isin", evenObject.getString("isin"));
			evenHashMap.put("evenType", evenObject.getString("evTyp"));
			evenHashMap.put("recordDate", evenObject.getString("recdt"));
			evenHashMap.put("votesRatio", evenObject.getString("vtrt"));
			evenHashMap.put("resultDate", evenObject.getString("resdt"));
			evenHashMap.put("noOfVaccancy", evenObject.getString("vac"));
			evenHashMap.put("company", evenObject.getString("cmp"));
			evenHashMap.put("holdings", evenObject.getString("hold"));
			evenHashMap.put("startTime", evenObject.getString("cylSttm"));
			evenHashMap.put("endTime", evenObject.getString("cylEdtm"));

			NSDLApplication.avc_even_list.add(evenHashMap);
		}

	}

	/**
	 * Starts from a failure status and then overwrites it according to which key the reply
	 * carries.
	 */
	public ServiceResultStatus parseCastVoteResponse(String castVoteResponse)
			throws JSONException {

		JSONObject activeVotingObject = new JSONObject(castVoteResponse);
		ServiceResultStatus result = new ServiceResultStatus();
		result.setStatus("F");
		result.setMessage("Problem in parsing json.");
		// "retval" is checked before "errorCode", so a reply with both counts as success. Its
		// value is stored in the ApplicationVariable singleton rather than returned.
		if (activeVotingObject.has("retval")) {
			result.setStatus("S");
			ApplicationVariable.getInstance().setEvoteRetval(activeVotingObject.getString("retval"));
		} else if (activeVotingObject.has("errorCode")) {
			result.setStatus("F");
			result.setMessage(activeVotingObject.getString("errorDescription"));
		} else {
			result.setStatus("F");
			result.setMessage("Problem in parsing json.");
		}

		return result;

	}

	public void parseResolutionListJsonResponse(String results, String votingOption, String votesAllowed) throws JSONException {

		// A new list is assigned rather than the old one cleared, so a reference to the previous
		// list taken elsewhere keeps its old contents.
		NSDLApplication.resolution_array_list = new ArrayList<ResolutionsItem>();

		JSONObject json_main_object = new JSONObject(results);
		JSONArray resolution_array = json_main_object.getJSONArray("resarr");
		for (int i = 0; i < resolution_array.length(); i++) {
			JSONObject json_resolution_object = resolution_array
					.getJSONObject(i);
			ResolutionsItem resolution = new ResolutionsItem();
			resolution.setResolutionId(json_resolution_object.getString("resnid"));
			resolution.setResolutionName(json_resolution_object.getString("renm"));
			resolution.setResolutionDesc(json_resolution_object.getString("redesc"));
			resolution.setOptionFlag(json_resolution_object.getString("opflg"));
			resolution.setResolutionFileName(json_resolution_object.getString("resnfil"));
			resolution.setVoteCasted(json_resolution_object.getString("vtcst"));
			resolution.setVoteCastedOptionId(json_resolution_object.getString("vtopid"));
			resolution.setVoteCastStatus(json_resolution_object.getString("vtst"));
			resolution.setVotedOption("none");
			resolution.setVoted(false);
			resolution.setVoteCount(votesAllowed);
			resolution.setVoteAllow(votesAllowed);
			// Option id "2" marks a dissenting vote and "1" an assenting one. Any other id leaves
			// the item unvoted with option "none".
			if(resolution.getVoteCastedOptionId().equals("2")){
				resolution.setVoted(true);
				resolution.setVotedOption("dissent");
			}else if(resolution.getVoteCastedOptionId().equals("1")){
				resolution.setVoted(true);
				resolution.setVotedOption("assent");
			}
			// Each "optarr" element becomes a map of option id, name, votes, voter count and
			// description, kept in server order.
			JSONArray optionArray = json_resolution_object.getJSONArray("optarr");
			ArrayList<HashMap<String, String>> optionArrayList = new ArrayList<HashMap<String, String>>();
			for (int j = 0; j < optionArray.length(); j++) {
				HashMap<String, String> optionList = new HashMap<String, String>();
				JSONObject optionObject = optionArray.getJSONObject(j);
				optionList.put("optionId", optionObject.getString("optid"));
				optionList.put("optionName", optionObject.getString("optnm"));
				optionList.put("votesCast", optionObject.getString("optvt"));
				optionList.put("voterCount",optionObject.getString("optvtcnt"));
				optionList.put("optionDesc",optionObject.getString("optdesc"));

				optionArrayList.add(optionList);
			}
			resolution.setOptionList(optionArrayList);
			NSDLApplication.resolution_array_list.add(resolution);
		}
		// Sorting uses ResolutionsItem's natural ordering once all items are added. The list is
		// already published on NSDLApplication, so a failure here leaves it filled but unsorted.
		Collections.sort(NSDLApplication.resolution_array_list);

	}

}
