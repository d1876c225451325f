// Stand-in for the Baidu Location SDK (com.baidu.location, not served): one place near a location
// (BDLocation.getPoiList).
package com.baidu.location;

public class Poi {
    private final String name;
    private final String addr;

    /** Same form as the SDK's: id, name, rank and tags are given but only name and addr kept. */
    public Poi(String id, String name, double rank, String tags, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
