/*
 * Draws a ring with a coloured arc on top, either as a spinning indicator or as a fixed progress
 * arc. A main-thread Handler drives the spin: while running is true, each message adds 10 to
 * progress, invalidates and posts the next message with no delay. onDraw then uses progress as the
 * start angle of a 320-degree arc. When running is false, onDraw sweeps progress degrees clockwise
 * from the top, so setProgress, pauseAnimation and resetProgress shape that static arc.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evsanor.shichengad.R;

public class CircleProgressBar extends View {

	public boolean running = false;

	private Handler handler = new Handler() {

		// Each message redraws the view. While running, it also queues the next message, so the
		// loop repeats as fast as the queue allows until running is cleared or stopAnimation
		// removes pending messages.
		public void handleMessage(Message message) {
			CircleProgressBar.this.invalidate();
			if (CircleProgressBar.this.running) {
				CircleProgressBar.this.progress += 10;
				// Wraps only past 360: 350 becomes 360 and is kept, then 370 resets to 0.
				if (progress > 360) {
					progress = 0;
				}
				CircleProgressBar.this.handler.sendEmptyMessageDelayed(0, 0);
			}
		}
	};

	private Paint paint = new Paint();
	/**
	 * 圆环的颜色
	 */
	private int circleColor;
	/**
	 * 圆环进度的颜色
	 */
	private int progressColor;
	/**
	 * 文字的颜色
	 */
	private int textColor;
	/**
	 * 文字的大小
	 */
	private float textSize;
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	/**
	 * 圆环进度的最大值
	 */
	private int max;
	/**
	 * 当前进度
	 */
	private int progress;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	/**
	 * 直接调用进度条不动
	 */
	public void pauseAnimation() {
		running = false;
		// A value past 360 left by the spin restarts at 0. The single message then only
		// invalidates, because running is already false, so the static arc is drawn.
		if (progress > 360) {
			progress = 0;
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * 重置进度
	 */
	public void resetProgress() {
		progress = 0;
		CircleProgressBar.this.invalidate();
	}

	public void startAnimation() {
		running = true;
		handler.sendEmptyMessage(0);
	}

	/**
	 * Removing queued messages ends the loop at once; progress is zeroed, but no redraw is
	 * requested here.
	 */
	public void stopAnimation() {
		running = false;
		progress = 0;
		handler.removeMessages(0);
	}

	public int getCricleColor() {
		return circleColor;
	}

	public int getCricleProgressColor() {
		return progressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both coordinates use half the width. The stroke is centred on the radius, so half its
		// width is subtracted to keep it inside; width 100 and roundWidth 5 give radius (int)47.5
		// = 47.
		int center = getWidth() / 2;
		int radius = (int) (center - roundWidth / 2); // 圆环的半径

		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);

		// 用于定义的圆弧的形状和大小的界限
		if (running) {
			paint.setStrokeWidth(roundWidth);
			paint.setColor(progressColor);
			RectF oval = new RectF(center - radius, center - radius,
					center + radius, center + radius);
			paint.setStyle(Paint.Style.STROKE);
			// Start angle -90 is the top; adding progress turns a fixed 320-degree arc clockwise,
			// leaving a 40-degree gap that moves with each tick.
			canvas.drawArc(oval, progress - 90, 320, false, paint); // 根据进度画圆弧
		} else {
			paint.setStrokeWidth(roundWidth);
			paint.setColor(progressColor);
			RectF oval = new RectF(center - radius, center - radius,
					center + radius, center + radius);
			paint.setStyle(Paint.Style.STROKE);
			// Treats progress as degrees whatever max is; with the default max of 360,
			// setProgress(90) draws a quarter ring.
			canvas.drawArc(oval, -90, progress, false, paint); // 根据进度画圆弧
		}
	}

	/**
	 * 设置进度圆环颜色
	 */
	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	/**
	 * 设置进度圆环进度颜色
	 */
	public void setCricleProgressColor(int cricleProgressColor) {
		this.progressColor = cricleProgressColor;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress) {
		// Negative values throw and values above max are clamped to max. postInvalidate allows
		// calls from a non-UI thread.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	/**
	 * 设置圆环的宽度
	 */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	/**
	 * 设置进度的文字颜色
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 设置进度的文字大小
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes are read by position, with defaults of a red ring, green arc and text, text
		// size 15, ring width 5 and max 360. recycle must follow the last read.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		// 获取自定义属性和默认值
		circleColor = mTypedArray.getColor(0, Color.RED);
		progressColor = mTypedArray.getColor(2, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth = mTypedArray.getDimension(5, 5);
		max = mTypedArray.getInteger(1, 360);

		mTypedArray.recycle();
	}

}
