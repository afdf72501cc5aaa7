/*
 * Binds a list of candidates to rows. Each row has a checkbox that records an assent vote, a
 * vote-count field, a tappable description popup, and, for candidates already voted on, a
 * read-only assent or dissent label. Every tap must first pass the fragment's
 * checkAllEditTextValue() check. It must then pass a cap that compares the fragment's vacancy with
 * the number of assent or dissent votes in the application-wide resolution list. Checked state
 * lives in the sba array keyed by position, while the chosen option and typed count are written
 * straight onto each ResolutionsItem. refreshEvents and the bulk markers change the items, then
 * call notifyDataSetChanged so the list rebinds.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.fragment.Candidates_Fragment;
import com.brivibex.NSDL.Android.evoting.util.ResolutionsItem;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class EvotingCandidateAdapter extends BaseAdapter {

    /**
     * Option strings passed to ResolutionsItem.setVotedOption; the vote count and the voted-label
     * logic compare against them with equals.
     */
    public static final String NONE = "none";
    public static final String DISSENT = "dissent";
    public static final String ASSENT = "assent";
    EvotingCandidateAdapter adapter;
    int vacancy = 2;
    HashMap<String, String> selectedMap;
    /**
     * Checked state per row position; positions never put read back as false, so every row starts
     * unchecked.
     */
    SparseBooleanArray sba = new SparseBooleanArray();
    Candidates_Fragment candidatesFragment;
    ViewHolder viewHolder;
    private Activity activity;
    /**
     * The same list object the caller passed in, so changes made here and in refreshEvents change
     * the caller's list too.
     */
    private ArrayList<ResolutionsItem> data;
    private ViewUtils viewUtils;
    /**
     * Snapshot of the items at construction; it holds the same item objects, so later option
     * changes on an item show up here as well.
     */
    private ArrayList<ResolutionsItem> copiedData;

    public EvotingCandidateAdapter(Activity activity, ArrayList<ResolutionsItem> events, Candidates_Fragment candidates_fragment) {
        this.activity = activity;
        this.data = events;
        // Sets the static inflater shared by every instance; getView relies on it having been set
        // here first.
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(EvotingCandidateAdapter.this.activity);
        copiedData = new ArrayList<>();

        copiedData.addAll(events);
        candidatesFragment = candidates_fragment;
        // Keeps the keyboard shown and resizes the window so the count fields can stay in view
        // while typing.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Counts items whose option is assent or dissent in NSDLApplication.resolution_array_list, not
     * in this adapter's data; for example, two assent items and one none item give 2.
     */
    private int getTotalVoteCount() {


        int counter = 0;
        for (int i = 0; i < NSDLApplication.resolution_array_list.size(); ++i) {

            ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
            if (item.getVotedOption().equals(ASSENT) || item.getVotedOption().equals(DISSENT)) {
                counter++;
            }
        }
        return counter;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the item; code that needs the ResolutionsItem must
     * index data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_query_list_item, null);
            viewHolder.candidate_radiogroup = (RadioGroup) convertView.findViewById(R.id.candidate_radiogroup);
            viewHolder.candidateName = convertView.findViewById(R.id.resolution_text);
            viewHolder.candidateCb = convertView.findViewById(R.id.candidate_button);
            viewHolder.candidate_radiogroup.setVisibility(View.VISIBLE);
            viewHolder.voteCountEt = convertView.findViewById(R.id.holding_cast_tv);
            viewHolder.evoting_popup = convertView.findViewById(R.id.evoting_popup);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ResolutionsItem item = data.get(position);

        viewHolder.candidateName.setText("Candidate " + "" + item.getResolutionId() + ": " + item.getResolutionName());

        // A recycled row's text and check state are overwritten here from the item and sba, so
        // nothing from the row's previous position carries over.
        viewHolder.voteCountEt.setText(item.getVoteCount());
        viewHolder.candidateCb.setChecked(sba.get(position));

        viewHolder.candidateCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps count only when the fragment's field check passes; otherwise the box is put
                // back to the state recorded in sba.
                if (candidatesFragment.checkAllEditTextValue()) {

                    if (viewHolder.candidateCb.isChecked()) {
                        // Selection cap: with a vacancy of 2 and two items already assent or
                        // dissent, ticking a third box shows the limit message and unticks it,
                        // while unticking always goes through.
                        if ((getTotalVoteCount()) >= candidatesFragment.vacancy) {

                            if (((CheckBox) v).isChecked()) {
                                viewUtils.showdialog("","You can elect(s) max " + candidatesFragment.vacancy + " director(s)");
                                ((CheckBox) v).setChecked(false);
                                return;
                            }
                        }

                        // Keeps sba and the item's option in step: checked means assent, unchecked
                        // resets to none.
                        if (((CheckBox) v).isChecked()) {
                            sba.put(position, true);
                            item.setVotedOption(ASSENT);
                        } else {
                            sba.put(position, false);
                            item.setVotedOption(NONE);
                        }

                    } else {
                        // Applies the same cap and the same assent-or-none update as the branch
                        // above.
                        if ((getTotalVoteCount()) >= candidatesFragment.vacancy) {

                            if (((CheckBox) v).isChecked()) {

                                viewUtils.showdialog("","You can elect(s) max " +""+candidatesFragment.vacancy+ " director(s)");
                                ((CheckBox) v).setChecked(false);
                                return;
                            }
                        }

                        if (((CheckBox) v).isChecked()) {
                            sba.put(position, true);
                            item.setVotedOption(ASSENT);
                        } else {
                            sba.put(position, false);
                            item.setVotedOption(NONE);
                        }
                    }
                } else {
                    ((CheckBox) v).setChecked(sba.get(position));
                }
            }
        });

        TextView somethingTv = convertView.findViewById(R.id.resolution_item_against_tv);
        TextView against = convertView.findViewById(R.id.resolution_item_in_favour_tv);


        // Rows already voted hide the radio group, show only the label matching the stored option
        // (somethingTv for assent, against for dissent) and lock the count field; other rows show
        // the group and allow editing.
        if (item.getVoted() == true) {
            somethingTv.setVisibility(View.GONE);
            against.setVisibility(View.GONE);
            if (item.getVotedOption().equals(ASSENT)) {
                viewHolder.candidate_radiogroup.setVisibility(View.GONE);
                somethingTv.setVisibility(View.VISIBLE);
                viewHolder.voteCountEt.setEnabled(false);

            } else if (item.getVotedOption().equals(DISSENT)) {
                viewHolder.candidate_radiogroup.setVisibility(View.GONE);
                against.setVisibility(View.VISIBLE);
                viewHolder.voteCountEt.setEnabled(false);
            }
        }else{

            viewHolder.candidate_radiogroup.setVisibility(View.VISIBLE);
            somethingTv.setVisibility(View.GONE);
            against.setVisibility(View.GONE);
            viewHolder.voteCountEt.setEnabled(true);

        }

        // Runs both when focus is gained and when it is lost, copying the typed text into the
        // item's vote count and re-running the fragment's check.
        viewHolder.voteCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String countVote=((EditText)v).getText().toString();
                item.setVoteCount(countVote);
                candidatesFragment.checkAllEditTextValue();

            }
        });

        viewHolder.evoting_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The description popup opens only when the fragment's field check passes.
                if (candidatesFragment.checkAllEditTextValue())
                    showResolutionDescPopup(item);
            }
        });

        return convertView;
    }

    /**
     * Formats a numeric string with at least one integer digit and exactly three decimals, so 12.5
     * becomes 12.500; empty or null input gives an empty string, and unparseable input gives 0.
     */
    public String getTwoDigitBindedValue(String value) {

        String newHolding = "0";

        if (TextUtils.isEmpty(value))
            return "";

        try {
            DecimalFormat format = new DecimalFormat("#0.000");
            newHolding = String.valueOf(format.format(Double.parseDouble(value)));

        } catch (NumberFormatException e) {
        }

        return newHolding;
    }

    /**
     * Shows a full-width dialog with no title, holding the candidate heading and description; it
     * is not cancelable, so the back key does not close it and its back button does.
     */
    private void showResolutionDescPopup(ResolutionsItem item) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.evoting_desc_popup);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView candidate_heading = dialog.findViewById(R.id.candiate_heading);
        candidate_heading.setText("Candidate " + item.getResolutionId() + ":" + item.getResolutionName());
        ((TextView) dialog.findViewById(R.id.candidate_desc)).setText(item.getResolutionDesc());
        ((Button) dialog.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets the given option on every item not yet voted, leaving voted items and sba untouched,
     * then rebinds the list.
     */
    public void markAllCheckBox(String optionType) {
        for (int counter = 0; counter < data.size(); counter++) {
            if (!(data.get(counter)).getVoted()) {
                (data.get(counter)).setVotedOption(optionType);
            }
        }

        dataSetUpdated();
    }

    /**
     * Unchecks the row at index optionType and resets that item's option to none; the row is not
     * rebound until the next notify call.
     */
    public void sba(int optionType, ArrayList<ResolutionsItem> data) {
        ResolutionsItem item = this.data.get(optionType);
        sba.put(optionType, false);
        item.setVotedOption(NONE);
    }

    @SuppressWarnings("unchecked")
    public void refreshEvents(ArrayList<ResolutionsItem> events) {
        // Refills data from the construction snapshot, so any items removed since then come back
        // in their original order.
        data.clear();
        data.addAll(copiedData);
        notifyDataSetChanged();
    }

    /*
     * Sets the given option on every item that has not been voted yet
     */
    public void markAllRadio(String optionType) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (!data.get(i).getVoted())
                data.get(i).setVotedOption(optionType);
        }
        notifyDataSetChanged();
    }

    public void dataSetUpdated() {
        notifyDataSetChanged();
    }

    // List row layout
    static class ViewHolder {
        TextView candidateName;
        RadioGroup candidate_radiogroup;
        CheckBox candidateCb;
        FontEditText voteCountEt;
        LinearLayout evoting_popup;

    }

    /**
     * Static, so every adapter shares it and the inflater from the most recent constructor is the
     * one used.
     */
    private static LayoutInflater inflater;
}
