/*
 * Lists DownloadSftModelQuarter entries as download rows, using the same row_download_files layout
 * as the eCAS adapter. Each row shows the entry's main filename. A tap on its download area passes
 * that same filename to the DownloadSft callback supplied at construction. The model is read for
 * nothing else, so the visible label and the callback argument are always the same string.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Models.DownloadSftModelQuarter;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;

public class DownloadAdapterQuarter extends RecyclerView.Adapter<DownloadAdapterQuarter.MyViewHolder> {


    private Context context;
    private ArrayList<DownloadSftModelQuarter> downloadSftModels;
    private DownloadSft downloadSft;

    public DownloadAdapterQuarter(Context context, ArrayList<DownloadSftModelQuarter> downloadSftModels, DownloadSft downloadSft) {


        this.context = context;
        this.downloadSftModels = downloadSftModels;
        this.downloadSft = downloadSft;
    }

    /**
     * Implemented by the host; the string it receives is the entry's main filename, whatever the
     * parameter name suggests.
     */
    public interface DownloadSft {
        void onClickQuarter(String date);
    }

    @Override
    public int getItemCount() {
        return downloadSftModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tv_month.setText(downloadSftModels.get(position).getMainFilename());
        // Set again on every bind, so when RecyclerView reuses this row for another quarter a tap
        // reports the filename now on screen.
        holder.rl_download.setOnClickListener(view -> downloadSft.onClickQuarter(downloadSftModels.get(position).getMainFilename()));


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_files, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Caches the label and the tappable layout once per inflated row, so each bind only sets text
     * and a listener.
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
