package com.bradenia.android.ihome.plugin.detail.util.view;

import static org.junit.Assert.*;

import com.bradenia.android.ihome.login.TvHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's touch or key click is reported; showing a device's state is not. */
@RunWith(RobolectricTestRunner.class)
public class SlipButtonTest {

    @Test
    public void onlyATouchOrAKeyClickTellsTheListener() {
        SlipButton button = new SlipButton(RuntimeEnvironment.getApplication(), null);
        final List<Boolean> told = new ArrayList<Boolean>();
        button.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(SlipButton wiperSwitch, boolean checkState) {
                told.add(checkState);
            }
        });
        button.setChecked(true);
        assertTrue(button.getStatus());
        assertTrue(told.isEmpty());
        TvHost.tap(button, 5, 5);
        assertFalse(button.getStatus());
        assertEquals(1, told.size());
        assertFalse(told.get(0));
        // a key click (TV remote OK) flips it as a touch does
        button.performClick();
        assertTrue(button.getStatus());
        assertEquals(2, told.size());
        assertTrue(told.get(1));
    }
}
