/*
 * Adapter for a RecyclerView that shows one string per row in the isinTextlock view of the
 * terms_condition_data layout. The list given to the constructor is kept by reference, and its
 * size drives getItemCount. Three helpers build bold-styled text from a message and a set of
 * words, but onBindViewHolder sets plain strings and calls none of them.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TermsAndConditionAdapter  extends RecyclerView.Adapter<TermsAndConditionAdapter.MyViewHolder> {

    Context context;
    ArrayList<String>TermsConditionContent;

    public TermsAndConditionAdapter(Context context,ArrayList<String>Data) {
        this.context = context;
        TermsConditionContent=Data;
    }

    @Override
    public int getItemCount() {
        return TermsConditionContent.size();
    }

    /**
     * Collects each entry of arr that equals a space-separated word of target, once per matching
     * word, so repeated words are collected again. It then bolds the first occurrence of each
     * collected entry found by indexOf. For example, target "read the terms" with arr {"terms"}
     * bolds characters 9 to 14.
     */
    public SpannableString getSTring(String target, String [] arr) {
        List<String> stringList = new ArrayList<String>();
        int start=0;
        String[] pieces = target.split(" ");
        SpannableString ss = new SpannableString(target);
        for (int i = 0; i < arr.length; i++) {
            for(int j=0;j<pieces.length;j++) {
                if(arr[i].equals(pieces[j])) {
                    stringList.add(arr[i]);
                }
            }
        }
        for(int i=0;i<stringList.size();i++) {
            start=target.indexOf(stringList.get(i));
            ss.setSpan(new StyleSpan(Typeface.BOLD),start, start + stringList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    public SpannableString getTextWithBold(String message, ArrayList<String> list) {

        SpannableString sp = new SpannableString(message);

        // Splitting on single spaces keeps punctuation attached to words, so "terms," is not equal
        // to a list entry "terms".
        String[] process = message.split(" ");
        List<String> targetarray = new ArrayList<String>(Arrays.asList(process));

        // retainAll keeps the message's words that appear in list, in message order and with
        // repeats; each one then bolds its first indexOf match.
        targetarray.retainAll(list);

        int lenght = targetarray.size();
        for (int i = 0; i < lenght; i++) {

            int start = message.indexOf(targetarray.get(i));


            sp.setSpan(new StyleSpan(Typeface.BOLD), start, start + targetarray.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
        return sp;
    }

    /**
     * Only list.get(0) decides the result. If it is empty, or it is found in text, the loop stops
     * after one pass. If it is absent from text, the plain text is returned. An empty list skips
     * the loop and returns an empty builder rather than the text.
     */
    public SpannableStringBuilder getTextWithBoldSection(String text, ArrayList<String> list) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {


            if (!(list.size() <= 0) && !list.get(i).equals("")) {
                int startIndex = text.indexOf(list.get(i));
                int endIndex = (list.get(i)).length() + startIndex;
                if (startIndex < 0 || endIndex < 0) {
                    return builder.append(text);
                } else {
                    if (startIndex >= 0 && endIndex >= 0) {
                        // The text is appended once and the loop ends after the first bold span.
                        builder.append(text);
                        // Flags 0 are passed here instead of the exclusive constant that the other
                        // two helpers use.
                        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, 0);
                        break;
                    }
                }
            } else {
                builder = builder.append(text);
                break;
            }

        }


        return builder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows get the raw string with no bold spans applied.
        holder.isinTextlock.setText(TermsConditionContent.get(position));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.terms_condition_data, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FontTextView isinTextlock;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            isinTextlock=itemView.findViewById(R.id.isinTextlock);
        }
    }

}
