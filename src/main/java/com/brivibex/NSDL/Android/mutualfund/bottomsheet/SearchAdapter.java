/*
 * Shows a list of SohModel entries as ISIN numbers, one item_search_isin row each, and reports a
 * tap on a row to the onISINCLick callback given at construction. onBindViewHolder sets the text
 * and attaches a click listener that reads the ISIN again from items when tapped, so the callback
 * receives the number string rather than the model.
 */
package com.brivibex.NSDL.Android.mutualfund.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context context;
    List<SohModel> items;
    onISINCLick onISINCLick;

    public SearchAdapter(Context context, List<SohModel> items, onISINCLick onISINCLick) {
        this.context = context;
        this.items = items;
        this.onISINCLick = onISINCLick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_search_isin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        holder.isin_name.setText(items.get(position).getISINNumber());
        // A new listener is set on every bind, replacing the one left by the row's previous item;
        // it keeps the position from bind time and reads whatever entry sits at that index when
        // the tap happens.
        holder.isin_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onISINCLick.onISIN(items.get(position).getISINNumber());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FontTextView isin_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            isin_name = itemView.findViewById(R.id.isin_name);
        }
    }

    /**
     * Implemented by the owner of the list; onISIN receives the ISIN number of the tapped row.
     */
    public interface onISINCLick {
        void onISIN(String isin);
    }

}
