/*
 * Checks how PluginLoader picks a panel fragment. load builds a DeviceInfo with the given category
 * and extra category, wraps it in a VdeviceInfo of the given type and calls load. Devices of the
 * same category split by type. Unmatched categories, types or extra categories fall back to
 * UnknowPluginFragment, which still receives a context. loadDeviceFragment picks from a DeviceInfo
 * alone and hands that object to the fragment.
 */
package com.bradenia.android.ihome.ui.sdk;

import static org.junit.Assert.*;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.smartsocket.SmartsocketFragment;
import com.bradenia.android.ihome.plugin.detail.smoke.SmokeFragment;
import com.bradenia.android.ihome.plugin.detail.unknowplugin.UnknowPluginFragment;
import com.bradenia.android.ihome.plugin.detail.waterheater.WaterHeaterFragment;
import com.bradenia.android.ihome.plugin.infrared.InfraredFanFragment;
import com.bradenia.android.ihome.plugin.infrared.InfraredTVFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The panel is chosen by the device's category (and an infrared vdevice's type). */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    /**
     * The device number is fixed at 5; only category, extra category and type vary between calls.
     */
    private static PluginFragment load(long category, int subjoin, String type) {
        DeviceInfo device = new DeviceInfo(5);
        device.setCategory(category);
        device.setCategroySubjoin(subjoin);
        VdeviceInfo vdevice = new VdeviceInfo();
        vdevice.setType(type);
        vdevice.setDeviceInfo(device);
        return new PluginLoader(vdevice).load();
    }

    @Test
    public void categoryAndTypeChooseThePanel() {
        // The same category gives three panels by type: "11", "7", and "99", which falls back to
        // the unknown panel.
        assertTrue(load(281470832738560L, 0, "11") instanceof InfraredTVFragment);
        assertTrue(load(281470832738560L, 0, "7") instanceof InfraredFanFragment);
        assertTrue(load(281470832738560L, 0, "99") instanceof UnknowPluginFragment);
        assertTrue(load(281471117950976L, 0, "1") instanceof WaterHeaterFragment);
        // An extra category of 256 still selects the socket panel.
        assertTrue(load(281470883070208L, 256, "1") instanceof SmartsocketFragment);
        PluginFragment control = load(1L, 0, "1");
        assertTrue(control instanceof UnknowPluginFragment);
        // Even the fallback panel is given a context.
        assertNotNull(control.getIhomeContext());

        DeviceInfo smoke = new DeviceInfo(6);
        smoke.setCategory(281470849515520L);
        PluginFragment device = new PluginLoader(smoke).loadDeviceFragment();
        assertTrue(device instanceof SmokeFragment);
        // assertSame requires the fragment to hold the same DeviceInfo instance it was loaded
        // from.
        assertSame(smoke, device.getDeviceInfo());
    }

    @Test
    public void aSocketOfAnotherExtraCategoryGetsTheUnknownPanel() {
        assertTrue(load(281470883070208L, 0, "1") instanceof SmartsocketFragment);
        // An extra category of 512 is not accepted, unlike 0 and 256, so the fallback panel is
        // chosen.
        PluginFragment other = load(281470883070208L, 512, "1");
        assertTrue(other instanceof UnknowPluginFragment);
        assertNotNull(other.getIhomeContext());
    }

    @Test(expected = IllegalArgumentException.class)
    public void scenarioModeNeedsAListener() {
        // A null listener is rejected with IllegalArgumentException.
        new PluginLoader(new VdeviceInfo()).setScenarioListener(null);
    }
}
