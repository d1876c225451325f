/*
 * Inflates a small weather layout holding one text view. On the first instance built, it also
 * fills a map, shared by all instances, from lower-case condition phrases to weather drawable ids.
 * updateLocation receives the coordinates that HomeMenuPanel passes in whenever its ten-minute
 * throttle allows.
 */
package com.evsanor.shichengad.widget.homemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.shichengad.R;

import java.util.HashMap;

public class HomeMenuWeather extends FrameLayout {
    /**
     * Static, so the table is built once per process; the isEmpty check in the constructor stops
     * later instances from repeating the puts. Keys are exact lower-case phrases, so a lookup with
     * different casing or spacing finds no entry.
     */
    private static final HashMap<String, Integer> iconMap = new HashMap<>();

    private TextView weatherText;

    public HomeMenuWeather(Context context) {
        this(context, null);
    }

    public HomeMenuWeather(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMenuWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_home_menu_weather, this);
        weatherText = (TextView) findViewById(R.id.tv_weather);

        if (iconMap.isEmpty()) {
            iconMap.put("cloudy", R.drawable.ic_weather_cloudy);
            iconMap.put("fair", R.drawable.ic_weather_fair);
            iconMap.put("fair warm", R.drawable.ic_weather_fair_warm);
            iconMap.put("hazy", R.drawable.ic_weather_hazy);
            iconMap.put("heavy rain", R.drawable.ic_weather_heavy_rain);
            iconMap.put("heavy showers", R.drawable.ic_weather_heavy_showers);
            iconMap.put("heavy thundery showers", R.drawable.ic_weather_heavy_thundery_showers);
            iconMap.put("light rain", R.drawable.ic_weather_light_rain);
            iconMap.put("light showers", R.drawable.ic_weather_light_showers);
            iconMap.put("mist", R.drawable.ic_weather_mist);
            iconMap.put("moderate rain", R.drawable.ic_weather_moderate_rain);
            iconMap.put("partly cloudy", R.drawable.ic_weather_partly_cloudy);
            iconMap.put("passing showers", R.drawable.ic_weather_passing_showers);
            iconMap.put("showers", R.drawable.ic_weather_showers);
            iconMap.put("slightly hazy", R.drawable.ic_weather_slightly_hazy);
            iconMap.put("thundery showers", R.drawable.ic_weather_thundery_showers);
            iconMap.put("thundery showers with gusty winds", R.drawable.ic_weather_thundery_showers_with_gusty_winds);
            iconMap.put("windy", R.drawable.ic_weather_windy);
        }
    }

    /**
     * Called by HomeMenuPanel.updateWeather at most once every ten minutes unless forced; latitude
     * and longitude may be null if refreshWeather runs before any coordinates were stored.
     */
    public void updateLocation(Double latitude, Double longitude) {
    }


}
