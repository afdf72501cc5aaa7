/*
 * Holds a single main file name, set by the constructor and replaceable through its setter.
 */
package com.brivibex.NSDL.Android.Models;

public class DownloadSftModelQuarter {
    private String mainFilename;

    public DownloadSftModelQuarter(String mainFilename) {
        this.mainFilename = mainFilename;
    }

    public String getMainFilename() {
        return mainFilename;
    }

    public void setMainFilename(String mainFilename) {
        this.mainFilename = mainFilename;
    }
}
