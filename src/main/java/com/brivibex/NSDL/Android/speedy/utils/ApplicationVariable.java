/*
 * Process-wide holder for a SohModel list and a MutualFundModel list so screens can share them
 * without passing them along; the first getInstance call creates the single instance, without any
 * locking.
 */
package com.brivibex.NSDL.Android.speedy.utils;

import com.brivibex.NSDL.Android.nsdl.models.MutualFundModel;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;

import java.util.ArrayList;

public class ApplicationVariable {

    /**
     * Setters store the caller's list by reference and the fields are public, so a change made
     * from any screen is seen by all; both lists are null until set.
     */
    public ArrayList<SohModel> sohList;
    public ArrayList<MutualFundModel> mutualFundList;
    private static ApplicationVariable instance = null;

    private ApplicationVariable() {

    }

    public static ApplicationVariable getInstance() {
        if (instance == null) {
            instance = new ApplicationVariable();
        }
        return instance;
    }

    public ArrayList<SohModel> getSohModelArrayList() {
        return sohList;
    }

    public void setSohModelArrayList(ArrayList<SohModel> sohList) {
        this.sohList=sohList;
    }

    public ArrayList<MutualFundModel> getMutualFundList() {
        return mutualFundList;
    }

    public void setMutualFundList(ArrayList<MutualFundModel> mfList) {
        this.mutualFundList = mfList;
    }

}
