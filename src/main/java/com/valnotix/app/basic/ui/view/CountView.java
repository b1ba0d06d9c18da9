/*
 * A TextView that counts a float up from 0 to a target value, rendering every intermediate value
 * with the same width and decimal count as the target's string form, optionally without decimals.
 */
package com.valnotix.app.basic.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * 具备动画效果的数字框
 * 可以用于数字统计的动画效果
 */
public class CountView extends TextView
{
    float number;

    int duration = 1000;

    /** 是否显示当前的小数部分。默认为true*/
    boolean showDecimal = true;

    String numStr;

    public CountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public float getNumber()
    {
        return number;
    }

    public void hideDecimalPart()
    {
        this.showDecimal = false;
    }

    /**
     * Called by the animator on every frame, so numStr must already hold the target from
     * setNumberWithAnimation. For target 12.5, numStr "12.5" gives len 4 and one decimal, so the
     * pattern is %1$04.1f and a frame value of 3.2 shows as 03.2. With decimals hidden, len
     * becomes 4 - 1 - 1 = 2 and the pattern is %1$02.0f, so 3.2 shows as 03.
     */
    public void setNumber(float number)
    {
        this.number = number;

        int totalDecimalCount = 0;
        int len = numStr.length();
        if (len > 0 && numStr.indexOf(".") > 0)
        {
            String[] sa = numStr.split("\\.");
            String s = sa[1];
            totalDecimalCount = s.length();
        }
        if (!showDecimal)
        {
            len = len - totalDecimalCount - 1;
            totalDecimalCount = 0;
        }

        setText(String.format("%1$0" + len + "." + totalDecimalCount + "f", number));
    }

    public void setNumberWithAnimation(float number)
    {
        numStr = String.valueOf(number);

        // The "number" property makes the animator call setNumber on each frame, which depends on
        // numStr set just above.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0, number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

}
