/*
 * Supplies the rows of a spinner from a list of CommonAdapter items, with each row showing the
 * item's value in the custom_spinner layout.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.CommonAdapter;

import java.util.ArrayList;

public class Adapter_Common_arraylist extends BaseAdapter {
    LayoutInflater inflter;
    Context context;
    ArrayList<CommonAdapter> listCommon;

    public Adapter_Common_arraylist(Context applicationContext, ArrayList<CommonAdapter> listCommon) {
        this.context = applicationContext;
        this.listCommon = listCommon;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return listCommon.size();
    }

    @Override
    public Object getItem(int i) {
        return listCommon.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused and only its text is reset; a new one is inflated without
        // attaching, because the parent adds it.
        if (view == null) {
            view = inflter.inflate(R.layout.custom_spinner, viewGroup, false);
        }
        FontTextView names = (FontTextView) view.findViewById(R.id.text1);
        // i must be a valid index into listCommon.
        names.setText(listCommon.get(i).getValue());
        return view;
    }
}
