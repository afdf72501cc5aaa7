/*
 * Pairs a main file name with a split file name; the constructor sets both, and either can be
 * replaced through its setter.
 */
package com.brivibex.NSDL.Android.Models;

public class DownloadSftModel {
    private String mainFilename,splitFilename;

    /**
     * The main name comes first and the split name second; both are Strings, so swapped arguments
     * still compile.
     */
    public DownloadSftModel(String mainFilename, String splitFilename) {
        this.mainFilename = mainFilename;
        this.splitFilename=splitFilename;
    }

    public String getMainFilename() {
        return mainFilename;
    }

    public String getSplitFilename() {
        return splitFilename;
    }

    public void setMainFilename(String mainFilename) {
        this.mainFilename = mainFilename;
    }

    public void setSplitFilename(String splitFilename) {
        this.splitFilename = splitFilename;
    }
}
