/*
 * Gson deserializer for Integer that never fails the parse. A string such as "12" gives 12, while
 * an unreadable value such as "abc" or an object is logged and becomes 0.
 */
package com.evsanor.shichengad.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class IntegerJsonDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        int result=0;
        try{
            result=json.getAsInt();
        }catch (Exception e){
            LogUtils.logInfo("IntegerJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return result;
    }
}
