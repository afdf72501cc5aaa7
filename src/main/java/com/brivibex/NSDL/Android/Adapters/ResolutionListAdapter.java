/*
 * Binds resolution items to list rows where a holder picks assent, dissent or reset and enters a
 * holding count. Tapping a row header opens a dialog with the resolution's description. getView
 * writes each radio or focus change straight into the row's ResolutionsItem, but radio and header
 * taps only take effect when the fragment's checkAllEditTextValue returns true. data is the
 * caller's list, and showFilteredItems clears and refills it from copiedData, a snapshot taken in
 * the constructor. markAllRadio and showFilteredItems both end with notifyDataSetChanged, so
 * getView redraws every row from the items.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Fragments.Resolutions_Fragment;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;

public class ResolutionListAdapter extends BaseAdapter {

    /*
          Showing resolutionName along with Radio buttons for Assent/Dissent/Reset responses and total Holding.
              Radio buttons are unselected unless the item already has a voted option; clicking one records the response.
    * */

    public static final String SHOW_ALL_STATE = "showAll";
    public static final String PENDING_STATE = "pending";
    public static final String ASSENT = "assent";
    public static final String AGAINST_STATE = "against";
    public static final String DISSENT = "dissent";
    public static final String FAVOUR_STATE = "favour";
    public static final String NONE = "none";
    /**
     * Static, so each new adapter replaces it with the inflater of its own activity.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<ResolutionsItem> data;
    private String currentState = SHOW_ALL_STATE;
    /**
     * Holds the same item objects as data, so votes recorded while a filter is active are still
     * there when the full list is restored.
     */
    private ArrayList<ResolutionsItem> copiedData;
    private ViewUtils viewUtils;
    boolean doCheckVoteCount = false;
    Resolutions_Fragment resolutionFragment;
    SharedPreferences sp ;
    Boolean isHolidingPopUpShown = false;
    /**
     * True when the pref_dark preference is set; it is read once in the constructor and makes
     * getView restyle each newly inflated row.
     */
    boolean lightmodeA;
    DarkModeClass darkModeClass;

    public ResolutionListAdapter(Activity a, ArrayList<ResolutionsItem> d,
                                 Resolutions_Fragment resolutionFragment) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);
        darkModeClass =new DarkModeClass(activity);
        
        // addAll copies references, not items; anything added to d later is not in the snapshot
        // and is lost on the next filter.
        copiedData = new ArrayList<>();
        copiedData.addAll(d);
        this.resolutionFragment = resolutionFragment;

        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA = sp.getBoolean("pref_dark",false);
    }

    static class ViewHolder {
        FontEditText voteCountEt;
        TextView resolutionName;
        RadioButton assentRdBtn;
        RadioButton dissentRdBtn;
        RadioButton resetRdBtn;
        ImageView resolutionReadMore;
       LinearLayout resolution_item_outer_ll;
    }

    /**
     * Holder of the row most recently bound; lightmodeon reads it, so it must be filled before
     * that call.
     */
    ViewHolder viewHolder;


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ResolutionsItem getItem(int position) {
        return data.get(position);
    }

    public void dataSetUpdated() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_query_resolution_list_item, null);
            viewHolder.resolutionName = (TextView) convertView.findViewById(R.id.resolution_name_tv);
            viewHolder.assentRdBtn = (RadioButton) convertView.findViewById(R.id.resolution_assent_rdbtn);
            viewHolder.dissentRdBtn = (RadioButton) convertView.findViewById(R.id.resolution_dissent_rdbtn);
            viewHolder.resetRdBtn = (RadioButton) convertView.findViewById(R.id.resolution_reset_rdbtn);
            viewHolder.resolutionReadMore = (ImageView) convertView.findViewById(R.id.resolution_item_read_more_tv);
            viewHolder.voteCountEt = (FontEditText) convertView.findViewById(R.id.resolution_item_holding_et);
            viewHolder.resolution_item_outer_ll =(LinearLayout)convertView.findViewById(R.id.resolution_item_outer_ll);
            convertView.setTag(viewHolder);

            // Dark styling is applied once at inflation, and a recycled row keeps the colours it
            // got then.
            if (lightmodeA) {

                try {
                    lightmodeon();
                } catch (NoSuchFieldException e) {
                    Log.e("ResolutionListAdapater", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    Log.e("ResolutionListAdapater", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
                }
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final ResolutionsItem item = data.get(position);

        // Example: id 3 and name Dividend give "Resolution 3: Dividend".
        viewHolder.resolutionName.setText("Resolution " + item.getResolutionId() +
        ": " + item.getResolutionName());

        viewHolder.voteCountEt.setText(getItem(position).getVoteCount());

        // Listeners are set again on every bind, so a recycled row acts on the item at its current
        // position. The option is stored only when the fragment's check passes; otherwise the item
        // keeps its earlier option.
        viewHolder.assentRdBtn.setOnClickListener(v -> {
            if(resolutionFragment.checkAllEditTextValue()) {
                item.setVotedOption(ASSENT);
            }
        });

        viewHolder.dissentRdBtn.setOnClickListener(v -> {
            if(resolutionFragment.checkAllEditTextValue()) {
                item.setVotedOption(DISSENT);
            }
        });

        viewHolder.resetRdBtn.setOnClickListener(v -> {
            if(resolutionFragment.checkAllEditTextValue()) {
                item.setVotedOption(NONE);
            }
        });

        // Runs both when the field gains focus and when it loses it. It copies the typed holding
        // into the item, then reruns the fragment's check, whose result is ignored here.
        viewHolder.voteCountEt.setOnFocusChangeListener((v, hasFocus) -> {
            item.setVoteCount(((EditText)v).getText().toString());
            resolutionFragment.checkAllEditTextValue();
        });

        // Checks the radio button that matches the stored option; any other option leaves the
        // buttons' checked state untouched.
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

        // These views are looked up on every bind rather than kept in the holder.
        LinearLayout mAgainstFavourLayout = (LinearLayout) convertView.findViewById(R.id.resolution_view_against_favor);
        LinearLayout mResolutionHeaderLayout = (LinearLayout) convertView.findViewById(R.id.resolution_item_header);
        LinearLayout mResolutionToHideLayout = (LinearLayout) convertView.findViewById(R.id.resolution_view_to_hide);
        TextView mAgainstTextVew = (TextView) convertView.findViewById(R.id.resolution_item_against_tv);
        TextView mInFavourTextView = (TextView) convertView.findViewById(R.id.resolution_item_in_favour_tv);
        // Items already voted are locked: all three buttons are disabled and the voting section is
        // hidden. The against-labelled text shows for an assent vote and the in-favour text for a
        // dissent vote; for any other option both stay hidden.
        if (item.getVoted()) {
            viewHolder.assentRdBtn.setEnabled(false);
            viewHolder.dissentRdBtn.setEnabled(false);
            viewHolder.resetRdBtn.setEnabled(false);


            mResolutionToHideLayout.setVisibility(View.GONE);
            mAgainstTextVew.setVisibility(View.GONE);
            mInFavourTextView.setVisibility(View.GONE);

            if (item.getVotedOption().equals(ASSENT)) {
                mAgainstFavourLayout.setVisibility(View.VISIBLE);
                mResolutionToHideLayout.setVisibility(View.GONE);
                mAgainstTextVew.setVisibility(View.VISIBLE);
            } else if (item.getVotedOption().equals(DISSENT)) {
                mAgainstFavourLayout.setVisibility(View.VISIBLE);
                mResolutionToHideLayout.setVisibility(View.GONE);
                mInFavourTextView.setVisibility(View.VISIBLE);
            }


        } else {
            viewHolder.assentRdBtn.setEnabled(true);
            viewHolder.dissentRdBtn.setEnabled(true);
            viewHolder.resetRdBtn.setEnabled(true);


            mResolutionToHideLayout.setVisibility(View.VISIBLE);
            mAgainstTextVew.setVisibility(View.GONE);
            mInFavourTextView.setVisibility(View.GONE);
        }

        // The description dialog opens only when the fragment's check passes.
        mResolutionHeaderLayout.setOnClickListener(v -> {
            if(resolutionFragment.checkAllEditTextValue()) {
                showResolutionDescPopup(item);
            }
        });

        return convertView;
    }

    /**
     * Gives toWhat to every item in the current, possibly filtered, data that is not yet voted;
     * voted items keep their option. Example: markAllRadio(ASSENT) followed by the redraw checks
     * the assent button on each open row.
     */
    public void markAllRadio(String toWhat) {
        int count = data.size();
        for (int i = 0; i < count; i++) {

            if(!data.get(i).getVoted()) {
                ResolutionsItem item = data.get(i);
                item.setVotedOption(toWhat);
            }
        }

        dataSetUpdated();
    }

    /**
     * Rebuilds data from the snapshot. Example: with options assent, dissent and assent, filtering
     * on dissent leaves one row, and SHOW_ALL_STATE brings back all three. Because data is the
     * list passed to the constructor, the caller's list changes too.
     */
    public void showFilteredItems(String filterType) {
        data.clear();

        if (filterType.equals(SHOW_ALL_STATE)) {
            data.addAll(copiedData);
        } else {
            for (ResolutionsItem item : copiedData) {

                if (item.getVotedOption().equals(filterType)) {
                    data.add(item);
                }
            }
        }
        dataSetUpdated();
    }

    /**
     * The dialog ignores back presses and outside touches, so only the close icon or the back
     * button dismiss it. Its heading has no space after the colon, unlike the row title.
     */
    private void showResolutionDescPopup(ResolutionsItem item) {

        final Dialog customDialog = new Dialog(activity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(R.layout.evoting_desc_popup);
        customDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView heading = (TextView) customDialog.findViewById(R.id.candiate_heading);
        heading.setText("Resolution " + item.getResolutionId() + ":" +
                item.getResolutionName());

        TextView descriptionTv = (TextView) customDialog.findViewById(R.id.candidate_desc);
        descriptionTv.setText(item.getResolutionDesc());


        ImageView closeDialog = (ImageView) customDialog.findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(v -> customDialog.dismiss());

        Button btnBack = (Button) customDialog.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> customDialog.dismiss());

        customDialog.show();
    }



    /**
     * Turns the radio labels white and passes the row layout, title, holding field and read-more
     * icon to DarkModeClass. getView catches and logs both checked exceptions, so a throw leaves
     * the row partly styled.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        viewHolder.assentRdBtn.setTextColor(activity.getResources().getColor(R.color.white));
        viewHolder.dissentRdBtn.setTextColor(activity.getResources().getColor(R.color.white));
        viewHolder.resetRdBtn.setTextColor(activity.getResources().getColor(R.color.white));
        darkModeClass.Linearlayout(viewHolder.resolution_item_outer_ll);
        darkModeClass.LinearlayoutDrawableBlack(viewHolder.resolution_item_outer_ll);
        darkModeClass.LinearlayoutDrawablePadding(true,viewHolder.resolution_item_outer_ll);
        darkModeClass.Textview(viewHolder.resolutionName, viewHolder.voteCountEt);
        darkModeClass.Imageview(viewHolder.resolutionReadMore);
    }
}
