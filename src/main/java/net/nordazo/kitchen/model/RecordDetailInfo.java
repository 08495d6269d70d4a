/*
 * Mutable bean for one record's detail: a dining name, a report result held as a string, a list of
 * QuestionItem entries and a list of TypeInfo entries. The list setters keep the caller's
 * ArrayList reference itself, so later changes made through that reference show up in the getters.
 */
package net.nordazo.kitchen.model;

import java.util.ArrayList;

public class RecordDetailInfo {

    private String diningName;
    private String reportResult;
    /**
     * Null until set, so the getters can return null rather than an empty list.
     */
    private ArrayList<QuestionItem> detailMapList;
    private ArrayList<TypeInfo> picMapList;

    public String getDiningName() {
        return diningName;
    }

    public void setDiningName(String diningName) {
        this.diningName = diningName;
    }

    public String getReportResult() {
        return reportResult;
    }

    public void setReportResult(String reportResult) {
        this.reportResult = reportResult;
    }

    public ArrayList<QuestionItem> getDetailMapList() {
        return detailMapList;
    }

    public void setDetailMapList(ArrayList<QuestionItem> detailMapList) {
        this.detailMapList = detailMapList;
    }

    public ArrayList<TypeInfo> getPicMapList() {
        return picMapList;
    }

    public void setPicMapList(ArrayList<TypeInfo> picMapList) {
        this.picMapList = picMapList;
    }
}
