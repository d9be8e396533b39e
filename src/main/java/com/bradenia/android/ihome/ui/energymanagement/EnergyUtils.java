/*
 * Turns a list of readings into differences between neighbours, written into data from index 0
 * while _values is walked from its end.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import java.util.List;

/**
 * 
 * @Description: 用于处理期间一群电器
 *
 */
public class EnergyUtils {
//计算单个电器的值
	public static void dealWithData(double[]data,List<Float> _values) {
		boolean flagData = false ;
		for (int i = _values.size()-1; i>0 ; i--) {
			// The first step whose earlier reading is positive writes 0 instead of a difference.
			if (flagData == false && _values.get(i-1)>0) {
				data[_values.size()-i-1] = 0.0;
				flagData = true;
				continue;
			}else {
				// Raising the earlier reading to the later one keeps every difference non-negative
				// and changes _values in place; with n readings, data needs n-1 slots.
				if (_values.get(i-1) < _values.get(i)) {
					_values.set(i-1, _values.get(i));
				}
				data[_values.size()-i-1] = _values.get(i-1)- _values.get(i);
				//保留小数点后两位
				data[_values.size()-i-1] = Math.round(data[_values.size()-i-1]*100)/100.00;
			}
		}
	}
}
