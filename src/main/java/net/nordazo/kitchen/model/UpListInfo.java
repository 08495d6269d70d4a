/*
 * Mutable bean holding two TypeInfo lists, one for report results and one for report types, each
 * null until its setter is called and stored by reference.
 */
package net.nordazo.kitchen.model;

import java.util.ArrayList;

public class UpListInfo {

    private ArrayList<TypeInfo> reportResultList;
    private ArrayList<TypeInfo> reportTypeList;

    public ArrayList<TypeInfo> getReportTypeList() {
        return reportTypeList;
    }

    public void setReportTypeList(ArrayList<TypeInfo> reportTypeList) {
        this.reportTypeList = reportTypeList;
    }

    public ArrayList<TypeInfo> getReportResultList() {
        return reportResultList;
    }

    public void setReportResultList(ArrayList<TypeInfo> reportResultList) {
        this.reportResultList = reportResultList;
    }
}
