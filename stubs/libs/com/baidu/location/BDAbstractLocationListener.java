// Stand-in for the Baidu Location SDK (com.baidu.location, not served), so the app's location
// helper runs: receives location results.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
