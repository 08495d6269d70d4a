/*
 * Mutable holder for a single string, picReport, set and read with no checks.
 */
package net.nordazo.kitchen.model;

public class UpPicInfo {
    private String picReport;

    public String getPicReport() {
        return picReport;
    }

    public void setPicReport(String picReport) {
        this.picReport = picReport;
    }
}
