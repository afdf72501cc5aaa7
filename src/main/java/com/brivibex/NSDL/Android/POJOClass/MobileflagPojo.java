/*
 * Holds a list of name/value string pairs mapped from the "mobileFlag" JSON array. Finding one
 * value means scanning the list for a matching getSptName(), and the list is null if the key is
 * absent.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileflagPojo implements Serializable{

@SerializedName("mobileFlag")
@Expose
private ArrayList<MobileFlag> mobileFlag;

public ArrayList<MobileFlag> getMobileFlag() {
return mobileFlag;
}

public void setMobileFlag(ArrayList<MobileFlag> mobileFlag) {
this.mobileFlag = mobileFlag;
}

/**
 * Inner class, so each pair holds a hidden reference to its MobileflagPojo, which is serialized
 * along with it.
 */
public class MobileFlag implements Serializable {

    @SerializedName("sptName")
    @Expose
    private String sptName;
    @SerializedName("sptValue")
    @Expose
    private String sptValue;

    public String getSptName() {
        return sptName;
    }

    public String getSptValue() {
        return sptValue;
    }

    public void setSptName(String sptName) {
        this.sptName = sptName;
    }

    public void setSptValue(String sptValue) {
        this.sptValue = sptValue;
    }
}

}
