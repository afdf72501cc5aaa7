/*
 * Binds a list of ResolutionsItem candidates into rows, where a checkbox casts an assent vote, a
 * text field holds a vote count and a panel opens a description dialog. Checkbox state lives in
 * the sparse array sba, keyed by position, while the chosen option is written onto the item
 * itself. The host Candidates_Fragment supplies both the validation gate checkAllEditTextValue()
 * and the vacancy limit. The limit is counted over the application-wide
 * NSDLApplication.resolution_array_list rather than this adapter's own list. The fragment can
 * reset one row with sba(...), set an option on every unvoted row with markAllCheckBox, or restore
 * the original list with refreshEvents.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.Candidates_Fragment;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;

public class EvotingCandidateAdapter extends BaseAdapter {
    /**
     * Option strings stored on ResolutionsItem through setVotedOption; getTotalVoteCount and
     * getView compare against the same values.
     */
    public static final String ASSENT = "assent";
    public static final String NONE = "none";
    public static final String DISSENT = "dissent";
    /**
     * Static, so every instance shares one inflater, and each constructor replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call to the holder of the row being bound; lightmodeon reads it,
     * so it must be set before that call.
     */
    ViewHolder viewHolder;
    Candidates_Fragment candidatesFragment;
    int vacancy = 2;
    SharedPreferences sp;
    boolean lightmodeA;
    /**
     * Checked state per row position; a position never put reads as false, so every row starts
     * unticked.
     */
    SparseBooleanArray sba = new SparseBooleanArray();
    private Activity activity;
    private ArrayList<ResolutionsItem> data;
    /**
     * Snapshot of the list taken in the constructor; it holds the same item objects, so option
     * changes made on items survive refreshEvents.
     */
    private ArrayList<ResolutionsItem> copiedData;
    private ViewUtils viewUtils;

    DarkModeClass darkModeClass;

    /**
     * data is kept by reference, so refreshEvents clears and refills the caller's own list.
     */
    public EvotingCandidateAdapter(Activity activity, ArrayList<ResolutionsItem> data, Candidates_Fragment candidates_fragment) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(this.activity);
        darkModeClass = new DarkModeClass(activity);
        copiedData = new ArrayList<>();
        copiedData.addAll(data);
        candidatesFragment = candidates_fragment;
        // Keeps the keyboard visible and resizes the window for the count fields; this applies to
        // the whole activity window, not only this list.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read once here, so a later change to pref_dark needs a new adapter; when true, new rows
        // are restyled by lightmodeon.
        lightmodeA = sp.getBoolean("pref_dark", false);

    }

    /**
     * Counts entries whose option is assent or dissent; for example, options assent, none and
     * dissent give 2. Each item needs a non-null voted option, or equals throws.
     */
    private int getTotalVoteCount() {
        int count = 0;
        for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {
            ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
            if (item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gives the current row a white checkbox label and DarkModeClass styling for its layout, texts
     * and icon; getView calls it only on freshly inflated rows, because recycled rows keep that
     * styling.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        viewHolder.candidateCb.setTextColor(activity.getResources().getColor(R.color.white));
        darkModeClass.Linearlayout(viewHolder.ll_data_cand);
        darkModeClass.LinearlayoutDrawableBlack(viewHolder.ll_data_cand);
        darkModeClass.LinearlayoutDrawablePadding(true,viewHolder.ll_data_cand);

        darkModeClass.Textview(viewHolder.candidateName,viewHolder.voteCountEt);
        darkModeClass.Imageview(viewHolder.resolution_item_read_more_tv);
    }

    /**
     * Shows the candidate's id, name and description in a full-width dialog; because it is not
     * cancelable, only the back button or the close icon dismisses it.
     */
    private void showResolutionDescPopup(final ResolutionsItem item) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.evoting_desc_popup);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView heading = (TextView) dialog.findViewById(R.id.candiate_heading);
        TextView desc = (TextView) dialog.findViewById(R.id.candidate_desc);
        heading.setText("Candidate " + item.getResolutionId() + ":" + item.getResolutionName());
        desc.setText(item.getResolutionDesc());
        Button back_button = (Button) dialog.findViewById(R.id.btn_back);
        ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
        back_button.setOnClickListener(v -> dialog.dismiss());
        close_dialog.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Public hook for callers to redraw all rows after changing items.
     */
    public void dataSetUpdated() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // New rows are inflated and their child views cached in a ViewHolder tag; recycled rows
        // reuse that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_query_list_item, null);
            viewHolder.candidate_radiogroup = (RadioGroup) convertView.findViewById(R.id.candidate_radiogroup);
            viewHolder.candidateName = (TextView) convertView.findViewById(R.id.resolution_text);
            viewHolder.candidateCb = (CheckBox) convertView.findViewById(R.id.candidate_button);
            viewHolder.candidate_radiogroup.setVisibility(View.VISIBLE);
            viewHolder.voteCountEt = (FontEditText) convertView.findViewById(R.id.holding_cast_tv);
            viewHolder.evoting_popup = (LinearLayout) convertView.findViewById(R.id.evoting_popup);
            viewHolder.ll_data_cand = (LinearLayout) convertView.findViewById(R.id.ll_data_cand);
            viewHolder.resolution_item_read_more_tv = (ImageView) convertView.findViewById(R.id.resolution_item_read_more_tv);

            if (lightmodeA) {

                try {
                    lightmodeon();
                } catch (NoSuchFieldException e) {
                    Log.e("EvotingCandidateAdapter", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    Log.e("EvotingCandidateAdapter", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
                }
            }

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Everything below runs for new and recycled rows alike, so each view must be reset here
        // from the item or from sba.
        final ResolutionsItem item = data.get(position);

        viewHolder.candidateName.setText("Candidate " + item.getResolutionId() + ": " + item.getResolutionName());
        viewHolder.voteCountEt.setText(item.getVoteCount());

        // Restores the tick from sba so that a recycled view does not show another row's state.
        viewHolder.candidateCb.setChecked(sba.get(position));

        viewHolder.candidateCb.setOnClickListener(v -> {

            // Unless every vote-count field passes the fragment's check, the tap is undone.
            if (candidatesFragment.checkAllEditTextValue()) {
                // Both outcomes of this test run the same limit check below.
                if (viewHolder.candidateCb.isChecked()) {
                    // The click has already toggled the box, so isChecked() is the new state. With
                    // vacancy 2 and two items already assent or dissent, ticking a third is
                    // refused and the box is unticked. Unticking is always accepted and sets the
                    // option to none, which frees a slot.
                    if ((getTotalVoteCount() >= candidatesFragment.vacancy) && ((CheckBox) v).isChecked()) {
                        viewUtils.showdialog("", "You can elect(s) max " + candidatesFragment.vacancy + " director(s)");
                        ((CheckBox) v).setChecked(false);
                    } else {
                        if (((CheckBox) v).isChecked()) { // vote in Assent
                            sba.put(position, true);
                            item.setVotedOption(ASSENT);
                        }
                        else {  // not selected
                            sba.put(position, false);
                            item.setVotedOption(NONE);
                        }
                    }
                } else {
                    if ((getTotalVoteCount() >= candidatesFragment.vacancy) && ((CheckBox) v).isChecked()) {
                        viewUtils.showdialog("", "You can elect(s) max " + candidatesFragment.vacancy + " director(s)");
                        ((CheckBox) v).setChecked(false);
                    } else
                    {
                        if (((CheckBox) v).isChecked())
                        { // vote in Assent
                            sba.put(position, true);
                            item.setVotedOption(ASSENT);
                        }
                        else {  // not selected
                            sba.put(position, false);
                            item.setVotedOption(NONE);
                        }
                    }
                }
            } else {
                ((CheckBox) v).setChecked(sba.get(position));
            }

        });

        TextView resolution_item_against_tv = (TextView) convertView.findViewById(R.id.resolution_item_against_tv);
        TextView resolution_item_in_favour_tv = (TextView) convertView.findViewById(R.id.resolution_item_in_favour_tv);

        // Rows with a vote already submitted hide the choice group and lock the count field. An
        // unvoted row re-shows the group and re-enables the field.
        if (item.getVoted()) {
            resolution_item_against_tv.setVisibility(View.GONE);
            resolution_item_in_favour_tv.setVisibility(View.GONE);

            // A voted row whose option is neither assent nor dissent leaves the group and the
            // count field as the recycled view had them.
            if (item.getVotedOption().equals(ASSENT)) {
                viewHolder.candidate_radiogroup.setVisibility(View.GONE);
                resolution_item_against_tv.setVisibility(View.VISIBLE);
                viewHolder.voteCountEt.setEnabled(false);
            } else if (item.getVotedOption().equals(DISSENT)) {
                viewHolder.candidate_radiogroup.setVisibility(View.GONE);
                resolution_item_in_favour_tv.setVisibility(View.VISIBLE);
                viewHolder.voteCountEt.setEnabled(false);
            }
        } else {
            viewHolder.candidate_radiogroup.setVisibility(View.VISIBLE);
            viewHolder.voteCountEt.setEnabled(true);
            resolution_item_against_tv.setVisibility(View.GONE);
            resolution_item_in_favour_tv.setVisibility(View.GONE);
        }

        // Fires both when focus is gained and when it is lost; each time, the typed text is copied
        // into the item before the fragment rechecks all fields.
        viewHolder.voteCountEt.setOnFocusChangeListener((v, hasFocus) -> {
            item.setVoteCount(((EditText) v).getText().toString());
            candidatesFragment.checkAllEditTextValue();
        });

        // The description dialog opens only while every count field passes the fragment's check.
        viewHolder.evoting_popup.setOnClickListener(v -> {
            if (candidatesFragment.checkAllEditTextValue())
                showResolutionDescPopup(item);
        });

        return convertView;
    }

    /**
     * Writes option s onto every item not yet voted, then redraws; sba is left unchanged, so the
     * checkbox ticks are not affected by this call.
     */
    public void markAllCheckBox(String s) {

        for (int k = 0; k < data.size(); k++) {
            if (!data.get(k).getVoted())
                data.get(k).setVotedOption(s);
        }
        dataSetUpdated();

    }

    /**
     * Empties the live list and refills it from the constructor snapshot, which undoes any
     * additions or removals made to data since then.
     */
    public void refreshEvents(ArrayList<ResolutionsItem> resolutions) {
        this.data.clear();
        this.data.addAll(copiedData);
        notifyDataSetChanged();

    }

    /**
     * Unticks one row and resets its option to none without redrawing; the caller must redraw, for
     * example through dataSetUpdated, before the checkbox updates on screen.
     */
    public void sba(int position, ArrayList<ResolutionsItem> resolutions) {
        ResolutionsItem item = data.get(position);
        sba.put(position, false);
        item.setVotedOption(NONE);
    }

    /**
     * Caches a row's child views so that getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        CheckBox candidateCb;
        TextView candidateName;
        FontEditText voteCountEt;
        RadioGroup candidate_radiogroup;
        LinearLayout evoting_popup;
        LinearLayout ll_data_cand;
        ImageView  resolution_item_read_more_tv;
    }

}
