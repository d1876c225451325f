/*
 * Holds the data for a file attachment in a chat message: a download flag, a file length, and
 * local and remote URLs. Each field has a plain getter and setter, and none of them validates its
 * input.
 */
package com.evsanor.shichengad.bean.chat;

public class FileMessageBodyBean {

    private boolean downloadStatus;
    /**
     * The length is stored as a String, so no number format is checked or converted here.
     */
    private String fileLength;
    private String localUrl;
    private String remoteUrl;

    public String getFileLength() {
        return fileLength;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public boolean isDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
