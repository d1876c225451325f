package com.evsanor.shichengad.json;

import c.b.d.j;
import c.b.d.k;
import c.b.d.l;
import c.b.d.p;

import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class DoubleJsonDeserializer implements k<Double> {
    @Override
    public Double a(l json, Type typeOfT, j context)
            throws p {
        // Starts at 0, so any exception while reading, including a null json, returns 0 and is
        // only logged.
        Double ret=0d;
        try{
            ret=json.t();
        }catch (Exception e){
            LogUtils.logInfo("DoubleJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return ret;
    }
}
