/*
 * Describes one tab through the FlycoTabLayout CustomTabEntity interface: the three overridden
 * getters supply the title and icon resources, while getTabType and getTabId expose the extra type
 * and id fields.
 */
package com.evsanor.shichengad.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public String title;
    public String subTitle;
    public String type;
    public int selectedIcon;
    public int unSelectedIcon;
    public int id;

    public TabEntity(String type, String title, int id, int selectedIcon, int unSelectedIcon) {
        this.type = type;
        this.title = title;
        this.id = id;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * Leaves both icon fields at 0 and, like the other constructor, leaves subTitle null; the
     * fields are public, so callers may set them afterwards.
     */
    public TabEntity(String type, String title, int id) {
        this.type = type;
        this.title = title;
        this.id = id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public String getTabType() {
        return type;
    }

    public int getTabId() {
        return id;
    }
}
