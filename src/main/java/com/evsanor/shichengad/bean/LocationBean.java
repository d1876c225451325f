package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Place attached to a thread: its name and map coordinates, all as text.
 */
public class LocationBean implements Serializable {
    private String location;
    private String mapx;
    private String mapy;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMapx() {
        return mapx;
    }

    public String getMapy() {
        return mapy;
    }
}
