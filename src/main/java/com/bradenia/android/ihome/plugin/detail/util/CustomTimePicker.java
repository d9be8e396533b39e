/*
 * Compound view that inflates an hour picker, a minute picker and a separator from one layout,
 * limits them to 0–23 and 0–59 with two-digit display, and exposes their values as numbers or as
 * an HH:mm string. The setters write straight into the pickers and then invalidate the view.
 */
package com.bradenia.android.ihome.plugin.detail.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.plugin.detail.R;

public class CustomTimePicker extends LinearLayout {

	private final CustomNumberPicker hour;
	private final CustomNumberPicker minute;
	private final TextView separatorText;

	/**
	 * The only constructor takes an AttributeSet, the form layout inflation calls.
	 */
	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.smartsocket_time_layout, this, true);
		this.hour = (CustomNumberPicker) this.findViewById(R.id.hour);
		this.minute = (CustomNumberPicker) this.findViewById(R.id.minite);
		this.separatorText = (TextView) this.findViewById(R.id.separator);

		hour.setMaxValue(23);
		hour.setMinValue(0);
		minute.setMaxValue(59);
		minute.setMinValue(0);

		hour.setFormatter(CustomNumberPicker.getTwoDigitFormatter());
		minute.setFormatter(CustomNumberPicker.getTwoDigitFormatter());

		// getTextSize returns pixels while setTextSize(float) reads sp, so the new size depends on
		// screen density rather than being exactly 20 units larger.
		this.separatorText.setTextSize(this.separatorText.getTextSize() + 20);
	}
	
	public int getHour() {
		return hour.getValue();
	}

	public int getMinute() {
		return minute.getValue();
	}

	public String getTime(){
		StringBuilder sb = new StringBuilder();
		// Pads each part to two digits, so hour 7 and minute 5 give "07:05".
		if(hour.getValue()<10){
			sb.append("0");
		}
		sb.append(hour.getValue()).append(":");
		if(minute.getValue()<10){
			sb.append("0");
		}
		sb.append(minute.getValue());
		return sb.toString();
	}
	
	/**
	 * Values go to the pickers unchanged; the limits set in the constructor belong to the pickers.
	 */
	public void setValue(int mHour, int mMinute) {
		hour.setValue(mHour);
		minute.setValue(mMinute);
		this.invalidate();
	}
	
	public void setHourValue(int mHour){
		hour.setValue(mHour);
		this.invalidate();
	}
	
	public void setMinuteValue(int mMinute){
		minute.setValue(mMinute);
		this.invalidate();
	}
	
	/**
	 * The size is taken in sp, the default unit of setTextSize(float).
	 */
	public void setSeparatorTextSize(int size){
		this.separatorText.setTextSize(size);
	}
}
