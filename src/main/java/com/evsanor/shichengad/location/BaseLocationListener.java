/*
 * Gives location listeners an empty onReceiveLocation, so subclasses override only the Baidu
 * callbacks they need.
 */
package com.evsanor.shichengad.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public abstract class BaseLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }
}
