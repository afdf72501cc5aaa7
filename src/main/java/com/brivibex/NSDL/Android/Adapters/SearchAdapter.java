/*
 * Shows each holding's ISIN number as a tappable row in a RecyclerView and hands the tapped number
 * to the onISINCLick callback given at construction. The list is held by reference, so the adapter
 * must be notified after the caller changes it.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

   Context context;
   ArrayList<SOHPojo.NormalHoldings> items;
    onISINCLick onISINCLick;

    public SearchAdapter (Context context,ArrayList<SOHPojo.NormalHoldings> items,onISINCLick onISINCLick){
        this.context=context;
        this.items=items;
        this.onISINCLick=onISINCLick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       holder.isin_name.setText(items.get(position).getIsinNumber());
       holder.isin_name.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Uses the position captured at bind time; when RecyclerView reuses the row it
               // binds again and replaces this listener.
               onISINCLick.onISIN(items.get(position).getIsinNumber());
           }
       });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing parent lets the layout's size parameters apply, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_isin,viewGroup,false);

        return new SearchAdapter.MyViewHolder(view);
    }

   public class MyViewHolder extends RecyclerView.ViewHolder {
       FontTextView isin_name;

       public MyViewHolder(@NonNull View itemView) {
           super(itemView);
           isin_name=itemView.findViewById(R.id.isin_name);
       }
   }

   public interface onISINCLick{
       public void onISIN(String isinNumber);
   }

}
