/*
 * Mutable bean that groups a dining id and name with a list of UpPicInfo entries and a list of
 * QuestionItem entries. Every field is null until set, and the list setters keep the caller's
 * ArrayList reference.
 */
package net.nordazo.kitchen.model;

import java.util.ArrayList;

public class UpJson {

    private String diningId;
    private String diningName;

    private ArrayList<UpPicInfo> picList;
    /**
     * Same QuestionItem type that RecordDetailInfo uses for its detail list.
     */
    private ArrayList<QuestionItem> detailList;

    public String getDiningId() {
        return diningId;
    }

    public void setDiningId(String diningId) {
        this.diningId = diningId;
    }

    public String getDiningName() {
        return diningName;
    }

    public void setDiningName(String diningName) {
        this.diningName = diningName;
    }

    public ArrayList<UpPicInfo> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<UpPicInfo> picList) {
        this.picList = picList;
    }

    public ArrayList<QuestionItem> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<QuestionItem> detailList) {
        this.detailList = detailList;
    }
}
