/*
 * Mutable holder for two strings, a live name and a search name, each read and written through its
 * own getter and setter with no checks.
 */
package net.nordazo.kitchen.model;

public class FoodEvent {
   private String liveName;

   private String searchName;


    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
