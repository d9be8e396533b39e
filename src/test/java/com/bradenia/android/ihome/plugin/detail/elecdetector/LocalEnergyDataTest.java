package com.bradenia.android.ihome.plugin.detail.elecdetector;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detector's charts are cached as windows that slide with the clock. */
@RunWith(RobolectricTestRunner.class)
public class LocalEnergyDataTest {

    @Test
    public void aSavedWindowLosesThePeriodsThatWentBy() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(LocalEnergyData.retrieveHourData(context, 7));
        double[] hours = new double[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = i + 0.5;
        }
        LocalEnergyData.saveHourData(context, 7, hours);
        assertArrayEquals(hours, LocalEnergyData.retrieveHourData(context, 7), 0);
        assertNull(LocalEnergyData.retrieveDayData(context, 7));

        // three hours later only the newest 21 values are still in the window
        SharedPreferences sp = context.getSharedPreferences("local_energy_data", Context.MODE_PRIVATE);
        sp.edit().putLong("7_0_period", sp.getLong("7_0_period", 0) - 3).commit();
        double[] left = LocalEnergyData.retrieveHourData(context, 7);
        assertEquals(21, left.length);
        assertEquals(3.5, left[0], 0);
        sp.edit().putLong("7_0_period", sp.getLong("7_0_period", 0) - 21).commit();
        assertNull(LocalEnergyData.retrieveHourData(context, 7));
    }
}
