package com.evsanor.shichengad.main.media.camera;

public interface CameraContract  {

    interface CameraPresenter {
        void setCallback(CameraCallback callback);

        void requestExternalStorage();

        void requestCamera();

        void release();
    }

    /**
     * Reports either a denied camera permission or a successfully opened camera.
     */
    interface CameraCallback {
        void onCameraPermissionDenied();

        void onOpenCameraSuccess();
    }
}
