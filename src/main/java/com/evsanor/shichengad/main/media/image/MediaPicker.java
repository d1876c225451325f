package com.evsanor.shichengad.main.media.image;

/**
 * One request to the image picker (SelectImageActivity.show): how many images, whether the camera
 * is offered, an optional crop size, and the callback that receives the picked images as paths of
 * files in the cache.
 */
public class MediaPicker {
    private int selectCount = 1;
    private boolean multiSelect;
    private boolean hasCamera;
    private int cropWidth;
    private int cropHeight;
    private ImageSelectCallback callback;

    public int getSelectCount() {
        return selectCount;
    }

    /** True when more than one image may be picked. */
    public boolean isMultiSelect() {
        return multiSelect || selectCount > 1;
    }

    public boolean isHasCamera() {
        return hasCamera;
    }

    /** 0 when the picked images are kept uncropped. */
    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public ImageSelectCallback getCallback() {
        return callback;
    }

    public interface ImageSelectCallback {
        /** Paths of the picked images, at least one, in the order they were picked. */
        void doSelected(String[] paths);
    }

    public static class ImagePickerBuilder {
        private final MediaPicker picker = new MediaPicker();

        public ImagePickerBuilder setSelectCount(int count) {
            picker.selectCount = count;
            return this;
        }

        public ImagePickerBuilder setMultiSelect(boolean multiSelect) {
            picker.multiSelect = multiSelect;
            return this;
        }

        public ImagePickerBuilder setHasCamera(boolean hasCamera) {
            picker.hasCamera = hasCamera;
            return this;
        }

        /** Each picked image is cut to this aspect ratio around its centre and scaled to this size. */
        public ImagePickerBuilder setCropSize(int width, int height) {
            picker.cropWidth = width;
            picker.cropHeight = height;
            return this;
        }

        public ImagePickerBuilder setCallback(ImageSelectCallback callback) {
            picker.callback = callback;
            return this;
        }

        public MediaPicker build() {
            return picker;
        }
    }
}
