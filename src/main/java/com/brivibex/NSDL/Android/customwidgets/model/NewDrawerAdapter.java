/*
 * Binds navigation drawer rows from a list of NewDrawerModel items, filling each row's title, icon
 * and description. It hides or shows the description, divider and bottom views according to fixed
 * row positions. Row taps go through a single static listener shared by every adapter instance;
 * each construction or setOnItemClickListener call replaces it.
 */
package com.brivibex.NSDL.Android.customwidgets.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class NewDrawerAdapter extends RecyclerView.Adapter<NewDrawerAdapter.DataObjectHolder> {
    private static String LOG_TAG = "RingListAdapter";
    private List<NewDrawerModel> drawerList = new ArrayList<>();
    private Context context;
    private boolean isFromLogin;
    /**
     * Static so that the static DataObjectHolder can reach it. The most recently set listener
     * receives clicks from rows of every adapter instance.
     */
    private static NewDrawerAdapterClickListener newDrawerAdapterClickListener;

    /**
     * Keeps the caller's list by reference, replacing the empty default, so later changes to that
     * list show up after a notify call. A null list makes getItemCount throw.
     */
    public NewDrawerAdapter(NewDrawerAdapterClickListener newDrawerAdapterClickListener, List<NewDrawerModel> drawerList, Context context, boolean isFromLogin) {
        this.context = context;
        this.newDrawerAdapterClickListener = newDrawerAdapterClickListener;
        this.drawerList = drawerList;
        this.isFromLogin = isFromLogin;
    }

    public void setOnItemClickListener(NewDrawerAdapterClickListener itemClickListener) {
        this.newDrawerAdapterClickListener = itemClickListener;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_navigation_drawer, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);

        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.tvTitle.setText(drawerList.get(position).getText());
        holder.ivMenuIcon.setImageResource(drawerList.get(position).getImage());
        holder.tvDescription.setText(drawerList.get(position).getDescription());
        // Defaults are reset on every bind because recycled holders keep the visibility set for an
        // earlier position.
        holder.deviderView.setVisibility(View.VISIBLE);
        holder.bottomView.setVisibility(View.GONE);
        holder.tvDescription.setVisibility(View.VISIBLE);


        // The two blocks overlap, and the net result per position is: 3 hides the divider and
        // shows the bottom view but keeps the description; 4 and 5 hide the divider and
        // description and show the bottom view; 6 through 9 hide only the description; 0 to 2 and
        // above 9 keep the defaults.
        if (position == 4) {
            holder.deviderView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 5) {
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 6) {
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 8) {
            holder.tvDescription.setVisibility(View.GONE);
        }


        if (position == 3) {
            holder.deviderView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        if (position == 4) {
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 5) {
            holder.deviderView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 6) {
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 7) {
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 8) {
            holder.tvDescription.setVisibility(View.GONE);
        }
        if (position == 9) {
            holder.tvDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one row's views and acts as that row's click handler, registered on the whole item
     * view.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FontTextView tvTitle, tvDescription;
        ImageView ivMenuIcon, ivNext;
        View deviderView, bottomView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvRowTitle);
            ivMenuIcon = itemView.findViewById(R.id.imgIcon);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivNext = itemView.findViewById(R.id.ivNext);
            deviderView = itemView.findViewById(R.id.deviderView);
            bottomView = itemView.findViewById(R.id.bottomView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current position to the static listener; a listener left null
            // makes this throw.
            newDrawerAdapterClickListener.onItemClick(getPosition());
        }
    }

    public interface NewDrawerAdapterClickListener {
        public void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so positions beyond 9 just use
        // the default visibility.
        return drawerList.size();
    }
}
