package com.bradenia.android.ihome.plugin.detail.elecdetector;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Local store of the detector's frozen readings (24 hours, 31 days, 12 months, oldest first).
 * A saved window slides with time: what comes back is the part that is still inside the window
 * now, so the caller only polls the periods that went by since the save; null when nothing is
 * left.
 */
public class LocalEnergyData {

	private static final String PREFS = "local_energy_data";
	private static final int HOUR = 0;
	private static final int DAY = 1;
	private static final int MONTH = 2;

	public static double[] retrieveHourData(Context context, long aid) {
		return retrieve(context, aid, HOUR);
	}

	public static double[] retrieveDayData(Context context, long aid) {
		return retrieve(context, aid, DAY);
	}

	public static double[] retrieveMonthData(Context context, long aid) {
		return retrieve(context, aid, MONTH);
	}

	public static void saveHourData(Context context, long aid, double[] data) {
		save(context, aid, HOUR, data);
	}

	public static void saveDayData(Context context, long aid, double[] data) {
		save(context, aid, DAY, data);
	}

	public static void saveMonthData(Context context, long aid, double[] data) {
		save(context, aid, MONTH, data);
	}

	/** The number of the current hour, day or month, counted in local time. */
	private static long period(int kind) {
		Calendar c = Calendar.getInstance();
		long localMillis = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		switch (kind) {
		case HOUR:
			return localMillis / 3600000L;
		case DAY:
			return localMillis / 86400000L;
		default:
			return c.get(Calendar.YEAR) * 12L + c.get(Calendar.MONTH);
		}
	}

	private static void save(Context context, long aid, int kind, double[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sb.append(i == 0 ? "" : ",").append(data[i]);
		}
		prefs(context).edit().putString(aid + "_" + kind, sb.toString())
				.putLong(aid + "_" + kind + "_period", period(kind)).commit();
	}

	private static double[] retrieve(Context context, long aid, int kind) {
		SharedPreferences sp = prefs(context);
		String text = sp.getString(aid + "_" + kind, null);
		if (text == null || text.length() == 0) {
			return null;
		}
		String[] parts = text.split(",");
		double[] data = new double[parts.length];
		for (int i = 0; i < parts.length; i++) {
			data[i] = Double.parseDouble(parts[i]);
		}
		long passed = period(kind) - sp.getLong(aid + "_" + kind + "_period", 0);
		if (passed <= 0) {
			return data;
		}
		if (passed >= data.length) {
			return null;
		}
		return Arrays.copyOfRange(data, (int) passed, data.length);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
