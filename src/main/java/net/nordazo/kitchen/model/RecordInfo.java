/*
 * Mutable bean for one row of a record list: an id, a dining name, a reporting user's name, a
 * report result and a report time. All five are strings with no checks in the setters.
 */
package net.nordazo.kitchen.model;

public class RecordInfo {

    private String id;
    private String diningName;
    private String reportUserName;
    private String reportResult;
    /**
     * Held as raw text with no parsing here, so its format is whatever the caller set.
     */
    private String reportTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiningName() {
        return diningName;
    }

    public void setDiningName(String diningName) {
        this.diningName = diningName;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public String getReportResult() {
        return reportResult;
    }

    public void setReportResult(String reportResult) {
        this.reportResult = reportResult;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
}
