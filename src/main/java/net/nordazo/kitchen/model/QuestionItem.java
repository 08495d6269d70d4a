/*
 * Mutable bean that pairs a report type with a report result. Each is kept both as an int code and
 * as a name string, and the setters store values as given, so nothing keeps a code and its name in
 * step.
 */
package net.nordazo.kitchen.model;

public class QuestionItem {

    /**
     * The int codes read as zero until set, since int fields default to zero.
     */
    private int reportType;
    private String reportTypeName;
    private int reportResult;
    private String reportResultName;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportResult() {
        return reportResult;
    }

    public void setReportResult(int reportResult) {
        this.reportResult = reportResult;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public String getReportResultName() {
        return reportResultName;
    }

    public void setReportResultName(String reportResultName) {
        this.reportResultName = reportResultName;
    }

}
