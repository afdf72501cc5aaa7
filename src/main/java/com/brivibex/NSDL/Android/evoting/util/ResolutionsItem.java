/*
 * Holds one resolution's display and voting state: server fields, option maps, whether and how it
 * was voted, and per-item vote amounts kept as text. Items compare by parsing their resolution ids
 * as integers, so a list of them sorts into numeric id order.
 */
package com.brivibex.NSDL.Android.evoting.util;

import java.util.ArrayList;
import java.util.HashMap;

public class ResolutionsItem implements Comparable
{


	// resolution fields
			private String resolutionId;
			private String resolutionName;
			private String resolutionDesc;
			private String optionFlag;
			private String resolutionFileName;
			private String voteCasted;
			private String voteCastedOptionId;
			private String voteCastStatus;
			private String holdings;
			private String votedOption;
			/**
			 * A boxed Boolean with no initial value, so getVoted() returns null until setVoted is
			 * called, and unboxing that null throws a NullPointerException.
			 */
			private Boolean voted;
			/**
			 * Vote amounts are decimal text, defaulting to "200.00" here and "202.00" for
			 * voteAllow until set. Callers must parse them before doing arithmetic.
			 */
			private String voteCount = "200.00";
			private boolean voteValid = true;
			private boolean focus = false;
			private String voteAllow = "202.00";
			/**
			 * A primitive int, so it reads 0 until set.
			 */
			private int noOfVaccancy;
			private String candidateId;
			private String candidateName;
			/**
			 * Starts as an empty list, so getOptionList() is non-null until setOptionList replaces
			 * it. The setter stores the given reference without copying, so later changes to that
			 * list show through.
			 */
			private ArrayList<HashMap<String, String>> optionList=new ArrayList<HashMap<String, String>>();
			
			
			public int getNoOfVaccancy() {
				return noOfVaccancy;
			}



			public void setNoOfVaccancy(int noOfVaccancy) {
				this.noOfVaccancy = noOfVaccancy;
			}



			public String getVoteAllow() {
				return voteAllow;
			}



			public void setVoteAllow(String voteAllow) {
				this.voteAllow = voteAllow;
			}



			public String getCandidateId() {
				return candidateId;
			}



			public void setCandidateId(String candidateId) {
				this.candidateId = candidateId;
			}



			public String getCandidateName() {
				return candidateName;
			}



			public void setCandidateName(String candidateName) {
				this.candidateName = candidateName;
			}


			
			
			
			// setters and getters

			public boolean getFocus() {
				return focus;
			}

			public void setFocus(boolean focus) {
				this.focus = focus;
			}

			public boolean getVoteValid() {
				return voteValid;
			}

			public void setVoteValid(boolean voteValid) {
				this.voteValid = voteValid;
			}

			public String getVoteCount() {
				return voteCount;
			}

			public void setVoteCount(String voteCount) {
				this.voteCount = voteCount;
			}

			

			public String getHoldings() {
				return holdings;
			}

			public void setHoldings(String holdings) {
				this.holdings = holdings;
			}

			public Boolean getVoted() {
				return voted;
			}

			public void setVoted(Boolean voted) {
				this.voted = voted;
			}

			public String getVotedOption() {
				return votedOption;
			}

			public void setVotedOption(String votedOption) {
				this.votedOption = votedOption;
			}

			public String getResolutionId() {
				return resolutionId;
			}


			public void setResolutionId(String resolutionId) {
				this.resolutionId = resolutionId;
			}


			public String getResolutionName() {
				return resolutionName;
			}


			public void setResolutionName(String resolutionName) {
				this.resolutionName = resolutionName;
			}


			public String getResolutionDesc() {
				return resolutionDesc;
			}


			public void setResolutionDesc(String resolutionDesc) {
				this.resolutionDesc = resolutionDesc;
			}


			public String getOptionFlag() {
				return optionFlag;
			}


			public void setOptionFlag(String optionFlag) {
				this.optionFlag = optionFlag;
			}


			public String getResolutionFileName() {
				return resolutionFileName;
			}


			public void setResolutionFileName(String resolutionFileName) {
				this.resolutionFileName = resolutionFileName;
			}


			public String getVoteCasted() {
				return voteCasted;
			}


			public void setVoteCasted(String voteCasted) {
				this.voteCasted = voteCasted;
			}


			public String getVoteCastedOptionId() {
				return voteCastedOptionId;
			}


			public void setVoteCastedOptionId(String voteCastedOptionId) {
				this.voteCastedOptionId = voteCastedOptionId;
			}


			public String getVoteCastStatus() {
				return voteCastStatus;
			}


			public void setVoteCastStatus(String voteCastStatus) {
				this.voteCastStatus = voteCastStatus;
			}


			public ArrayList<HashMap<String, String>> getOptionList() {
				return optionList;
			}


			public void setOptionList(ArrayList<HashMap<String, String>> optionList) {
				this.optionList = optionList;
			}


			/**
			 * Reads no field. It returns its argument cast to String and throws ClassCastException
			 * for any other non-null type.
			 */
			public String get(Object key){
			        return (String)key;
			    }
			   
			    // orders resolutions by numeric resolution id
			    public int compareTo(Object o) {
			    	// Both ids must be non-null integer text, or Integer.parseInt throws
			    	// NumberFormatException. o must be a ResolutionsItem, or the cast fails.
			    	int o_resolutionid=Integer.parseInt(((ResolutionsItem)o).getResolutionId());
			    	// The sign of the difference gives the order. When this is "10" and o is "9",
			    	// 10 - 9 = 1, so "9" sorts first, whereas string order would put "10" first.
			    	return Integer.parseInt(this.getResolutionId()) - o_resolutionid;
			   }
			    
}
