/*
 * Holds the data for one drawer row: the text shown for header, description and count, a drawable
 * resource id for the logo, and two flags that decide whether the row has a child list and whether
 * a divider is drawn. It is filled either by the six-argument constructor or by the setters after
 * the empty one.
 */
package com.brivibex.NSDL.Android.Drawer;

public class ModelClass {

    int logo;

    String qrcode,header, desc, count;
    /**
     * isExpanded means the row can open a child list, not that the list is open now.
     */
    boolean isExpanded, isDivided;

    public ModelClass() {
    }


    public String getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeader() {
        return header;
    }

    public int getLogo() {
        return logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public boolean isDivided() {
        return isDivided;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDivided(boolean divided) {
        isDivided = divided;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public ModelClass(String header, String desc, String count, int logo, boolean isExpanded, boolean isDivided) {
        this.header = header;
        this.desc = desc;
        this.count = count;
        this.logo = logo;
        this.isExpanded = isExpanded;
        this.isDivided = isDivided;
    }
}
