/*
 * Static helpers that turn timer fields into display text. They map day numbers 1 (Monday) to 7
 * (Sunday) to Chinese weekday names and hour and minute to zero-padded "HH:MM", and they test
 * whether a day is in a list.
 */
package com.bradenia.android.ihome.ui.common.scenario.timer;

import java.util.List;

public class Timer {
	
	public static String convertNumToString(int week) {
		String weekName = "";
		switch (week) {
		case 1:
			weekName = "周一";
			break;
		case 2:
			weekName = "周二";
			break;
		case 3:
			weekName = "周三";
			break;
		case 4:
			weekName = "周四";
			break;
		case 5:
			weekName = "周五";
			break;
		case 6:
			weekName = "周六";
			break;
		case 7:
			weekName = "周日";
			break;
		default:
			break;
		}
		// Every name ends with a space so joined names stay apart; a number outside 1–7 gives just
		// " ".
		return weekName+" ";
	}
	
	public static String getWeeksString(List<Integer> weeks){
		StringBuilder sb =new StringBuilder();
		for (int week : weeks) {
			sb.append(convertNumToString(week));
		}
		String result=sb.toString();
		return result;
	}
	
	/**
	 * Each part below 10 gets a leading zero, e.g. (9, 5) gives "09:05".
	 */
	public static String getTime(int hour,int minute){
		StringBuilder sb =new StringBuilder();
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour).append(":");
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		return sb.toString();
	}
	public static boolean dayIsTimer(int week,List<Integer> weeks){
		// A null or empty list means the day is never scheduled.
		if(weeks!=null&&weeks.size()>0){
			for(Integer w:weeks){
				if(week==w){
					return true;
				}
			}
		}
		return false;
	}
}
