// Stand-in for the Baidu Location SDK (com.baidu.location, not served), so the app's location
// helper runs: one location result.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    /** Location type of a GPS fix. */
    public static final int TypeGpsLocation = 61;

    private int locType;
    private double latitude;
    private double longitude;
    private List<Poi> poiList;

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The places around the location; null when none were asked for or found. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
