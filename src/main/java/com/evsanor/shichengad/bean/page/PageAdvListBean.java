/*
 * A PageBean page of T that also carries an AdvTypeBean typeinfo field.
 */
package com.evsanor.shichengad.bean.page;

import com.evsanor.shichengad.bean.AdvTypeBean;
import com.evsanor.shichengad.bean.base.PageBean;

public class PageAdvListBean<T> extends PageBean<T> {
    private AdvTypeBean typeinfo;
}
