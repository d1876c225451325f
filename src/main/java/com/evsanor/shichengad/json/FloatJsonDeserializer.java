package com.evsanor.shichengad.json;

import c.b.d.j;
import c.b.d.k;
import c.b.d.l;
import c.b.d.p;

import java.lang.reflect.Type;

public class FloatJsonDeserializer implements k<Float> {
    @Override
    public Float a(l json, Type typeOfT, j context)
            throws p {
        // Any exception, including a null json, yields 0.0f, and nothing is logged.
        try{
            return json.u();
        }catch (Exception e){
            return 0.0f;
        }
    }
}
