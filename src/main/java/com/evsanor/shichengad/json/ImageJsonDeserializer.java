/*
 * Gson deserializer that builds an AttachmentBean from the aid, attachment_thumb, attachment,
 * height and width fields of a JSON object, using the supplied context for each field. A
 * non-object element yields null. A built bean is returned only if AttachmentBean.check accepts
 * it; otherwise the result is null.
 */
package com.evsanor.shichengad.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import com.evsanor.shichengad.bean.AttachmentBean;
import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class ImageJsonDeserializer implements JsonDeserializer<AttachmentBean> {
    @Override
    public AttachmentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try{
            if(json.isJsonObject()){
                AttachmentBean target=new AttachmentBean();
                JsonObject object=json.getAsJsonObject();
                target.setAid((Long) context.deserialize(object.get("aid"),long.class));
                target.setAttachment_thumb((String) context.deserialize(object.get("attachment_thumb"),String.class));
                target.setAttachment((String) context.deserialize(object.get("attachment"),String.class));
                target.setHeight((Integer) context.deserialize(object.get("height"),int.class));
                target.setWidth((Integer) context.deserialize(object.get("width"),int.class));
                return AttachmentBean.check(target)?target:null;
            }
        }catch (Exception e){
            // Any failure while reading the fields is logged as an error and ends in the null
            // returned below, so one bad attachment does not fail the whole parse.
            LogUtils.logError("ImageJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return null;
    }
}
