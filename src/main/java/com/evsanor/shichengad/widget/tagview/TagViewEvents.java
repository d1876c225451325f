package com.evsanor.shichengad.widget.tagview;

/**
 * Events of the tags in a TagContainerLayout.
 */
public class TagViewEvents {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /** Tags of this layout have no cross, so this is not called by it. */
        void onTagCrossClick(int position);

        /** Tags of this layout cannot be dragged, so this is not called by it. */
        void onSelectedTagDrag(int position, String text);
    }
}
