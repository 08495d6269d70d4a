/*
 * Holds one place's detail as Gson parses it: identity, map position, contact, head pictures and
 * three lists of PictureInfo. The fields have getters only.
 */
package net.nordazo.kitchen.model;

import java.util.ArrayList;
import java.util.List;

public class FoodDetailInfo {
    private String id;
    private String name;
    /**
     * lat and lng are 0.0 when the JSON omits them, while the list fields stay null in that case.
     */
    private double lat;
    private double lng;
    private String linkPerson;
    private String linkPhone;
    private String address;
    /**
     * getPicHeadList and the three list getters return these lists themselves, so a caller's
     * change to a returned list changes this object.
     */
    private List<String> picHeadList;
    private ArrayList<PictureInfo> businessList;
    private ArrayList<PictureInfo> foodList;
    private ArrayList<PictureInfo> healthList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLinkPerson() {
        return linkPerson;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getPicHeadList() {
        return picHeadList;
    }

    public ArrayList<PictureInfo> getBusinessList() {
        return businessList;
    }

    public ArrayList<PictureInfo> getFoodList() {
        return foodList;
    }

    public ArrayList<PictureInfo> getHealthList() {
        return healthList;
    }
}
