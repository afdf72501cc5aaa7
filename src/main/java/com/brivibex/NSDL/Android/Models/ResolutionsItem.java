/*
 * Holds one resolution's voting data: ids, name, description, file name, holdings, vote count and
 * status, candidate details, vacancy count, validity and focus flags, and a list of option maps.
 * Items sort by their resolution id read as an integer, so a sorted list runs 1, 2, 10 rather than
 * the string order 1, 10, 2. Most fields start null; voteCount and voteAllow start as fixed
 * numeric strings, noOfVaccancy as 0, voteValid as true, focus as false, and optionList as an
 * empty list.
 */
package com.brivibex.NSDL.Android.Models;

import java.util.ArrayList;
import java.util.HashMap;

public class ResolutionsItem implements Comparable{
	
	private String resolutionId = null, resolutionName = null;
	private String resolutionDesc			= null;
	private String resolutionFileName		= null;
	private String holdings 				= null;
	private String voteCount				= "200.00";
	private String voteCastStatus			= null;
	private String voteCastedOptionId		= null;	
	private String candidateId				= null;
	private String candidateName			= null;	
	private int noOfVaccancy				= 0;
	/**
	 * Boxed Boolean gives three states: null when not yet set, then true or false. Unboxing it
	 * while it is null throws NullPointerException.
	 */
	private Boolean voted					= null;
	private String votedOption				= null;	
	private String voteCasted				= null;
	private boolean voteValid				= true;
	private boolean focus					= false;
	private String optionFlag				= null;
	private String voteAllow				= "202.00";
	
	/**
	 * Each entry is a HashMap from string keys to string values. The getter returns this live
	 * list, so a caller that adds or removes options changes this item.
	 */
	private ArrayList<HashMap<String, String>> optionList 		= new ArrayList<HashMap<String, String>>();

	@Override
	public int compareTo(Object another) {
		// Comparable is used as a raw type, so the argument is cast here. Passing anything other
		// than a ResolutionsItem throws ClassCastException.
		ResolutionsItem temp = (ResolutionsItem)another;
		int anotherId = Integer.parseInt(temp.getResolutionId());
		// Both ids are parsed on every comparison, so a null or non-numeric id throws
		// NumberFormatException during a sort. For ids "3" and "10" the result is 3 - 10 = -7,
		// which places 3 first.
		return (Integer.parseInt(this.getResolutionId()) - anotherId);
	}

	public String get(Object key)
	{
		return (String)key;
	}
	public String getCandidateId() {
		return candidateId;
	}

	public String getCandidateName() {
		return candidateName;
	}

	public boolean getFocus() {
		return focus;
	}

	public String getHoldings() {
		return holdings;
	}

	public int getNoOfVaccancy() {
		return noOfVaccancy;
	}

	public String getOptionFlag() {
		return optionFlag;
	}

	public ArrayList<HashMap<String, String>> getOptionList() {
		return optionList;
	}

	public String getResolutionDesc() {
		return resolutionDesc;
	}

	public String getResolutionFileName() {
		return resolutionFileName;
	}

	public String getResolutionId() {
		return resolutionId;
	}

	public String getResolutionName() {
		return resolutionName;
	}

	public String getVoteAllow() {
		return voteAllow;
	}

	public String getVoteCastStatus() {
		return voteCastStatus;
	}

	public String getVoteCasted() {
		return voteCasted;
	}

	public String getVoteCastedOptionId() {
		return voteCastedOptionId;
	}

	public String getVoteCount() {
		return voteCount;
	}

	public boolean getVoteValid() {
		return voteValid;
	}

	public Boolean getVoted() {
		return voted;
	}

	public String getVotedOption() {
		return votedOption;
	}

	public void setCandidateId(String candidateId) {
		this.candidateId = candidateId;
	}

	public void setCandidateName(String candidateName) {
		this.candidateName = candidateName;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	public void setHoldings(String holdings) {
		this.holdings = holdings;
	}

	public void setNoOfVaccancy(int noOfVaccancy) {
		this.noOfVaccancy = noOfVaccancy;
	}

	public void setOptionFlag(String optionFlag) {
		this.optionFlag = optionFlag;
	}

	public void setOptionList(ArrayList<HashMap<String, String>> optionList) {
		this.optionList = optionList;
	}

	public void setResolutionDesc(String resolutionDesc) {
		this.resolutionDesc = resolutionDesc;
	}

	public void setResolutionFileName(String resolutionFileName) {
		this.resolutionFileName = resolutionFileName;
	}

	public void setResolutionId(String resolutionId) {
		this.resolutionId = resolutionId;
	}

	public void setResolutionName(String resolutionName) {
		this.resolutionName = resolutionName;
	}

	public void setVoteAllow(String voteAllow) {
		this.voteAllow = voteAllow;
	}

	public void setVoteCastStatus(String voteCastStatus) {
		this.voteCastStatus = voteCastStatus;
	}

	public void setVoteCasted(String voteCasted) {
		this.voteCasted = voteCasted;
	}

	public void setVoteCastedOptionId(String voteCastedOptionId) {
		this.voteCastedOptionId = voteCastedOptionId;
	}

	public void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}

	public void setVoteValid(boolean voteValid) {
		this.voteValid = voteValid;
	}

	public void setVoted(Boolean voted) {
		this.voted = voted;
	}

	public void setVotedOption(String votedOption) {
		this.votedOption = votedOption;
	}	
}
