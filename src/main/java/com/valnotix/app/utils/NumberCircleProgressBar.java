package com.valnotix.app.utils;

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
 * 圆环进度条，中间显示百分比。可在非主线程更新进度。
 */
public class NumberCircleProgressBar extends View {

    /** 百分比文字是否显示 */
    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    private int mMax;
    private int mProgress;
    private int mReachedColor;
    private int mUnreachedColor;
    private float mCircleRadius;
    private float mStrokeWidth;
    private boolean mTextVisible;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public NumberCircleProgressBar(Context context) {
        this(context, null);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberCircleProgressBar);
        mProgress = a.getInt(R.styleable.NumberCircleProgressBar_progress, 0);
        mMax = a.getInt(R.styleable.NumberCircleProgressBar_max, 100);
        mReachedColor = a.getColor(R.styleable.NumberCircleProgressBar_progress_reached_color,
                0xFF3498DB);
        mUnreachedColor = a.getColor(R.styleable.NumberCircleProgressBar_progress_unreached_color,
                0xFFCCCCCC);
        mTextPaint.setColor(a.getColor(R.styleable.NumberCircleProgressBar_progress_text_color,
                Color.DKGRAY));
        mTextPaint.setTextSize(a.getDimension(R.styleable.NumberCircleProgressBar_progress_text_size,
                sp(12)));
        mCircleRadius = a.getDimension(R.styleable.NumberCircleProgressBar_progress_circle_radius,
                dp(25));
        mTextVisible = a.getInt(R.styleable.NumberCircleProgressBar_progress_text_visibility, 0) == 0;
        a.recycle();
        mStrokeWidth = dp(3);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mStrokeWidth);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            postInvalidate();
        }
    }

    public void incrementProgressBy(int by) {
        if (by > 0) {
            mProgress = Math.min(mMax, mProgress + by);
            postInvalidate();
        }
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    public boolean isFinished() {
        return mProgress >= mMax;
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        mTextVisible = visibility == ProgressTextVisibility.Visible;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (mCircleRadius * 2 + mStrokeWidth);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(mCircleRadius,
                Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth / 2f);
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mCirclePaint.setColor(mUnreachedColor);
        canvas.drawCircle(cx, cy, r, mCirclePaint);
        mCirclePaint.setColor(mReachedColor);
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mCirclePaint);
        if (mTextVisible) {
            String text = mProgress * 100 / mMax + "%";
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
