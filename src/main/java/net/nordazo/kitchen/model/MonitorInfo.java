/*
 * Read-only description of one monitor: its name, a default picture, the monitorNoHd and
 * monitorReplay strings and an access token. Being Serializable, the whole object can be put into
 * an Intent or Bundle extra.
 */
package net.nordazo.kitchen.model;

import java.io.Serializable;

public class MonitorInfo implements Serializable {
    private String monitorName;
    private String defaultPic;
    private String monitorNoHd;
    private String monitorReplay;
    private String accessToken;

    public String getMonitorName() {
        return monitorName;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public String getMonitorNoHd() {
        return monitorNoHd;
    }

    public String getMonitorReplay() {
        return monitorReplay;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
