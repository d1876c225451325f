package com.evsanor.shichengad.json;

import c.b.d.j;
import c.b.d.k;
import c.b.d.l;
import c.b.d.p;

import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class StringJsonDeserializer implements k<String> {
    @Override
    public String a(l json, Type typeOfT, j context)
            throws p {
        // Unlike the numeric deserializers, a failure here yields null rather than a default
        // value.
        String result=null;
        try{
            result=json.G();
        }catch (Exception e){
            LogUtils.logInfo("StringJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return result;
    }
}
