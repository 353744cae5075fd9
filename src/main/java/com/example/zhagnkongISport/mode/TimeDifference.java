/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a Chinese relative-age label by comparing it with
 * the current time.
 */
package com.example.zhagnkongISport.mode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public  class TimeDifference {

    /**
     * SimpleDateFormat is not thread-safe, so this instance must not be shared across threads.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public  String PublishTime(String AddTime) {
        String PublishTime = "";
	 try {
	 Date d1 = new Date();
	 Date d2 = df.parse(AddTime);
	 long diff = d1.getTime() - d2.getTime();
	 // The difference is split into whole days, then leftover hours and minutes. For example, 1
	 // day 3 h 20 min gives 1天以前, because a nonzero day count takes precedence.
	 long days = diff / (1000 * 60 * 60 * 24);
	 long hours = (diff - days * (1000 * 60 * 60 * 24))/ (1000* 60 * 60);
	 long minutes = (diff-days * (1000 * 60 * 60 * 24)- hours* (1000 * 60 * 60))/ (1000 * 60);
	 if (days == 0 && hours == 0) {
		if (minutes == 0) {
			PublishTime = "刚刚";
		} else {
			PublishTime = minutes + "分钟以前";
		}
	 } else if (days == 0 && hours != 0) {
		PublishTime = hours + "小时以前";
	 } else if (days != 0 && days < 30) {
		PublishTime = days + "天以前";
	 } else if (days != 0 && days >= 30) {
		// Months are days / 30 in integer division, so 65 days gives 2.
		PublishTime = days / 30+ "月以前";
	 }
    } catch (ParseException e) {
        // An unparsable AddTime returns the empty string.
        e.printStackTrace();
    }
    return PublishTime;
    }
}
