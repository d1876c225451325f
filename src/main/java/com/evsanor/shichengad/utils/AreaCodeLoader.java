package com.evsanor.shichengad.utils;

import android.content.Context;

import com.evsanor.shichengad.bean.AreaCodeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone area codes offered at login and registration, read from assets/areacode.json.
 */
public class AreaCodeLoader {

    static final String FILE_NAME = "areacode.json";

    /**
     * A new list on every call, in file order; empty when the file cannot be read.
     */
    public static List<AreaCodeBean> load(Context context) {
        Reader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8");
            List<AreaCodeBean> list = new Gson().fromJson(reader, new TypeToken<List<AreaCodeBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileCopier.closeQuietly(reader);
        }
        return new ArrayList<>();
    }
}
