package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Video address the server accepted for a post.
 */
public class CheckVideoUrlBean implements Serializable {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
