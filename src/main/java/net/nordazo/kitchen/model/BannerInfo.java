/*
 * Holds one news item as Gson fills it from the server's JSON. There are only getters, so the
 * values come from parsing alone.
 */
package net.nordazo.kitchen.model;

public class BannerInfo {
    private String picPath;
    private String url;
    private String title;
    private String showTime;
    private String keyWords;
    private int version;

    public String getPicPath() {
        return picPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public int getVersion() {
        return version;
    }
}
