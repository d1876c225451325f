/*
 * Gson deserializer for Float that silently turns any unreadable value, such as a non-numeric
 * string or an object, into 0.0f, and logs nothing.
 */
package com.evsanor.shichengad.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FloatJsonDeserializer implements JsonDeserializer<Float> {
    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try{
            return json.getAsFloat();
        }catch (Exception e){
            return 0.0f;
        }
    }
}
