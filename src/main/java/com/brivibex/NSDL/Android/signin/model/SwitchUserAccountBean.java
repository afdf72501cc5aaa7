/*
 * Holds four display strings for one account entry (profile image reference, user name, DP number
 * and client number), each with a getter and setter and no validation.
 */
package com.brivibex.NSDL.Android.signin.model;

public class SwitchUserAccountBean {

	private String  iv_profile_image= "";
	private String str_username = "";
	private String str_dp_number = "";
	private String str_client_number = "";
	/**
	 * Stores the arguments as given, so passing null replaces the empty-string defaults and the
	 * matching getter then returns null.
	 */
	public SwitchUserAccountBean(String iv_profile_image,String str_username,String str_dp_number,String str_client_number){
		this.iv_profile_image = iv_profile_image;
		this.str_username = str_username;
		this.str_dp_number = str_dp_number;
		this.str_client_number = str_client_number;
	}
	
	public void setProfileImage(String iv_profile_image) {
		this.iv_profile_image = iv_profile_image;
	}
	public String getProfileImage(){
		return this.iv_profile_image;
	}
	
	public void setUsername(String str_username) {
		this.str_username = str_username;
	}
	public String getUsername(){
		return this.str_username;
	}
	
	public void setDPNUmber(String str_dp_number) {
		this.str_dp_number = str_dp_number;
	}
	public String getDPNumber(){
		return this.str_dp_number;
	}
	
	public void setClientNumber(String str_client_number) {
		this.str_client_number = str_client_number;
	}
	public String getClientNumber(){
		return this.str_client_number;
	}
}
