/*
 * Tracks one view property animation. The shared listener makes the view visible as the animation
 * starts when the target set through setVisibility() is VISIBLE. It also keeps an animating flag
 * that is true from start until end.
 */
package com.evsanor.shichengad.main.forum.forumdisplay;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.evsanor.shichengad.utils.ViewUtil;

public class ViewAnimHelper {
    private int visibility;
    private boolean animating = false;
    private ViewPropertyAnimatorListener animatorListener = new ViewPropertyAnimatorListener() {


        @Override
        public void onAnimationStart(View view) {
            if(visibility == View.VISIBLE){
                ViewUtil.showView(view);
            }
            animating = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    public ViewPropertyAnimatorListener getAnimatorListener(){
        return animatorListener;
    }

    public boolean isAnimating(){
        return animating;
    }

    /**
     * Must be set before the animation starts, since onAnimationStart reads it.
     */
    public void setVisibility(int   visibility){
        this.visibility = visibility;
    }

}
