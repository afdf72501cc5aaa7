/*
 * Lists downloadable files in a RecyclerView, one row per DownloadSftModel, showing its split
 * filename. Tapping a row hands that model's main and split filenames to the DownloadSft callback
 * given to the constructor, leaving the download itself to that callback.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Models.DownloadSftModel;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DownloadSftModel> downloadSftModels;
    private DownloadSft downloadSft;

    public DownloadAdapter(Context context, ArrayList<DownloadSftModel> downloadSftModels, DownloadSft downloadSft) {

        this.context = context;
        this.downloadSftModels = downloadSftModels;
        this.downloadSft = downloadSft;
    }

    @Override
    public int getItemCount() {
        return downloadSftModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_month.setText(downloadSftModels.get(position).getSplitFilename());
        // The listener keeps the position from this bind, and a rebind replaces the listener, so a
        // tap uses the model at that index in the list.
        holder.rl_download.setOnClickListener(v -> {
            downloadSft.onClickDownload(downloadSftModels.get(position).getMainFilename(),
                    downloadSftModels.get(position).getSplitFilename());
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_download_files, parent, false);
        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private FontTextView tv_month;
        private RelativeLayout rl_download;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_month = itemView.findViewById(R.id.tv_month);
            rl_download = itemView.findViewById(R.id.rl_download);

        }
    }

    /**
     * Callback the hosting screen supplies to receive the main and split filenames of the tapped
     * row.
     */
    public interface DownloadSft {
        public void onClickDownload(String mainfilename, String splitfilename);
    }
}
