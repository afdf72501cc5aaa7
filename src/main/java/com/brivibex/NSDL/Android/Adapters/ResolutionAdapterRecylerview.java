/*
 * Lists resolutions for voting. Each row has assent, dissent and reset radio buttons, a vote count
 * field and a header that opens a description dialog. Two lists are kept: data, the caller's own
 * list that is displayed, and copiedData, a snapshot taken at construction from which
 * showFilteredItems rebuilds data by voted option. Radio clicks and markAllRadio write the chosen
 * option into the shared items, but clicks only do so when the fragment's checkAllEditTextValue
 * passes. Items already voted on are disabled and show their recorded result.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Fragments.Resolutions_Fragment;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;

public class ResolutionAdapterRecylerview extends RecyclerView.Adapter<ResolutionAdapterRecylerview.ViewHolder> {
    /**
     * These values are compared with each item's voted option: ASSENT, DISSENT and NONE are what
     * the radio buttons store, and SHOW_ALL_STATE makes showFilteredItems restore everything.
     */
    public static final String FAVOUR_STATE = "favour";
    public static final String AGAINST_STATE = "against";
    public static final String NONE = "none";
    public static final String PENDING_STATE = "pending";
    public static final String SHOW_ALL_STATE = "showAll";
    public static final String ASSENT = "assent";
    public static final String DISSENT = "dissent";
    private static LayoutInflater inflater;
    DarkModeClass darkModeClass;
    boolean lightmodeA;
    SharedPreferences sp;
    private Activity activity;
    /**
     * data is the same list object the caller passed, so clearing or refilling it also changes the
     * caller's list. copiedData is a separate list holding the items present at construction, and
     * items added to the caller's list later are not in it.
     */
    private ArrayList<ResolutionsItem> data, copiedData;
    private ViewUtils viewUtils;
    private String currentState = SHOW_ALL_STATE;
    boolean doCheckVoteCount = false;
    Boolean isHolidingPopUpShown = false;
    Resolutions_Fragment resolutionFragment;

    public ResolutionAdapterRecylerview(Activity activity, ArrayList<ResolutionsItem> modelArrayList, Resolutions_Fragment resolutionFrag) {
        this.activity = activity;
        this.data = modelArrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);
        darkModeClass = new DarkModeClass(activity);
        this.copiedData = new ArrayList<>();
        this.copiedData.addAll(modelArrayList);
        this.resolutionFragment = resolutionFrag;
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // The preference is read once here, so changing it later does not restyle rows of an
        // existing adapter.
        lightmodeA = sp.getBoolean("pref_dark", false);
    }

    /**
     * Sets the three radio labels white and hands the row container, name, count field and
     * read-more image to DarkModeClass; its reflection exceptions are discarded by
     * onBindViewHolder.
     */
    private void lightmodeon(ViewHolder holder) throws NoSuchFieldException, IllegalAccessException {

        holder.assentRdBtn.setTextColor(activity.getResources().getColor(R.color.white));
        holder.dissentRdBtn.setTextColor(activity.getResources().getColor(R.color.white));
        holder.resetRdBtn.setTextColor(activity.getResources().getColor(R.color.white));

        darkModeClass.Linearlayout(holder.resolution_item_outer_ll);
        darkModeClass.LinearlayoutDrawableBlack(holder.resolution_item_outer_ll);
        darkModeClass.LinearlayoutDrawablePadding(true, holder.resolution_item_outer_ll);
        darkModeClass.Textview(holder.resolutionName, holder.voteCountEt);
        darkModeClass.Imageview(holder.resolutionReadMore);
    }

    @Override
    public int getItemCount() {
        // This counts the current list, which after filtering may be shorter than the snapshot.
        return data.size();
    }


    public void dataSetUpdated() {
        // This refresh is shared by markAllRadio and showFilteredItems; any exception thrown by
        // the notification is discarded.
        try {
            this.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Writes state into every item of data not yet voted and leaves voted items alone; for
     * example, with three items of which one is voted, markAllRadio(ASSENT) changes two. Since the
     * same item objects sit in copiedData, the change survives a later filter.
     */
    public void markAllRadio(String state) {
        int sizeOfArraylist = this.data.size();
        for (int i = 0; i < sizeOfArraylist; i++) {
            if (!this.data.get(i).getVoted()) {
                this.data.get(i).setVotedOption(state);
            }
        }
        dataSetUpdated();
    }

    /**
     * SHOW_ALL_STATE restores every snapshot item; any other value keeps only items whose voted
     * option equals it exactly, so "dissent" keeps just dissent choices.
     */
    public void showFilteredItems(String state) {
        // Clearing first means data is left empty when no snapshot item matches the state.
        data.clear();
        if (state.equals(SHOW_ALL_STATE)) {
            this.data.addAll(copiedData);
        } else {
            for (ResolutionsItem item : copiedData) {
                if (item.getVotedOption().equals(state)) {
                    data.add(item);
                }
            }
        }
        dataSetUpdated();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners below capture this item, so their writes go to the item bound here.
        final ResolutionsItem item = data.get(position);
        holder.resolutionName.setText("Resolution " + item.getResolutionId() + ": " + item.getResolutionName());
        holder.voteCountEt.setText(item.getVoteCount());
        // Each choice is stored only when checkAllEditTextValue returns true; otherwise the item
        // keeps its previous option.
        holder.assentRdBtn.setOnClickListener(v -> {
            if (resolutionFragment.checkAllEditTextValue())
                item.setVotedOption(ASSENT);

        });
        holder.dissentRdBtn.setOnClickListener(v -> {
            if (resolutionFragment.checkAllEditTextValue())
                item.setVotedOption(DISSENT);

        });
        holder.resetRdBtn.setOnClickListener(v -> {
            if (resolutionFragment.checkAllEditTextValue())
                item.setVotedOption(NONE);

        });
        // The count is copied into the item whenever focus changes, not on each keystroke, so text
        // typed into a field that never gains or loses focus again is not stored.
        holder.voteCountEt.setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = (EditText) v;
            item.setVoteCount(et.getText().toString());
        });
        // Checks the radio button matching the stored option; a value matching none of the three
        // cases leaves the buttons untouched.
        switch (item.getVotedOption()) {
            case ASSENT:
                holder.assentRdBtn.setChecked(true);
                item.setVotedOption(ASSENT);

                break;
            case DISSENT:
                holder.dissentRdBtn.setChecked(true);
                item.setVotedOption(DISSENT);

                break;
            case NONE:
                holder.resetRdBtn.setChecked(true);
                item.setVotedOption(NONE);

                break;
        }
        // Items already voted on are locked and show their recorded option
        if (item.getVoted()) {
            holder.assentRdBtn.setEnabled(false);
            holder.dissentRdBtn.setEnabled(false);
            holder.resetRdBtn.setEnabled(false);
            holder.viewToHide.setVisibility(View.GONE);
            holder.successTv.setVisibility(View.GONE);
            holder.againstTv.setVisibility(View.GONE);
            // An assent vote shows successTv and a dissent vote shows againstTv inside outerLl;
            // any other recorded option leaves both hidden.
            if (item.getVotedOption().equals(ASSENT)) {
                holder.outerLl.setVisibility(View.VISIBLE);
                holder.viewToHide.setVisibility(View.GONE);
                holder.successTv.setVisibility(View.VISIBLE);
            } else if (item.getVotedOption().equals(DISSENT)) {
                holder.outerLl.setVisibility(View.VISIBLE);
                holder.viewToHide.setVisibility(View.GONE);
                holder.againstTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Unvoted rows reset every view state explicitly because a holder may arrive from a
            // voted row with its buttons disabled.
            holder.assentRdBtn.setEnabled(true);
            holder.dissentRdBtn.setEnabled(true);
            holder.resetRdBtn.setEnabled(true);
            holder.viewToHide.setVisibility(View.VISIBLE);
            holder.successTv.setVisibility(View.GONE);
            holder.againstTv.setVisibility(View.GONE);
        }
        // The description popup opens only when the fragment's check passes.
        holder.header.setOnClickListener(v -> {
            if (resolutionFragment.checkAllEditTextValue())
                showResolutionDescPopup(item);
        });
        // Styling runs on every bind while the preference is true; if reflection fails, the row
        // stays unstyled but still shows.
        if (lightmodeA) {
            try {
                lightmodeon(holder);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }

    }

    /**
     * Shows a dialog that cannot be cancelled by back press or an outside touch, so only the close
     * image or the back button dismisses it. The dialog is full width with height wrapping its
     * content.
     */
    private void showResolutionDescPopup(ResolutionsItem item) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.evoting_desc_popup);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView header = dialog.findViewById(R.id.candiate_heading);
        TextView desc = dialog.findViewById(R.id.candidate_desc);
        header.setText("Resolution " + item.getResolutionId() + ":" + item.getResolutionName());
        desc.setText(item.getResolutionDesc());
        ImageView cancel = dialog.findViewById(R.id.close_dialog);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button addBtn = dialog.findViewById(R.id.btn_back);
        addBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_query_resolution_list_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView resolutionName;
        RadioButton assentRdBtn;
        RadioButton dissentRdBtn;
        RadioButton resetRdBtn;
        ImageView resolutionReadMore;
        FontEditText voteCountEt;
        LinearLayout resolution_item_outer_ll;
        LinearLayout outerLl;
        LinearLayout header;
        LinearLayout viewToHide;
        TextView successTv;
        TextView againstTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            resolutionName = itemView.findViewById(R.id.resolution_name_tv);
            assentRdBtn = itemView.findViewById(R.id.resolution_assent_rdbtn);
            dissentRdBtn = itemView.findViewById(R.id.resolution_dissent_rdbtn);
            resetRdBtn = itemView.findViewById(R.id.resolution_reset_rdbtn);
            resolutionReadMore = itemView.findViewById(R.id.resolution_item_read_more_tv);
            voteCountEt = itemView.findViewById(R.id.resolution_item_holding_et);
            resolution_item_outer_ll = itemView.findViewById(R.id.resolution_item_outer_ll);
            outerLl = itemView.findViewById(R.id.resolution_view_against_favor);
            header = itemView.findViewById(R.id.resolution_item_header);
            viewToHide = itemView.findViewById(R.id.resolution_view_to_hide);
            successTv = itemView.findViewById(R.id.resolution_item_against_tv);
            againstTv = itemView.findViewById(R.id.resolution_item_in_favour_tv);

        }
    }
}
