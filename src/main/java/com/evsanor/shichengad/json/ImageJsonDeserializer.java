package com.evsanor.shichengad.json;

import c.b.d.j;
import c.b.d.k;
import c.b.d.l;
import c.b.d.o;
import c.b.d.p;

import com.evsanor.shichengad.bean.AttachmentBean;
import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class ImageJsonDeserializer implements k<AttachmentBean> {
    @Override
    public AttachmentBean a(l json, Type typeOfT, j context)
            throws p {
        try{
            // Only object input is mapped. Any other input, or any exception while reading the
            // fields, returns null.
            if(json.J()){
                AttachmentBean target=new AttachmentBean();
                o object=json.z();
                target.setAid((Long) context.b(object.U("aid"),long.class));
                target.setAttachment_thumb((String) context.b(object.U("attachment_thumb"),String.class));
                target.setAttachment((String) context.b(object.U("attachment"),String.class));
                target.setHeight((Integer) context.b(object.U("height"),int.class));
                target.setWidth((Integer) context.b(object.U("width"),int.class));
                // A filled bean that AttachmentBean.check rejects also becomes null, so callers
                // must handle null.
                return AttachmentBean.check(target)?target:null;
            }
        }catch (Exception e){
            LogUtils.logError("ImageJsonDeserializer-deserialize-error:"+(json!=null?json.toString():""));
        }
        return null;
    }
}
