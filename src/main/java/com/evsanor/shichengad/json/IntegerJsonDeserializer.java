package com.evsanor.shichengad.json;

import c.b.d.j;
import c.b.d.k;
import c.b.d.l;
import c.b.d.p;

import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class IntegerJsonDeserializer implements k<Integer> {
    @Override
    public Integer a(l json, Type typeOfT, j context)
            throws p {
        // Defaults to 0, so any exception while reading, including a null json, returns 0 and is
        // only logged.
        int result=0;
        try{
            result=json.v();
        }catch (Exception e){
            LogUtils.logInfo("IntegerJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return result;
    }
}
