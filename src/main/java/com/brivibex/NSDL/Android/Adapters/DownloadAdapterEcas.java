/*
 * Lists EcasModel entries as download rows and hands each tap back to the host screen. Each row
 * shows the entry's sName in a row_download_files layout. Tapping the row's download area calls
 * the DownloadEcas callback given to the constructor with the entry's oName and sName, so the host
 * decides how to fetch the file. The adapter keeps the caller's list by reference, so the host
 * must call a notify method after changing it.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Models.EcasModel;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;

public class DownloadAdapterEcas extends RecyclerView.Adapter<DownloadAdapterEcas.MyViewHolder> {


    private Context context;
    private ArrayList<EcasModel> ecasssoPojo;
    private DownloadEcas downloadEcas;

    public DownloadAdapterEcas(Context context, ArrayList<EcasModel> ecasssoPojo, DownloadEcas downloadEcas) {


        this.context = context;
        this.downloadEcas = downloadEcas;
        this.ecasssoPojo = ecasssoPojo;
    }

    /**
     * Implemented by the host; it receives the entry's oName as monthFolder and its sName as
     * downlaodName.
     */
    public interface DownloadEcas {
        void onClickDownloadEcas(String monthFolder, String downlaodName);
    }

    @Override
    public int getItemCount() {
        return ecasssoPojo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tv_month.setText(ecasssoPojo.get(position).getsName());
        // The listener is set again on every bind, so a recycled row reports the entry it is
        // showing now rather than the one it was first built for.
        holder.rl_download.setOnClickListener(view -> downloadEcas.onClickDownloadEcas(ecasssoPojo.get(position).getoName(), ecasssoPojo.get(position).getsName()));

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_files, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Looks up the label and the tappable layout once per inflated row, so binding does no
     * repeated findViewById searches.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {


        private FontTextView tv_month;
        private RelativeLayout rl_download;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_month = itemView.findViewById(R.id.tv_month);
            rl_download = itemView.findViewById(R.id.rl_download);
        }
    }
}
