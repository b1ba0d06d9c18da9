/*
 * A RelativeLayout whose initAnimaiton builds an animator that sweeps the background color between
 * two fixed RGB colors and back, endlessly, over 1500 ms per direction. The update listener writes
 * each interpolated color to the background; the lifecycle listener has empty callbacks.
 */
package com.valnotix.app.basic.ui.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class FlickerView extends RelativeLayout {

    private ValueAnimator animator;

    int initR = 134;
    int endR = 108;

    int initG = 229;
    int endG = 187;

    int initB = 102;
    int endB = 82;


    int startColor = Color.rgb(initR, initG, initB);
    int endColor = Color.rgb(endR, endG, endB);

    public FlickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAnimaiton() {
        // The colors are packed ints, and ArgbEvaluator interpolates each channel separately;
        // plain integer interpolation would pass through unrelated colors.
        animator = ValueAnimator.ofInt(startColor, endColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setTarget(FlickerView.this);

        // REVERSE with INFINITE repeats makes the color run start to end, then end to start,
        // without stopping.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The value is an Integer because the animator was created with ofInt.
                Integer color = (Integer) valueAnimator.getAnimatedValue();
                FlickerView.this.setBackgroundColor(color);
            }
        });
    }

    public void starFlicker() {
    }


    public void stopFlicker() {
    }

}
