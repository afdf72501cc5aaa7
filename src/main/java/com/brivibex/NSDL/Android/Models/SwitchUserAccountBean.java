/*
 * Holds the profile image reference, user name, DP number and client number of one account, all as
 * strings set through the constructor and changeable through setters.
 */
package com.brivibex.NSDL.Android.Models;

public class SwitchUserAccountBean {

    private String iv_profile_image;
    private String str_dp_number;
    private String str_client_number;
    private String str_username;


    /**
     * Takes the user name second, before the DP and client numbers, which is not the order the
     * fields are declared in; swapping arguments compiles silently because all four are strings.
     */
    public SwitchUserAccountBean(String iv_profile_image,String str_username,String str_dp_number,String str_client_number) {

        this.iv_profile_image=iv_profile_image;
        this.str_username=str_username;
        this.str_dp_number=str_dp_number;
        this.str_client_number=str_client_number;
    }


    public String getProfileImage() {
        return iv_profile_image;
    }

    public void setProfileImage(String img) {
        iv_profile_image = img;
    }

    public String getDPNumber() {
        return str_dp_number;
    }

    public void setDPNUmber(String dp_no) {
        str_dp_number = dp_no;
    }

    public String getClientNumber() {
        return str_client_number;
    }

    public void setClientNumber(String client_no) {
        str_client_number = client_no;
    }

    public String getUsername() {
        return str_username;
    }

    public void setUsername(String username) {
        str_username = username;
    }


}
