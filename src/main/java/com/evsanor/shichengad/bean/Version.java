package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Update information: the newest version and where to download it.
 */
public class Version implements Serializable {
    private int versioncode;
    private String versionname;
    private String message;
    private String downloadurl;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
