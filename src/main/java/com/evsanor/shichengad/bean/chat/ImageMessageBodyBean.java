/*
 * Extends the file message body with image data: the width and height as doubles, plus the
 * download status, local and remote paths and secret key of a thumbnail. The inherited fields
 * still hold the values for the full file, so an image carries both sets of locations.
 */
package com.evsanor.shichengad.bean.chat;

public class ImageMessageBodyBean extends FileMessageBodyBean {

    private double height;
    /**
     * This is an int, unlike the inherited boolean downloadStatus, and this class places no range
     * on its values.
     */
    private int thumbnailDownloadStatus;
    private String thumbnailLocalPath;
    private String thumbnailRemotePath;
    private String thumbnailSecretKey;
    private double width;


    public double getHeight() {
        return height;
    }

    public int getThumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public String getThumbnailRemotePath() {
        return thumbnailRemotePath;
    }

    public String getThumbnailSecretKey() {
        return thumbnailSecretKey;
    }

    public double getWidth() {
        return width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
        this.thumbnailDownloadStatus = thumbnailDownloadStatus;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public void setThumbnailRemotePath(String thumbnailRemotePath) {
        this.thumbnailRemotePath = thumbnailRemotePath;
    }

    public void setThumbnailSecretKey(String thumbnailSecretKey) {
        this.thumbnailSecretKey = thumbnailSecretKey;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
