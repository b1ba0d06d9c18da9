/*
 * Decides whether a date is a work day by indexing a flag string with the date's day offset from a
 * base date chosen by the string's length, and returns true when that character is "1".
 */
package com.valnotix.app.attn.logic;

import java.util.Calendar;
import java.util.Date;

/**
 * 上班时间
 */
public final class DateFlagUtils
{
    private static final String WORK_DAY = "1";
    private static final long DAY = 86400000;

    /**
     * With 7 flags the offset counts from Monday of that week: for "1111100", a Wednesday gives
     * offset 2, '1', true, and a Saturday gives offset 5, '0', false. With more than 7 flags the
     * offset counts from the 1st of the month, and with fewer it counts from a fixed instant and
     * cycles. An empty flag makes the modulo divide by zero.
     */
    public static Boolean checkWorkDay(Date workShiftDate,String dateFlag){
        Calendar begin = Calendar.getInstance();
        //如果长度小于7则按照连续天数允许
        if (dateFlag.length() < 7){
            begin.setTime(new Date(-28800000));
        }else if (dateFlag.length() == 7){//如果是7天则按照周计算
            //设置firstday为周一
            begin.setFirstDayOfWeek(Calendar.MONDAY);
            begin.setTime(workShiftDate);
            //设为周一
            begin.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }else{//按照月份算
            begin.setTime(workShiftDate);
            //设为1号
            begin.set(Calendar.DAY_OF_MONTH, 1);
        }
        //得到时间差
        int bit = (int)(((workShiftDate.getTime() - begin.getTime().getTime()) / DAY)
                % (dateFlag.length()));
        String flag = dateFlag.substring(bit,bit+1);
        return (WORK_DAY.equals(flag));
    }
}
