/*
 * Locating starts in initData at once when the fine-location permission is granted, or else after
 * the permission dialog is answered. The first fix stops the helper, hides the loading layout and
 * hands the adapter the places with the coordinates as strings. The location SDK's Poi list is
 * turned into the entity type the adapter takes by building the matching JSON and reading it back
 * with Gson. On destroy the listener is unregistered and the helper stopped, so no late fix
 * reaches the adapter.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActionBarActivity;
import com.evsanor.shichengad.bean.LocationPoiEntity;
import com.evsanor.shichengad.location.BaseLocationListener;
import com.evsanor.shichengad.location.LocationHelper;
import com.evsanor.shichengad.ui.adapter.PoiChooseAdapter;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Place picker of the post editor: locates the device once and lists the places around it. The
 * result (set by PoiChooseAdapter) carries poi_name, latitude and longitude; the first row returns
 * "显示位置" with empty coordinates, meaning no location.
 */
public class PostChoosePoiActivity extends BaseActionBarActivity {
    /**
     * This code is compared in onRequestPermissionsResult to tell this request from others.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 4;
    /**
     * Both permissions are requested together, but only the first (fine) is checked before asking.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private EmptyLayout mErrorLayout;
    private PoiChooseAdapter adapter;
    private LocationHelper locationHelper;

    /**
     * The listener is built with the activity, so the same instance is registered in initData and
     * unregistered in onDestroy.
     */
    private final BaseLocationListener locationListener = new BaseLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on the first fix keeps later fixes from replacing the list while the user
            // is choosing from it.
            locationHelper.stop();
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setPois(toPois(location), String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_choose_poi;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mErrorLayout = findViewById(R.id.error_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiChooseAdapter(this, 0, new Handler(Looper.getMainLooper()), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading state stays until a location arrives; if none arrives, it is never hidden.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        locationHelper = new LocationHelper(getApplicationContext());
        // The listener is registered before start so the first fix cannot be missed.
        locationHelper.registerListener(locationListener);
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            locationHelper.start();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_LOCATION_PERMISSION);
        }
    }

    /** Locates whatever the answer: without the permission the location comes from the network. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read, so a denial starts locating just as a grant does; results for
        // other request codes are ignored.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            locationHelper.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is null when the activity is destroyed before initData ran.
        if (locationHelper != null) {
            // Unregistering comes first so a fix delivered during the stop cannot touch the
            // adapter or views of a destroyed screen.
            locationHelper.unregisterListener(locationListener);
            locationHelper.stop();
        }
        super.onDestroy();
    }

    /** The places of the location, as a place-search result; none when locating failed. */
    private static java.util.List<LocationPoiEntity.ResultEntity.PoisEntity> toPois(BDLocation location) {
        // The JSON built here has the shape {"result":{"pois":[{"name":…,"addr":…}]}}, the same
        // nesting as LocationPoiEntity, so Gson can fill it.
        JsonArray pois = new JsonArray();
        if (location.getPoiList() != null) {
            for (Poi poi : location.getPoiList()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", poi.getName());
                // A missing address becomes an empty string, while the name is copied as it is.
                item.addProperty("addr", poi.getAddr() == null ? "" : poi.getAddr());
                pois.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("pois", pois);
        JsonObject entity = new JsonObject();
        entity.add("result", result);
        // Two Poi entries give a list of two PoisEntity holding only name and addr; their other
        // fields keep Gson's defaults.
        return new Gson().fromJson(entity, LocationPoiEntity.class).getResult().getPois();
    }
}
