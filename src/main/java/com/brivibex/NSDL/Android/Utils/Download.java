/*
 * Carries one download's outcome across a broadcast as a Parcelable. DownloadService fills it and
 * receivers read it back through the getters. Sizes are whole megabytes, as DownloadService
 * computes them.
 */
package com.brivibex.NSDL.Android.Utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of a DownloadService download, sent in the "download" extra of the
 * MainActivity.MESSAGE_PROGRESS broadcast: 100 when done, 0 when failed.
 */
public class Download implements Parcelable {
    private int progress;
    private int currentFileSize;
    private int totalFileSize;
    private String type;
    private String outputFile;

    public Download() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, three ints and then two
     * strings; reordering either side alone would mix up the values.
     */
    protected Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
        type = in.readString();
        outputFile = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild a Download from an Intent extra.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
        // writeString accepts null, so type and outputFile may be unset when a failed download is
        // sent.
        dest.writeString(type);
        dest.writeString(outputFile);
    }
}
