/*
 * Stores one report's fields; with no accessors or constructor, they are reachable only through
 * reflection or Java serialization.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class ReportBean implements Serializable {

    private String message;
    private String url;
    private String username;
    private long id;
    private long uid;
    private int num;
    private int fid;
    private String dateline;
    private String urlkey;

}
