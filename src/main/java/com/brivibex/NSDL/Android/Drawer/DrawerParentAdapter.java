/*
 * Binds each ModelClass row of the navigation drawer into an inflated item view, showing its logo,
 * header, optional description and count. Some headers are greyed according to the logged-in
 * user's type, the IAAM setting and mobile feature flags, all read from ApplicationVariable. Rows
 * flagged as expandable toggle a nested RecyclerView, whose labels getAdapter picks by row
 * position and hands to a new DrawerChildAdapter. Other rows, and the count, report taps through
 * OnItemClicked. A single isClicked field, shared by every row, decides whether a tap on an
 * expandable row opens or closes its child list.
 */
package com.brivibex.NSDL.Android.Drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class DrawerParentAdapter extends RecyclerView.Adapter<DrawerParentAdapter.MyViewHolder> {

    /**
     * Rows in display order; getItemCount returns its size, and each bind reads the row at the
     * bound position.
     */
    private ArrayList<ModelClass> drawerList;
    /**
     * Scratch list that getAdapter clears and refills for the positions it knows; each child
     * adapter receives a copy of it.
     */
    private ArrayList<String> childList = new ArrayList<>();
    /**
     * One open/closed flag for the whole adapter, not one per row: after any expandable row opens,
     * the next tap on any expandable row takes the closing branch for that row and resets the flag
     * to false.
     */
    private boolean isClicked;
    private OnItemClicked onItemClicked;
    private DrawerChildAdapter.OnChildItemClicked onChildItemClicked;
    private Context context;
    private DarkModeClass darkModeClass;
    private SharedPreferences sp;
    /**
     * Value of the "pref_dark" preference, read once in the constructor; when true, headers are
     * white and the count uses the yellow theme colour, so a later change to the preference needs
     * a new adapter.
     */
    private boolean lightmodeA;
    /**
     * Not used for binding here; it is only passed on to each DrawerChildAdapter.
     */
    private ModelClass modelClass;
    public DrawerParentAdapter(Context context, ArrayList<ModelClass> drawerList, OnItemClicked onItemClicked, DrawerChildAdapter.OnChildItemClicked onChildItemClicked, ModelClass modelClass) {
        this.context = context;
        this.drawerList = drawerList;
        this.onItemClicked = onItemClicked;
        this.onChildItemClicked = onChildItemClicked;
        darkModeClass = new DarkModeClass(context);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        lightmodeA = sp.getBoolean("pref_dark", false);
        this.modelClass = modelClass;
    }

    @Override
    public int getItemCount() {
        return drawerList.size();
    }

    /**
     * The header colour is set in up to three passes, each later one overriding the earlier: first
     * by user type, then by the IAAM rule, then by the mobile flags.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Keeps this holder out of the recycled pool, so visibility changes such as a hidden
        // description are never carried over to another position.
        holder.setIsRecyclable(false);

        // Each bind gives the nested list a new LinearLayoutManager, because one layout manager
        // can serve only one RecyclerView.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        holder.Child_RV.setLayoutManager(linearLayoutManager);
        holder.Child_RV.setHasFixedSize(true);
        holder.image.setImageResource(drawerList.get(position).getLogo());

        // For user type "INV" (in any case) every header takes the normal colour; the else-if is
        // the exact negation, so one of the two branches always runs.
        if (ApplicationVariable.getInstance().getLoginPojo().getUserType().equalsIgnoreCase("INV")) {
            holder.text.setText(drawerList.get(position).getHeader());
            if (lightmodeA) {
                holder.text.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else if (!ApplicationVariable.getInstance().getLoginPojo().getUserType().equalsIgnoreCase("INV")) {
            // Other user types see these headers in the hint colour; the KYC and margin pledge
            // headers are greyed only while IAAM is off.
            if (drawerList.get(position).getHeader().equalsIgnoreCase("Delivery Instruction") || drawerList.get(position)
                    .getHeader().equalsIgnoreCase("e-DIS Confirmation") || drawerList.get(position).
                            getHeader().equalsIgnoreCase("Mutual Fund Redemption") || (drawerList.get(position)
                    .getHeader().equalsIgnoreCase("Update KYC Attributes") && !ApplicationVariable.getInstance()
                    .isIAAM_Enabled()) || (drawerList.get(position).getHeader().equalsIgnoreCase("Accept Margin Pledge Initiation Request") && !ApplicationVariable
                    .getInstance().isIAAM_Enabled())) {
                holder.text.setText(drawerList.get(position).getHeader());
                holder.text.setTextColor(context.getResources().getColor(R.color.hints));
            } else {
                holder.text.setText(drawerList.get(position).getHeader());

                if (lightmodeA) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.text.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
        // Repeats the IAAM rule for every user type, so an INV user also sees these two headers
        // greyed while IAAM is off.
        if ((drawerList.get(position).getHeader().equalsIgnoreCase("Update KYC Attributes") && !ApplicationVariable
                .getInstance().isIAAM_Enabled()) || (drawerList.get(position).getHeader().equalsIgnoreCase("Accept Margin Pledge Initiation Request") && !ApplicationVariable
                .getInstance().isIAAM_Enabled())) {
            holder.text.setText(drawerList.get(position).getHeader());
            holder.text.setTextColor(context.getResources().getColor(R.color.hints));
        }
        // A null or empty description hides the view; because the holder is not recycled, nothing
        // resets it to VISIBLE.
        if (TextUtils.isEmpty(drawerList.get(position).getDesc())) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setText(drawerList.get(position).getDesc());
        }

        holder.count.setText(drawerList.get(position).getCount());
        if (lightmodeA) {
            holder.count.setTextColor(context.getResources().getColor(R.color.app_theme_text_yellow));
        } else {
            holder.count.setTextColor(context.getResources().getColor(R.color.count_text));
        }


        // isExpanded marks a row that has a child list, not whether that list is open; only such
        // rows show the arrow.
        if (drawerList.get(position).isExpanded()) {
            holder.expandIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.GONE);
        }

        if (drawerList.get(position).isDivided()) {
            holder.Id_divider.setVisibility(View.VISIBLE);
        } else {
            holder.Id_divider.setVisibility(View.GONE);
        }


        // For an expandable row, a tap toggles the child list and the arrow according to
        // isClicked; for any other row, it hides the child list and passes the displayed header to
        // OnParentClick.
        holder.expandIcon.setOnClickListener((view) -> {
            if (!isClicked) {
                if (drawerList.get(position).isExpanded()) {
                    isClicked = true;
                    holder.Child_RV.setVisibility(View.VISIBLE);
                    holder.expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                    getAdapter(position,holder);

                } else {
                    holder.Child_RV.setVisibility(View.GONE);
                    onItemClicked.OnParentClick(holder.text.getText().toString());
                }
            } else {
                if (drawerList.get(position).isExpanded()) {
                    holder.Child_RV.setVisibility(View.GONE);
                    holder.expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    isClicked = false;
                } else {
                    holder.Child_RV.setVisibility(View.GONE);
                    onItemClicked.OnParentClick(holder.text.getText().toString());
                }
            }
        });


        // Same logic as the arrow, so a tap anywhere on the row behaves alike; position is the
        // value captured at bind time.
        holder.ll_itemclick.setOnClickListener((view) -> {
            if (!isClicked) {
                if (drawerList.get(position).isExpanded()) {
                    isClicked = true;
                    holder.Child_RV.setVisibility(View.VISIBLE);
                    holder.expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                    getAdapter(position,holder);

                } else {
                    holder.Child_RV.setVisibility(View.GONE);
                    onItemClicked.OnParentClick(holder.text.getText().toString());
                }
            } else {
                if (drawerList.get(position).isExpanded()) {
                    holder.Child_RV.setVisibility(View.GONE);
                    holder.expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    isClicked = false;
                } else {
                    holder.Child_RV.setVisibility(View.GONE);
                    onItemClicked.OnParentClick(holder.text.getText().toString());
                }
            }
        });

        // Passes the displayed count text to the listener.
        holder.count.setOnClickListener((view) -> {
            onItemClicked.OnCountClick(holder.count.getText().toString());
        });

        // The flag checks run only for these two headers, and only when the flag list exists.
        if ((drawerList.get(position).getHeader().equalsIgnoreCase("Update KYC Attributes")|| drawerList.get(position)
                .getHeader().equalsIgnoreCase("Off Market Transaction")) && ApplicationVariable.getInstance()
                .getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo()
                .getMobileFlag() != null) {
            // Every flag entry is checked; an ANDROID_KYC_ENABLED entry whose value is not "true"
            // (in any case) greys the KYC header, even if an earlier pass gave it the normal
            // colour.
            for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                if (((MobileflagPojo.MobileFlag) ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i)).getSptName()
                        .equalsIgnoreCase("ANDROID_KYC_ENABLED") && !((MobileflagPojo.MobileFlag) ApplicationVariable.getInstance()
                        .getMobileflagPojo().getMobileFlag().get(i)).getSptValue().equalsIgnoreCase("true") && drawerList
                        .get(position).getHeader().equalsIgnoreCase("Update KYC Attributes")) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.hints));
                }
                if (((MobileflagPojo.MobileFlag) ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i)).getSptName()
                        .equalsIgnoreCase("ANDROID_EDIS_ENABLED")
                        && !((MobileflagPojo.MobileFlag) ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i))
                        .getSptValue().equalsIgnoreCase("true") && drawerList.get(position)
                        .getHeader().equalsIgnoreCase("e-DIS Confirmation")) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.hints));
                }

            }

        }
    }

    /**
     * Fills childList according to the row's position and attaches a fresh child adapter to this
     * row's nested list; the labels depend on position, not on the header text. A position with no
     * case here, such as 2, keeps the labels from the last filled position, or none before any
     * call.
     */
    private void getAdapter(int position, MyViewHolder holder) {

        if (position==1){
            childList.clear();
            childList.add("e-DIS Mandate Approval");
            childList.add("View Approved Instructions");
        }
        if (position==4){
            childList.clear();
            childList.add("Delivery Instruction");
            childList.add("View Delivery Status");
        }
        if (position==5){
            childList.clear();
            childList.add("Redeem Mutual Fund");
            childList.add("View Mutual Fund");
        }
        if (position==6){
            childList.clear();
            childList.add("Add Beneficiary");
            childList.add("View/Delete Beneficiary");
            childList.add("Accept Transaction");
            childList.add("Pay Stamp Duty");
        }
        if (position==9){
            childList.clear();
            childList.add("e-CAS (Consolidated Account Statement)");
            childList.add("Statement of Financial Transactions");
            childList.add("Client Master Report");
            childList.add("Consolidated Statement of Account");
        }
        if (position==14){
            childList.clear();
            childList.add("Set Mpin");
            childList.add("Change Mpin");
            childList.add("Forgot Mpin");
        }
        // The child adapter gets its own copy, so a later call that clears and refills the
        // shared list leaves an adapter already attached as it was.
        DrawerChildAdapter drawerChildAdapter=new DrawerChildAdapter(new ArrayList<>(childList),context,onChildItemClicked,lightmodeA,modelClass);

        // Replaces any child adapter set by an earlier opening of the same row.
        holder.Child_RV.setAdapter(drawerChildAdapter);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so its layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_item_new, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the row's views once when the row is inflated, so binds avoid repeated findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text, description, count;
        ImageView expandIcon;
        View Id_divider;
        RecyclerView Child_RV;
        RelativeLayout relativelayout_drawer_list_item;
        LinearLayout ll_itemclick;

        MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_icon);
            text = itemView.findViewById(R.id.item_text);
            description = itemView.findViewById(R.id.item_descriptioon);
            count = itemView.findViewById(R.id.item_new);
            expandIcon = itemView.findViewById(R.id.expand_icon);
            Id_divider = itemView.findViewById(R.id.Id_divider);
            Child_RV = itemView.findViewById(R.id.Child_RV);
            relativelayout_drawer_list_item = itemView.findViewById(R.id.relativelayout_drawer_list_item);
            ll_itemclick = itemView.findViewById(R.id.ll_itemclick);
        }
    }

    /**
     * Callbacks to the host: OnCountClick receives the displayed count text, and OnParentClick
     * receives the header text of a tapped non-expandable row.
     */
    public interface OnItemClicked {
        void OnCountClick(String count);

        void OnParentClick(String header);
    }


}
