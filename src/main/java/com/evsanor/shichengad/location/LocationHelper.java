/*
 * Wraps one Baidu LocationClient per instance. At construction the client gets a one-shot,
 * high-accuracy option that asks for address, description and POI data in bd09ll coordinates.
 * Callers register listeners and then call start, and results arrive through those listeners.
 * setOption stops a running client before swapping options and does not restart it, so start must
 * be called again. start and stop hold the lock and check isStarted, so repeated calls do nothing
 * extra; listener registration and option changes run without the lock.
 */
package com.evsanor.shichengad.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationClient locationClient = null;
    private LocationClientOption option;
    private LocationClientOption defaultOption;
    /**
     * Lock held by the constructor, start and stop, so starting and stopping from different
     * threads do not interleave.
     */
    private Object lock = new Object();
    public LocationHelper(Context context){
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }
    /**
     * Built lazily on first call and cached, so every later call returns the same object, and
     * changes a caller makes to it persist.
     */
    public LocationClientOption getDefaultOption(){
        if(defaultOption == null) {
            // 初始化声明
            defaultOption = new LocationClientOption();
            // 定位模式
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 坐标系
            defaultOption.setCoorType("bd09ll");
            // 实时定位间隔，设置为0，只会获取一次
            defaultOption.setScanSpan(0);
            // 获取服务和位置信息
            defaultOption.setIsNeedAddress(true);
            // 是否需要地址描述
            defaultOption.setIsNeedLocationDescribe(true);
            // 是否设置需要设备方向结果
            defaultOption.setNeedDeviceDirect(false);
            // 是否开启位置变化时发起定位请求（主动定位）
            defaultOption.setLocationNotify(false);
            // 设置退出时是否杀掉APP进程
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            // 是否需要POI列表
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
            // 是否使用GPS
            defaultOption.setOpenGps(true);
            // 是否需要海拔高度
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    /**
     * Returns the option last passed to setOption. Before that, it returns a fresh empty option
     * that was never applied to the client.
     */
    public LocationClientOption getOption(){
        if(option == null){
            option = new LocationClientOption();
        }
        return option;
    }

    public boolean isStarted(){
       return locationClient.isStarted();
    }
    
    /**
     * A null listener is rejected with false and nothing is registered.
     */
    public boolean registerListener(BDAbstractLocationListener listener){
        boolean isSuccess = false;
        if(listener != null){
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean checkHotSpotState(){
        return locationClient.requestHotSpotState();
    }

    /**
     * A null option returns false and leaves the client untouched. Otherwise a started client is
     * stopped and stays stopped after the new option is applied.
     */
    public boolean setOption(LocationClientOption loadOption){
        boolean isSuccess = false;
        if(loadOption != null){
            if(locationClient.isStarted()){
                locationClient.stop();
            }
            option = loadOption;
            locationClient.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void start(){
        synchronized (lock) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener){
        if(listener != null){
            locationClient.unRegisterLocationListener(listener);
        }
    }
}
