package com.brivibex.NSDL.Android.edis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;

/**
 * Adapter for dynamic inflation of list items
 */
public class EdisRequestAdapter extends RecyclerView.Adapter<EdisRequestAdapter.MyRequestViewHolder> {


    /**
     * Inflate the item layout and create the holder
     *
     * @param parent   parent view group
     * @param viewType view type
     * @return ViewHolder
     */
    @Override
    public MyRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pending_delivery_req, parent, false);

        return new MyRequestViewHolder(view);
    }


    /**
     * Ids equal positions, so they are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so rows are never recycled between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Binds the item at the given position; no data is bound
     *
     * @param holder   view holder
     * @param position list position
     */
    @Override
    public void onBindViewHolder(MyRequestViewHolder holder, int position) {

    }

    /**
     * This method returns the number of items to display
     *
     * @return number of items
     */
    @Override
    public int getItemCount() {
        // The count is fixed at three rows whatever the data, and onBindViewHolder binds nothing,
        // so each row shows only its layout.
        return 3;
    }

    public class MyRequestViewHolder extends RecyclerView.ViewHolder {
        public MyRequestViewHolder(View itemView) {
            super(itemView);
        }
    }
}
