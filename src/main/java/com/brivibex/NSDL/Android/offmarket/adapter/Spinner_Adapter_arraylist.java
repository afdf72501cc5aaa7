/*
 * Adapts a list of Purpose objects for a Spinner, inflating custom_spinner for each row and
 * showing that item's purpose description in its text1 view. The list is held by reference, so
 * getCount reflects its size at each call.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.Purpose;

import java.util.ArrayList;

public class Spinner_Adapter_arraylist extends BaseAdapter {
    LayoutInflater inflter;
    Context context;
    ArrayList<Purpose> listPurpose;

    public Spinner_Adapter_arraylist(Context applicationContext, ArrayList<Purpose> listPurpose) {
        this.context = applicationContext;
        this.listPurpose = listPurpose;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return listPurpose.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null here and id 0 below for every position, so callers must look up the
        // selected Purpose in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.custom_spinner, null);
        FontTextView names = (FontTextView) view.findViewById(R.id.text1);
        // Concatenating with an empty string turns a null description into the text "null" instead
        // of throwing.
        names.setText("" + listPurpose.get(i).getPurposeDesc());
        return view;
    }
}
