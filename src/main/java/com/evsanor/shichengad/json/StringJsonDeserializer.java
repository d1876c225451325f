/*
 * Gson deserializer for String that never fails the parse. A number primitive such as 5 gives "5";
 * an element that has no string form, such as an object, is logged and yields null rather than an
 * empty string.
 */
package com.evsanor.shichengad.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class StringJsonDeserializer implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String result=null;
        try{
            result=json.getAsString();
        }catch (Exception e){
            LogUtils.logInfo("StringJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return result;
    }
}
