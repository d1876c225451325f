package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Update information (extends/check_update): the newest version's code, its change notes and where
 * to download it.
 */
public class Version implements Serializable {
    private int versioncode;
    private String updateinfo;
    private String downloadurl;

    public int getVersioncode() {
        return versioncode;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
