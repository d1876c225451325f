/*
 * Wraps the UserBean of a profile response; getUser is null until setUser or a deserializer fills
 * it.
 */
package com.evsanor.shichengad.bean.page;

import com.evsanor.shichengad.bean.UserBean;
import java.io.Serializable;

/**
 * Result of the profile call.
 */
public class PageUserSpaceBean implements Serializable {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
