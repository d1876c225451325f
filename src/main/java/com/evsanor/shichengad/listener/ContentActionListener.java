package com.evsanor.shichengad.listener;

/**
 * Callback for viewing a user by uid and previewing an image path.
 */
public interface ContentActionListener {
    void viewUser(String uid);
    void showImagePreview(String imagePath);
}
