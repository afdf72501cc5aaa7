/*
 * Binds SwitchUserAccountBean entries to the switch-account row layout. Each row shows the name,
 * DP number and client number unmasked, loads a fixed remote image with Glide as a circular
 * avatar, and starts a new task when its panel is tapped. The list and context come from the
 * constructor and are not changed afterwards; a null list is shown as zero rows.
 */
package com.brivibex.NSDL.Android.Adapters;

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
import com.brivibex.NSDL.Android.Fragments.UserLoginFragment;
import com.brivibex.NSDL.Android.Models.SwitchUserAccountBean;
import com.brivibex.NSDL.Android.R;

import java.util.ArrayList;

public class SwitchAccountHolderAdapter extends RecyclerView.Adapter<SwitchAccountHolderAdapter.AccountHolder> {
    private ArrayList<SwitchUserAccountBean> userAccountList;
    private Context mContext;

    public SwitchAccountHolderAdapter(ArrayList<SwitchUserAccountBean> userAccountList, Context mContext) {
        this.userAccountList = userAccountList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return userAccountList == null ? 0 : userAccountList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        SwitchUserAccountBean bean = userAccountList.get(position);
        holder.tv_username.setText(bean.getUsername());
        holder.tv_dp_id.setText(bean.getDPNumber());
        holder.tv_client_id.setText(bean.getClientNumber());

        // Every row loads the same image; circleCrop crops it to a circle before it goes into the
        // profile view.
        String url = "https://i.imgur.com/DvpvklR.png";
        RequestOptions options = new RequestOptions();
        // Glide.with(mContext) scopes the image request to the adapter's context.
        Glide.with(mContext)
                .load(url)
                .apply(options.circleCrop())
                .into(holder.iv_profile_image);

        holder.ll_user_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click ignores the tapped bean: each row starts the same Intent. NEW_TASK
                // combined with CLEAR_TASK clears the existing task first, and NEW_TASK also
                // allows starting from a non-Activity context.
                Intent i = new Intent(mContext, UserLoginFragment.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(i);
            }
        });

    }

    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as SwitchAccountAdapter, so both adapters rely on the same view
        // ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_switch_account_list_item, parent, false);
        return new AccountHolder(view);
    }

    public class AccountHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_user_panel;
        private ImageView iv_profile_image;
        private TextView tv_username, tv_dp_id, tv_client_id;

        public AccountHolder(View itemView) {
            super(itemView);
            // ll_user_panel is the only click target; the other views only show data.
            ll_user_panel = itemView.findViewById(R.id.ll_user_panel);
            iv_profile_image = itemView.findViewById(R.id.Id_iv_profile);
            tv_username = itemView.findViewById(R.id.Id_tv_username);
            tv_dp_id = itemView.findViewById(R.id.Id_tv_dpid);
            tv_client_id = itemView.findViewById(R.id.Id_tv_client_id);
        }
    }

}
