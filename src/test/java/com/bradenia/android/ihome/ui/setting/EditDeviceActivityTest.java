/*
 * Exercises the device edit screen with a device taken from a live phone session. setUp starts a
 * gateway and loads the session so that ArchivesInfo.deviceMap is filled. It then places one of
 * those devices in IntentSession and only after that builds EditDeviceActivity. One test recreates
 * the screen and expects it to still show the device's aid. The other opens the change-device
 * dialog, destroys the screen and expects ChangeDevUtil to hand out a new instance afterwards.
 */
package com.bradenia.android.ihome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.common.changdev.ChangeDevUtil;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Editing a device of the house from the phone's device and room settings. */
@RunWith(RobolectricTestRunner.class)
public class EditDeviceActivityTest {
    private GatewayStub gateway;
    private DeviceInfo device;
    private ActivityController<EditDeviceActivity> edit;

    @Before
    public void setUp() throws Exception {
        gateway = TvHost.startGateway();
        PhoneSession.main(gateway);
        // This takes whichever key the map's iterator yields first; neither test depends on which
        // device that is.
        device = ArchivesInfo.deviceMap.get(ArchivesInfo.deviceMap.keySet().iterator().next());
        IntentSession.getIntentSession().put(IntentSession.INTENT_DEVICEIFFO, device);
        edit = Robolectric.buildActivity(EditDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class)).setup();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void theRecreatedScreenStillShowsTheDevice() {
        // recreate destroys the activity and builds a new one, so the id field has to be refilled
        // by the new instance.
        edit.recreate();
        assertEquals(String.valueOf(device.getAid()), ((EditText) edit.get().findViewById(R.id.device_id_et)).getText().toString());
    }

    @Test
    public void aClosedScreenIsNotKeptByTheChangeDialog() {
        edit.get().findViewById(R.id.device_changdev_btn).performClick();
        // Called right after the click, getInstance must return the same instance that is now
        // showing the dialog.
        ChangeDevUtil shown = ChangeDevUtil.getInstance(device);
        assertTrue(shown.isShowChangeDialog());
        edit.get().finish();
        // finish alone does not run the rest of the lifecycle under Robolectric. pause, stop and
        // destroy are driven explicitly so the screen's teardown has run before getInstance is
        // called again.
        edit.pause().stop().destroy();
        // A different instance shows the destroyed screen's instance was dropped rather than
        // handed out again.
        assertNotSame(shown, ChangeDevUtil.getInstance(device));
    }
}
