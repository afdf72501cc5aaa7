/*
 * Adapter for a list of resolutions to vote on. Each row shows a resolution's name, assent,
 * dissent and reset radio buttons, and a vote count field, and writes the user's choices straight
 * into that row's ResolutionsItem. Most actions first call the fragment's checkAllEditTextValue
 * and go ahead only when it returns true. The adapter keeps a snapshot of the full list taken at
 * construction; showFilteredItems and markAllRadio change the shown list and then call
 * notifyDataSetChanged, which rebinds the rows.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.Resolutions_Fragment;
import com.brivibex.NSDL.Android.evoting.util.ResolutionsItem;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;

public class ResolutionListAdapter extends BaseAdapter {

    private Activity _context;
    private Typeface droidSans;
    private Typeface droidSans_bold;

    /**
     * Filter values. SHOW_ALL_STATE is the only value showFilteredItems treats specially; any
     * other value is matched against each item's voted option.
     */
    public static final String FAVOUR_STATE = "favour";
    public static final String AGAINST_STATE = "against";
    public static final String SHOW_ALL_STATE = "showAll";
    public static final String PENDING_STATE = "pending";
    /**
     * Holds the value last passed to applyFilter.
     */
    private String currentState = SHOW_ALL_STATE;
    /**
     * Snapshot filled from data in the constructor. showFilteredItems rebuilds data from it. Both
     * lists hold the same item objects, so a vote set through one list shows in the other.
     */
    private ArrayList<ResolutionsItem> copiedData;
    /**
     * Voted-option strings that the radio buttons and markAllRadio write into items. getView's
     * switch compares against these to restore the checked button.
     */
    public static final String ASSENT = "assent";
    public static final String DISSENT = "dissent";
    public static final String NONE = "none";
    private Activity activity;
    /**
     * One holder field shared by all getView calls. The click listeners capture the final item,
     * not this field, so later binds do not redirect earlier listeners.
     */
    ViewHolder viewHolder;
    private static LayoutInflater inflater = null;
    /**
     * The caller's own list, not a copy, so the clear in showFilteredItems also empties the list
     * the caller holds.
     */
    private ArrayList<ResolutionsItem> data;
    private ViewUtils viewUtils;
    boolean doCheckVoteCount = false;
    SharedPreferences sp;
    boolean lightmodeA;
    Resolutions_Fragment resolutionFragment;
    Boolean isHolidingPopUpShown=false;


    public ResolutionListAdapter(Activity a, ArrayList<ResolutionsItem> data, Resolutions_Fragment resolutionFragment) {
        this.activity = a;
        this.data = data;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);
        copiedData = new ArrayList<ResolutionsItem>();
        copiedData.addAll(data);
        this.resolutionFragment = resolutionFragment;
        sp= PreferenceManager.getDefaultSharedPreferences(activity);
        // Reads the "pref_dark" preference; it is true when the preference has never been set.
        lightmodeA=sp.getBoolean("pref_dark",true);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ResolutionsItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given and reads its cached views from the tag; otherwise inflates a
     * row and caches its views. Every bind replaces all listeners and resets state, because a
     * recycled row still carries the previous resolution's checks and visibility.
     */
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View holder = convertView;
        if (holder == null) {
            viewHolder = new ViewHolder();
            if(!lightmodeA)
                holder = inflater.inflate(R.layout.custom_query_resolution_list_item, null);
            else
                holder = inflater.inflate(R.layout.custom_query_resolution_list_item, null);

            viewHolder.resolutionName = (TextView) holder.findViewById(R.id.resolution_name_tv);
            viewHolder.assentRdBtn = (RadioButton) holder.findViewById(R.id.resolution_assent_rdbtn);
            viewHolder.dissentRdBtn = (RadioButton) holder.findViewById(R.id.resolution_dissent_rdbtn);
            viewHolder.resetRdBtn = (RadioButton) holder.findViewById(R.id.resolution_reset_rdbtn);
            viewHolder.resolutionReadMore = (ImageView) holder.findViewById(R.id.resolution_item_read_more_tv);
            viewHolder.voteCountEt = (FontEditText) holder.findViewById(R.id.resolution_item_holding_et);
            holder.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) holder.getTag();
        }
        // Captured as final so the listeners set below write to the item bound at this moment.
        // When the row is recycled, the next bind replaces the listeners, so they never write into
        // the item the row showed before.
        final ResolutionsItem item = data.get(position);
        viewHolder.resolutionName.setText("Resolution " + item.getResolutionId() + ": " + item.getResolutionName());
        viewHolder.voteCountEt.setText(getItem(position).getVoteCount());

        // The choice is stored only when the fragment check passes; otherwise the item keeps its
        // previous option.
        viewHolder.assentRdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resolutionFragment.checkAllEditTextValue()) {
                    item.setVotedOption(ASSENT);
                }
            }
        });

        viewHolder.dissentRdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resolutionFragment.checkAllEditTextValue()) {
                    item.setVotedOption(DISSENT);
                }
            }
        });

        viewHolder.resetRdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resolutionFragment.checkAllEditTextValue())
                    item.setVotedOption(NONE);
            }
        });

        // Fires both when the field gains and when it loses focus. The text is saved into the item
        // first so that the fragment check sees the current value; the check's result is ignored
        // here.
        viewHolder.voteCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    String votecount = ((EditText) v).getText().toString();
                    item.setVoteCount(votecount);
                    resolutionFragment.checkAllEditTextValue();
            }
        });


        // Restores the checked button from the item. A switch on a null String throws
        // NullPointerException, so getVotedOption must not return null. A value other than the
        // three constants leaves the buttons as the recycled row had them.
        switch (item.getVotedOption()) {
            case ASSENT:
                viewHolder.assentRdBtn.setChecked(true);
                item.setVotedOption(ASSENT);
                break;

            case DISSENT:
                viewHolder.dissentRdBtn.setChecked(true);
                item.setVotedOption(DISSENT);
                break;
            case NONE:
                viewHolder.resetRdBtn.setChecked(true);
                item.setVotedOption(NONE);
                break;
        }

        final LinearLayout against_in_favour = (LinearLayout) holder.findViewById(R.id.resolution_view_against_favor);
        final LinearLayout resolution_item_header = (LinearLayout) holder.findViewById(R.id.resolution_item_header);
        final LinearLayout to_hide=(LinearLayout) holder.findViewById(R.id.resolution_view_to_hide);

        TextView inAgainstTv = (TextView) holder.findViewById(R.id.resolution_item_against_tv);
        TextView inFavourTv = (TextView) holder.findViewById(R.id.resolution_item_in_favour_tv);

        // Already voted resolutions are locked and only show the recorded choice
        if (item.getVoted()) {
            // A voted row disables all three buttons and hides to_hide. Assent shows the
            // resolution_item_against_tv view and dissent shows resolution_item_in_favour_tv; any
            // other option leaves both hidden.
            viewHolder.assentRdBtn.setEnabled(false);
            viewHolder.dissentRdBtn.setEnabled(false);
            viewHolder.resetRdBtn.setEnabled(false);
            to_hide.setVisibility(View.GONE);
            inAgainstTv.setVisibility(View.GONE);
            inFavourTv.setVisibility(View.GONE);
            if (item.getVotedOption().equals(ASSENT)) {
                against_in_favour.setVisibility(View.VISIBLE);
                to_hide.setVisibility(View.GONE);
                inAgainstTv.setVisibility(View.VISIBLE);
            } else if (item.getVotedOption().equals(DISSENT)) {
                against_in_favour.setVisibility(View.VISIBLE);
                to_hide.setVisibility(View.GONE);
                inFavourTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Re-enables the buttons and hides both result labels, because a recycled row may come
            // from a voted resolution.
            viewHolder.assentRdBtn.setEnabled(true);
            viewHolder.dissentRdBtn.setEnabled(true);
            viewHolder.resetRdBtn.setEnabled(true);
            to_hide.setVisibility(View.VISIBLE);
            inAgainstTv.setVisibility(View.GONE);
            inFavourTv.setVisibility(View.GONE);
        }


        // Tapping the header opens the description dialog, but only after the fragment check
        // passes.
        resolution_item_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resolutionFragment.checkAllEditTextValue())
                showResolutionDescPopup(item);
            }
        });

        return holder;
    }

    /**
     * Copies every edit into the vote count of the item at pos in data. pos is an index into the
     * current list, so after showFilteredItems changes data it points at whatever item now sits
     * there.
     */
    private class CustomWatcher implements TextWatcher {

        private int pos;

        private CustomWatcher( int pos) {
            this.pos = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            getItem(pos).setVoteCount(s.toString());
        }
    }

    /**
     * getView fills resolutionName, the three radio buttons, resolutionReadMore and voteCountEt;
     * the other fields stay at their defaults.
     */
    static class ViewHolder {
        LinearLayout inflate_resolution_list_root_layout;
        TextView resolutionName;
        RadioGroup radioGroup;
        ImageView resolutionReadMore;
        RadioButton assentRdBtn, dissentRdBtn, resetRdBtn;
        FontEditText voteCountEt;
        int ref;
    }

    /**
     * Applies droidSans_bold to any TextView; Button and EditText extend TextView, so they take
     * the first branch. Other views are left unchanged.
     */
    public void setTypeFaceDroidSans_bold(View child) {
        if (child instanceof TextView) {
            ((TextView) child).setTypeface(droidSans_bold);
        } else {
            if (child instanceof Button)
                ((TextView) child).setTypeface(droidSans_bold);
            else if (child instanceof EditText)
                ((TextView) child).setTypeface(droidSans_bold);
        }
    }

    /**
     * Same check as the bold version, applying droidSans instead.
     */
    public void setTypeFaceDroidSans(View child) {
        if (child instanceof TextView) {
            ((TextView) child).setTypeface(droidSans);
        } else {
            if (child instanceof Button)
                ((TextView) child).setTypeface(droidSans);
            else if (child instanceof EditText)
                ((TextView) child).setTypeface(droidSans);
        }
    }

    /**
     * Rebuilds data from the snapshot. For example, if the snapshot holds three items voted
     * assent, dissent and assent, then "assent" keeps the first and third, and "showAll" brings
     * back all three. A null value throws on equals.
     */
    public void showFilteredItems(String value) {
        data.clear();
        if (value.equals(SHOW_ALL_STATE))
            data.addAll(copiedData);
        else {
            for (ResolutionsItem mColourItem : copiedData) {
                if (mColourItem.getVotedOption().equals(value)) {
                    data.add(mColourItem);
                }
            }
        }
        dataSetUpdated();
    }

    /**
     * Sets the option only on items in the currently shown list that are not yet voted. Items
     * hidden by a filter, and items already voted, keep their options. With four shown items, one
     * of them voted, "dissent" changes three.
     */
    public void markAllRadio(String markingValue) {

        int listsize = data.size();
        for (int i = 0; i < listsize; i++) {
            if (!data.get(i).getVoted())
                data.get(i).setVotedOption(markingValue);
        }
        dataSetUpdated();

    }

    /**
     * Records the value and refreshes the rows; it does not change data.
     */
    public void applyFilter(String value) {
        currentState = value;
        dataSetUpdated();
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the visible rows, which reapplies
     * each item's option and voted state.
     */
    public void dataSetUpdated() {
        notifyDataSetChanged();
    }

    /**
     * Modal dialog showing the resolution title and description. With cancelable and
     * cancel-on-outside-touch both false, the back key and outside taps do nothing, so only the
     * close icon and the back button dismiss it.
     */
    private void showResolutionDescPopup(ResolutionsItem item) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.evoting_desc_popup);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView titleTv = (TextView) dialog.findViewById(R.id.candiate_heading);
        // Unlike the row text, the title has no space after the colon, e.g. "Resolution 3:Name".
        titleTv.setText("Resolution " + item.getResolutionId() + ":" + item.getResolutionName());
        TextView descTv = (TextView) dialog.findViewById(R.id.candidate_desc);
        descTv.setText(item.getResolutionDesc());

        ImageView closeIcon = (ImageView) dialog.findViewById(R.id.close_dialog);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button backButton = (Button) dialog.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
