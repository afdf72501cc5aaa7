/*
 * Binds SwitchUserAccountBean entries to list items that show the username, DP number and client
 * number, with a circle-cropped profile image that Glide loads from one fixed remote address for
 * every row. Tapping an item's panel starts the login screen in a new, cleared task. AccountHolder
 * looks up each inflated item's views once, so binding only sets values and listeners.
 */
package com.brivibex.NSDL.Android.signin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.signin.model.SwitchUserAccountBean;

import java.util.ArrayList;

public class SwitchAccountHolderAdapter extends RecyclerView.Adapter<SwitchAccountHolderAdapter.AccountHolder> {
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked to read it.
     */
    private ArrayList<SwitchUserAccountBean> userAccountList;
    /**
     * Used both for the Glide requests and for starting the login activity when an item is tapped.
     */
    private Context mContext;

    public SwitchAccountHolderAdapter(ArrayList<SwitchUserAccountBean> userAccountList, Context mContext) {
        this.userAccountList = userAccountList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false lets the layout's own params apply, while
        // RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.custom_switch_account_list_item, parent, false);

        return new AccountHolder(view);
    }

    @Override
    public int getItemCount() {
        return userAccountList == null ? 0 : userAccountList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        SwitchUserAccountBean switchUserAccountBean;
        // RecyclerView only passes positions from 0 to getItemCount() - 1, so this get stays
        // within the list.
        switchUserAccountBean = userAccountList.get(position);

        holder.tv_username.setText(switchUserAccountBean.getUsername());
        holder.tv_dp_id.setText(switchUserAccountBean.getDPNumber());
        holder.tv_client_id.setText(switchUserAccountBean.getClientNumber());

        RequestOptions requestOptions = new RequestOptions();
        // Every row loads this same image, whatever the bean contains.
        String imgProfileUrl = "https://i.imgur.com/DvpvklR.png";

        // Glide ties the request to mContext's lifecycle and applies circleCrop before placing the
        // image into the holder's view.
        Glide.with(mContext).load(imgProfileUrl).apply(requestOptions.circleCrop()).into(holder.iv_profile_image);

        // Each bind replaces the listener from the holder's previous row; the action does not
        // depend on position, so every row behaves alike.
        holder.ll_user_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserLoginActivity.class);
                // NEW_TASK allows starting from a context that is not an Activity, and CLEAR_TASK
                // removes the task's existing activities, so back does not return to this list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Finds its five views once per inflated item; the fields are private to the holder but
     * readable by the enclosing adapter.
     */
    public class AccountHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_user_panel;
        private TextView tv_client_id, tv_username, tv_dp_id;
        private ImageView iv_profile_image;

        public AccountHolder(@NonNull View itemView) {
            super(itemView);
            ll_user_panel = itemView.findViewById(R.id.ll_user_panel);
            iv_profile_image = itemView.findViewById(R.id.Id_iv_profile);
            tv_username = itemView.findViewById(R.id.Id_tv_username);
            tv_dp_id = itemView.findViewById(R.id.Id_tv_dpid);
            tv_client_id = itemView.findViewById(R.id.Id_tv_client_id);
        }
    }
}
