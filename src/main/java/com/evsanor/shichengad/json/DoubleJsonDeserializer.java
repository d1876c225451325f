/*
 * Gson deserializer for Double that never fails the parse. Any element that cannot be read as a
 * double, such as a non-numeric string or an object, is logged and yields 0.
 */
package com.evsanor.shichengad.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class DoubleJsonDeserializer implements JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Double ret=0d;
        try{
            ret=json.getAsDouble();
        }catch (Exception e){
            LogUtils.logInfo("DoubleJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return ret;
    }
}
