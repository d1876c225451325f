/*
 * Shows a message banner that slides down, stays for four seconds and slides back up. setWarnMsg
 * sets the text, creates the Handler and both animations on first use, and starts the slide-in
 * only when the view is not already visible. The slide-in makes the view visible as it starts, and
 * when it ends schedules the slide-out four seconds later. The slide-out sets GONE when done, so
 * the next message plays the whole sequence again.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.shichengad.R;

public class WarningView extends RelativeLayout {

	private Context context;
	private Handler handler;
	/**
	 * Created by initAnimations, so both stay null until the first setWarnMsg.
	 */
	private TranslateAnimation inAnimation;
	private TranslateAnimation outAnimation;
	private View rootView;
	private TextView messageView;
	
	public WarningView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public WarningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public WarningView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaches the layout to this view and keeps its text view, so setWarnMsg works right
		// after construction.
		rootView = inflater.inflate(R.layout.warning_view, this);
		messageView = (TextView)rootView.findViewById(R.id.warning_text);
	}

    private void initAnimations() {
        // Moves from one own height above its place (-1.0 relative to self) down into place in 500
        // ms; outAnimation reverses this in 400 ms.
        inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(500);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        // Skips the slide-out if the slide-in has been restarted and has not
                        // finished yet.
                        if(inAnimation.hasEnded()) {
                            startAnimation(outAnimation);
                        }
                    }
                };
                handler.postDelayed(run, 4000);
            }
        });

        outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        outAnimation.setDuration(400);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                setVisibility(View.GONE);
            }
        });
    }

    public void setStyle(int style) {
        // Drops the current banner and its text before inflating the chosen layout; any style
        // other than 2 uses the first layout.
        removeAllViews();
        switch (style) {
            case 1:
                LayoutInflater inflater = LayoutInflater.from(context);
                rootView = inflater.inflate(R.layout.warning_view, this);
                messageView = (TextView)rootView.findViewById(R.id.warning_text);
                break;
            case 2:
                inflater = LayoutInflater.from(context);
                rootView = inflater.inflate(R.layout.warning_view2, this);
                messageView = (TextView)rootView.findViewById(R.id.warning_text);
                break;
            default:
                inflater = LayoutInflater.from(context);
                rootView = inflater.inflate(R.layout.warning_view, this);
                messageView = (TextView)rootView.findViewById(R.id.warning_text);
                break;
        }
    }
	

	public void setWarnMsg(int rid) {
		messageView.setText(context.getResources().getText(rid));
		if(handler == null) {
			handler = new Handler();
			initAnimations();
		}
		// While the banner is showing, only the text changes and the hide already scheduled is not
		// postponed.
		if(getVisibility() != View.VISIBLE) {
			startAnimation(inAnimation);
		}
	}
	
	public void setWarnMsg(String message) {
		messageView.setText(message);
		if(handler ==  null) {
			handler = new Handler();
			initAnimations();
		}
		if(getVisibility() != View.VISIBLE) {
			startAnimation(inAnimation);
		}
	}
}
