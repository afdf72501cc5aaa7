/*
 * Backs a two-level navigation list: groups come from an ordered list of Items, and each group's
 * children come from a map keyed by that group's title. Row views are recycled, so each bind
 * resets or rewrites the text colour, badges and divider it relies on. The group rows decide
 * badges, greyed titles, expand arrows and dividers from fixed positions and from static session
 * values held on NSDLApplication: payment state, pending e-DIS and login entries, pending e-voting
 * count and user type. The child rows grey out MPIN actions that do not fit the current MPIN
 * status. Because the checks are keyed to hard-coded positions, the group list's order must match
 * them.
 */
package com.brivibex.NSDL.Android.evoting.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.ui.Items;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group order matters: badges, arrows, dividers and descriptions are assigned by index, so
     * reordering this list moves them to other rows.
     */
    private ArrayList<Items> navDrawerItems;
    /**
     * Children are looked up by group title, so titles must be unique and each must be a key here.
     */
    private HashMap<String, List<Items>> _listDataChild;
    private ViewUtils viewUtils;

    public ExpandableListAdapter(Context context, ArrayList<Items> navDrawerItems, HashMap<String, List<Items>> listChildData) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this._listDataChild = listChildData;
        // ViewUtils gets null when the context is not an Activity.
        viewUtils = new ViewUtils(this.context instanceof Activity ? (Activity) this.context : null);
    }

    @Override
    public Items getChild(int groupPosition, int childPosititon) {
        // A group title missing from the map makes get return null, and the chained get then
        // throws a NullPointerException.
        return _listDataChild.get(navDrawerItems.get(groupPosition).getTitle()).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The title drives both the greying and divider rules below, so those rules depend on
        // exact child titles.
        final String childText = getChild(groupPosition, childPosition).getTitle();


        // A recycled row already has the drawer_list_item layout, so it is inflated only when
        // nothing is passed in.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.drawer_list_item, parent, false);

        }

        ImageView iconImage = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.item_text);
        TextView txt_new = (TextView) convertView.findViewById(R.id.item_new);
        TextView txt_description = (TextView) convertView.findViewById(R.id.item_descriptioon);
        // Child rows never show the description line.
        txt_description.setVisibility(View.GONE);
        View view1 = (View) convertView.findViewById(R.id.Id_divider);
        RelativeLayout rlayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout_drawer_list_item);


        iconImage.setImageResource(getChild(groupPosition, childPosition).getIcon());
        txtListChild.setText(childText);
        // The colour is reset on every bind so that a recycled row previously greyed for an MPIN
        // entry does not stay grey.
        txtListChild.setTextColor(ContextCompat.getColor(context, R.color.secondary));

        // The icon is rotated half a turn, tinted with the secondary colour by MULTIPLY, and
        // padded 30 px left and 80 px right to indent children under their group.
        iconImage.setRotation(-180);
        iconImage.setColorFilter(ContextCompat.getColor(context, R.color.secondary), PorterDuff.Mode.MULTIPLY);
        iconImage.setPadding(30, 0, 80, 0);

        // Grey out MPIN entries that do not apply to the current MPIN status
        if (NSDLApplication.MPINStatus.equalsIgnoreCase("Y") && childText.equalsIgnoreCase("Set MPIN")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.hints));
        }

        if (NSDLApplication.MPINStatus.equalsIgnoreCase("N") && childText.equalsIgnoreCase("Change MPIN")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.hints));
        }
        if (NSDLApplication.MPINStatus.equalsIgnoreCase("N") && childText.equalsIgnoreCase("Forgot MPIN")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.hints));
        }

        if (NSDLApplication.MPINStatus.equalsIgnoreCase("") && childText.equalsIgnoreCase("Change MPIN")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.hints));
        }
        if (NSDLApplication.MPINStatus.equalsIgnoreCase("") && childText.equalsIgnoreCase("Forgot MPIN")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.hints));
        }


        // Each divider is hidden only when a known title sits at its expected index, for example
        // "Change MPIN" at position 1; the same title at another position keeps its divider.
        if (childText.equalsIgnoreCase("Delivery Instruction Request") && childPosition == 0) {
            view1.setVisibility(View.GONE);
        }
        if (childText.equalsIgnoreCase("View Delivery Status") && childPosition == 1) {
            view1.setVisibility(View.GONE);
        }

        if (childText.equalsIgnoreCase("Submit Request") && childPosition == 0) {
            view1.setVisibility(View.GONE);
        }
        if (childText.equalsIgnoreCase("View Status") && childPosition == 1) {
            view1.setVisibility(View.GONE);
        }

        if (childText.equalsIgnoreCase("Set MPIN") && childPosition == 0) {
            view1.setVisibility(View.GONE);
        }
        if (childText.equalsIgnoreCase("Change MPIN") && childPosition == 1) {
            view1.setVisibility(View.GONE);
        }

        if (childText.equalsIgnoreCase("Forgot MPIN") && childPosition == 2) {
            view1.setVisibility(View.GONE);
        }


        notifyDataSetChanged();

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same title lookup as getChild, so the same missing-key failure applies.
        return this._listDataChild.get(navDrawerItems.get(groupPosition).getTitle()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is only the title string, not the Items instance.
        return navDrawerItems.get(groupPosition).getTitle();
    }

    @Override
    public int getGroupCount() {
        return this.navDrawerItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Groups reuse the drawer list row layout and add an expand arrow that children leave
            // alone.
            convertView = infalInflater.inflate(R.layout.drawer_list_item, parent, false);
        }

        ImageView iconImage = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.item_text);
        TextView txt_description = (TextView) convertView.findViewById(R.id.item_descriptioon);
        TextView txt_new = (TextView) convertView.findViewById(R.id.item_new);
        ImageView expandIcon = (ImageView) convertView.findViewById(R.id.expand_icon);

        View view1 = (View) convertView.findViewById(R.id.Id_divider);
        RelativeLayout rlayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout_drawer_list_item);


        // Icon, title and description all come from the Items entry at this position.
        iconImage.setImageResource(navDrawerItems.get(groupPosition).getIcon());
        txtListChild.setText(navDrawerItems.get(groupPosition).getTitle());
        txt_description.setText(navDrawerItems.get(groupPosition).getDescription());

        if (groupPosition == 0 && groupPosition == 1) {
            txt_new.setVisibility(View.VISIBLE);
        } else {
            txt_new.setVisibility(View.GONE);
        }
        // For unpaid users, group 0 shows the number of statement entries as a bare count; for
        // example, seven entries in soh_inner_list display "7".
        if (!Utils.isPaid()) {
            if (NSDLApplication.soh_inner_list != null) {
                if (groupPosition == 0) {
                    txt_new.setVisibility(View.VISIBLE);
                    txt_new.setText(String.valueOf(NSDLApplication.soh_inner_list.size()));
                }
            }
        }

        // Pending instruction count from the last login entry, or "empty" if none
        String count = "empty";
        if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
            Iterator it = NSDLApplication.loginList.iterator();
            while (it.hasNext()) {
                HashMap<String, String> hashMap = (HashMap<String, String>) it.next();
                count = hashMap.get("noOfInstructionPending");
            }
        }

        // Group 1 shows a badge when the e-DIS list is non-empty or a pending count was found; the
        // list size wins when it is non-zero. For example, a size of 3 gives " 3 New", and a size
        // of 0 with count "5" gives " 5 New".
        if ((NSDLApplication.edis_inner_list.size() > 0 && groupPosition == 1) || (!count.equalsIgnoreCase("empty") && groupPosition == 1)) {
            txt_new.setVisibility(View.VISIBLE);
            txt_new.setText(" " + String.valueOf(NSDLApplication.edis_inner_list.size() != 0 ? NSDLApplication.edis_inner_list.size() : count) + " New");
        }

        // For group 2, a pending e-voting value of "0" changes nothing, an empty value sets the
        // text "0 Active" without touching visibility, and "4" shows the badge as "4 Active".
        if (!NSDLApplication.pendingEvoting.equals("0")) {
            if (groupPosition == 2) {
                if (NSDLApplication.pendingEvoting.equals("")) {
                    txt_new.setText("0 Active");
                } else {
                    txt_new.setVisibility(View.VISIBLE);
                    txt_new.setText(NSDLApplication.pendingEvoting + " Active");
                }
            }

        }
        // For user type INV, the three basic entries are set to black; for any other type, the
        // e-DIS, delivery instruction and mutual fund redemption entries are greyed with the hints
        // colour.
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
            if (txtListChild.getText().toString().equalsIgnoreCase("Statement of Holding") || txtListChild.getText().toString().equalsIgnoreCase("Logout") || txtListChild.getText().toString().equalsIgnoreCase("Contact Us")) {
                txtListChild.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            if (txtListChild.getText().toString().equalsIgnoreCase("e-DIS CONFIRMATION") || txtListChild.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.delivery_instruction_label)) || txtListChild.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.mutual_fund_redemption_label))) {
                txtListChild.setTextColor(context.getResources().getColor(R.color.hints));
            }
        }
        // The invite and rate-app entries are set to black for both INV and INVSOT users.
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV") && txtListChild.getText().toString().equalsIgnoreCase("Invite on Speede")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV") && txtListChild.getText().toString().equalsIgnoreCase("Like Us? Rate App")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT") && txtListChild.getText().toString().equalsIgnoreCase("Invite on Speede")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT") && txtListChild.getText().toString().equalsIgnoreCase("Like Us? Rate App")) {
            txtListChild.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")) {
            if (txtListChild.getText().toString().equalsIgnoreCase("Statement of Holding") || txtListChild.getText().toString().equalsIgnoreCase("Logout") || txtListChild.getText().toString().equalsIgnoreCase("Contact Us")) {
                txtListChild.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        // The expand arrow appears on groups 3 and 5 for INV and on group 5 only for INVSOT; it
        // points up while expanded and down otherwise.
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV") && (groupPosition == 3 || groupPosition == 5)) {
            expandIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
            } else {
                expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
            }
        } else if (NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT") && groupPosition == 5) {
            expandIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
            } else {
                expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
            }
        } else {
            expandIcon.setVisibility(View.GONE);
        }
        // Dividers are drawn only under groups 4, 6 and 8; every other group hides its divider,
        // which also clears any visibility left on a recycled row.
        if (groupPosition == 4 || groupPosition == 6 || groupPosition == 8) {
            view1.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.GONE);
        }
        // Only the first four groups show their description line.
        if (groupPosition == 0 || groupPosition == 1 || groupPosition == 2 || groupPosition == 3) {
            txt_description.setVisibility(View.VISIBLE);
        } else {
            txt_description.setVisibility(View.GONE);
        }
        notifyDataSetChanged();

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay with an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, including rows greyed out above; the greying is
        // visual only.
        return true;
    }
}
