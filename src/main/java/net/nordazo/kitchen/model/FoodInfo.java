/*
 * Read-only holder of an id, name and picHead string; no code here assigns the fields, so each
 * getter returns null unless they are filled by other means.
 */
package net.nordazo.kitchen.model;

public class FoodInfo {
    private String id;
    private String name;
    private String picHead;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicHead() {
        return picHead;
    }
}
