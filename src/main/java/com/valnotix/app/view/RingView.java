/*
 * Draws a progress ring in a custom view, with up to two horizontally centred text lines. The
 * constructor reads ring width, colors, progress bounds, direction and text attributes from XML
 * into a private RingBean, which also owns the one shared Paint. onMeasure derives the centre and
 * radius from the smaller side. onDraw uses them to stroke a full background circle, then a
 * foreground arc proportional to nowProgress over maxProgress, then the two texts. The progress
 * and bottom-text setters trigger a redraw.
 */
package com.valnotix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valnotix.app.R;

/**
 * 自定义圆环
 */
public class RingView extends View {
	private RectF oval;

	/**
	 * Half the smaller measured side; the ring is centred at (center, center), so on a non-square
	 * view it sits against the top-left corner.
	 */
	private int center;

	private int mBgColor = -1;

	private int width = 0;

	private int height = 0;

	/**
	 * Holds ring geometry, colors and progress, plus the Paint reused by every draw step, so each
	 * step resets the color and stroke it needs.
	 */
	private RingBean ringBean = new RingBean();

	/** 控制Size */
	private int mTextColor;
	private String mText;
	private float mTextSize;
	/** 底文字 */
	private int mBfTextColor;
	private String mBfText;
	private float mBfTextSize;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RingView, defStyleAttr, 0);
		// The default of 7 is treated as dp and converted to pixels for use as the fallback, while
		// an XML value is read directly as pixels.
		ringBean.ringWidth = mTypedArray.getDimensionPixelSize(
				R.styleable.RingView_ringWidth, (int) TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								ringBean.ringWidth, getResources()
										.getDisplayMetrics()));
		ringBean.ringBgColor = mTypedArray.getColor(
				R.styleable.RingView_ringBgColor, ringBean.ringBgColor);
		ringBean.ringFgColor = mTypedArray.getColor(
				R.styleable.RingView_ringFgColor, ringBean.ringFgColor);
		ringBean.maxProgress = mTypedArray.getInteger(
				R.styleable.RingView_maxProgress, ringBean.maxProgress);
		ringBean.nowProgress = mTypedArray.getInteger(
				R.styleable.RingView_nowProgress, ringBean.nowProgress);
		ringBean.direction = mTypedArray.getInteger(
				R.styleable.RingView_direction, ringBean.direction);
		/** 控制类型 */
		mTextColor = mTypedArray.getColor(R.styleable.RingView_mtextColor,
				Color.BLACK);// 默认为黑色
		mText = mTypedArray.getString(R.styleable.RingView_mtext);
		// The fallback 12 is passed to getDimension as raw pixels and is not scaled.
		mTextSize = mTypedArray.getDimension(R.styleable.RingView_mtextSize, 12);// 默认是12

		/** 底部计量 */
		mBfTextColor = mTypedArray.getColor(R.styleable.RingView_mbftextColor,
				Color.BLACK);// 默认为黑色
		mBfText = mTypedArray.getString(R.styleable.RingView_mbftext);
		mBfTextSize = mTypedArray.getDimension(R.styleable.RingView_mbftextSize,
				16);// 默认是16

		mTypedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		center = Math.min(width, height) / 2;

		// Subtracting half the stroke keeps the stroke inside the view: with a 200x300 view and a
		// 20px ring, center is 100, the radius is 90 and the oval spans 10 to 190.
		ringBean.circleRadius = center - ringBean.ringWidth / 2;
		oval = new RectF(center - ringBean.circleRadius, center
				- ringBean.circleRadius, center + ringBean.circleRadius, center
				+ ringBean.circleRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The stroke width is set again on each draw because the text steps below set it to zero
		// on the shared Paint.
		ringBean.paint.setStrokeWidth(ringBean.ringWidth);
		ringBean.paint.setColor(ringBean.ringBgColor);
		canvas.drawCircle(center, center, ringBean.circleRadius, ringBean.paint);

		ringBean.paint.setColor(ringBean.ringFgColor);
		// Direction 0 sweeps a negative angle, drawing counterclockwise from the top (-90
		// degrees); any other value sweeps clockwise.
		if (ringBean.direction == 0) {
			// A zero maximum is replaced with 1 to avoid integer division by zero, and the
			// replacement stays in ringBean.
			if (ringBean.maxProgress == 0) {
				ringBean.maxProgress = 1;
			}

			// Uses integer arithmetic: nowProgress 3 of 8 gives -1080 / 8 = -135 degrees, with any
			// fraction truncated toward zero.
			canvas.drawArc(oval, -90, -360 * ringBean.nowProgress
					/ ringBean.maxProgress, false, ringBean.paint);
		} else {
			if (ringBean.maxProgress == 0) {
				ringBean.maxProgress = 1;
			}

			canvas.drawArc(oval, -90, 360 * ringBean.nowProgress
					/ ringBean.maxProgress, false, ringBean.paint);
		}

		/**
		 * 绘字
		 */
		if (mText != null) {
			// A zero color or size keeps whatever the Paint already holds from earlier steps.
			if (mTextColor != 0) {
				ringBean.paint.setColor(mTextColor);
			}
			if (mTextSize != 0) {
				ringBean.paint.setTextSize(mTextSize);
			}

			/** 设置文本水平居中 */
			ringBean.paint.setTextAlign(Paint.Align.CENTER);

			/**
			 * FontMetrics对象包含了文本的行距的建议，它是基于baseline的。
			 */
			Paint.FontMetrics fm = ringBean.paint.getFontMetrics();
			float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

			ringBean.paint.setStrokeWidth(0f);
			// The baseline is placed at (height - 2*ringWidth)/1.2 + ringWidth from the top; for
			// height 200 and ringWidth 20 that is 160/1.2 + 20, about 153.3, well below the
			// centre.
			canvas.drawText(mText, width / 2, (float) ((height - ringBean.ringWidth * 2) / 1.2 + ringBean.ringWidth),
					ringBean.paint);
		}

		// 底部计量实现

		if (mBfText != null) {
			if (mBfTextColor != 0) {
				ringBean.paint.setColor(mBfTextColor);
			}
			if (mBfTextSize != 0) {
				ringBean.paint.setTextSize(mBfTextSize);
			}

			/**
			 * FontMetrics对象包含了文本的行距的建议，它是基于baseline的。
			 */
			Paint.FontMetrics fm = ringBean.paint.getFontMetrics();
			float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

			ringBean.paint.setStrokeWidth(0f);
			// Uses the same formula with 2.1 as divisor: 160/2.1 + 20, about 96.2 for the example
			// above, so this text is drawn above the other text line.
			canvas.drawText(mBfText, width / 2, (float) ((height - ringBean.ringWidth * 2) / 2.1 + ringBean.ringWidth),
					ringBean.paint);
		}
	}

	public void setBgColor(String bgColor) {
		// Color.parseColor throws IllegalArgumentException for an unrecognized string; no redraw
		// is requested here.
		ringBean.ringBgColor = Color.parseColor(bgColor);
	}

	public void setFgColor(String fgColor) {
		ringBean.ringFgColor = Color.parseColor(fgColor);
	}

	/**
	 * 设置底部计量文字
	 */
	public void setBfTextValue(String mbfText) {
		this.mBfText = mbfText;
		// invalidate schedules onDraw so the new text appears.
		invalidate();
	}

	public void setMaxProgress(int max) {
		ringBean.maxProgress = max;
		invalidate();
	}

	/**
	 * 初始值
	 */
	public void setNowProgress(int now) {
		ringBean.nowProgress = now;
		invalidate();
	}

	public void setRingWidth(int ringWidth) {
		// Converts the dp value to pixels; circleRadius and oval depend on it but are recomputed
		// only in onMeasure.
		ringBean.ringWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, ringWidth, getResources()
						.getDisplayMetrics());
	}

	/**
	 * With its defaults, direction is 0 and both progress values are 0, so an unconfigured ring
	 * draws a zero-length arc.
	 */
	private class RingBean {
		public int direction = 0;
		public int ringBgColor = Color.parseColor("#d4edd4");
		public int ringFgColor = Color.parseColor("#85cc85");
		/**
		 * 进度范围最大值
		 */
		public int maxProgress;
		/** 当前进度 */
		public int nowProgress;
		public int ringWidth = 7;
		public int circleRadius;

		public Paint paint;

		public RingBean() {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setStrokeWidth(ringWidth);
			// Stroke style makes the circle and arc draw as rings rather than filled shapes.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(ringBgColor);
		}
	}
}
