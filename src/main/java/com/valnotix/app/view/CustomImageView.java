package com.valnotix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.valnotix.app.R;

/**
 * 图片中间叠一行文字（如考勤统计里的迟到、早退、旷工次数）。
 * 文字、颜色、大小可用 StockManage 的 text、textColor、textSize 属性设定。
 */
public class CustomImageView extends ImageView {

	private String mText;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomImageView(Context context) {
		this(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StockManage);
		mText = a.getString(R.styleable.StockManage_text);
		mPaint.setColor(a.getColor(R.styleable.StockManage_textColor, Color.WHITE));
		mPaint.setTextSize(a.getDimension(R.styleable.StockManage_textSize, TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
		a.recycle();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setFakeBoldText(true);
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mText != null) {
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(mText, getWidth() / 2f, baseline, mPaint);
		}
	}
}
