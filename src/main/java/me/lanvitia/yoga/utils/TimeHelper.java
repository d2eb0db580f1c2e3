/*
 * Formats and compares times in the device's default time zone. Each method builds its own
 * Calendar or SimpleDateFormat, so no state is shared between calls.
 */
package me.lanvitia.yoga.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeHelper {

    /**
     获取当前系统的时间
     * return String
     */
    public static String getCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        // A new formatter is built per call because SimpleDateFormat keeps internal state while
        // formatting. The 24-hour, zero-padded pattern always gives a 19-character string.
        SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sformat.format(calendar.getTime());
    }
    
    /**
     * The Long is formatted as a Number of milliseconds since the epoch.
     */
    public static String timeToString(Long times){
    	 SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         return sformat.format(times);
    }

    /**
     获取当前系统的年份
     * return String
     */
    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return String.valueOf(year);
    }

    /**
     获取当前是一年中的第几天
     * return int
     */
    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR runs from 1 to 365, or 366 in a leap year.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        return day;
    }

    /**
     获取当前系统的月份
     * return String
     */
    public static String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so January becomes "1". The value is not zero-padded, so
        // October is "10" and March is "3".
        month = month + 1;
        return String.valueOf(month);
    }

    /**
     判断该时间是否为今天之前第day天，精确到天数
     * Date date,int day
     * return boolean
     */
    public static boolean equal(Date date,int day){
        Calendar calendar2 = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add() rolls across month and year boundaries. With day = 1 on the first of a month, the
        // target is the last day of the previous month. A negative day looks into the future.
        calendar2.add(Calendar.DAY_OF_MONTH,-day);
        LogUtil.d("DAY:",calendar2.get(Calendar.DAY_OF_MONTH)+"");
        // Only year, month and day-of-month are compared, so the time of day in date is ignored.
        boolean isEqual=calendar.get(Calendar.YEAR)==calendar2.get(Calendar.YEAR)
                &&calendar.get(Calendar.MONTH)==calendar2.get(Calendar.MONTH)
                &&calendar.get(Calendar.DAY_OF_MONTH)==calendar2.get(Calendar.DAY_OF_MONTH);
        return isEqual;
    }

    /**
     * Same check as the Date overload, applied to a Calendar the caller has already set.
     */
    public static boolean equal(Calendar calendar,int day){
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_MONTH,-day);
        boolean isEqual=calendar.get(Calendar.YEAR)==calendar2.get(Calendar.YEAR)
                &&calendar.get(Calendar.MONTH)==calendar2.get(Calendar.MONTH)
                &&calendar.get(Calendar.DAY_OF_MONTH)==calendar2.get(Calendar.DAY_OF_MONTH);
        return isEqual;
    }

    public static int getMonth(Date date){
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // Adds one to the zero-based month, giving 1 to 12.
        return calendar.get(Calendar.MONTH)+1;
    }

    public static int getDay(Date date){
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public static String turnToMinute(long time){
    	// "mm" keeps only the minute-of-hour field, zero-padded. 90,000 ms gives "01", and
    	// 3,660,000 ms (61 minutes) also gives "01" because the hour is dropped.
    	SimpleDateFormat format = new SimpleDateFormat("mm");    
 		String min = format.format(time);
 		return min; 
    }


}
