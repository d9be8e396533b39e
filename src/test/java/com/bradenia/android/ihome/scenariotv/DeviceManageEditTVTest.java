package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device manager's edit page saves a device's name and password at the gateway. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageEditTVTest {
    private GatewayStub gateway;

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void nameAndPasswordAreSavedAtTheGateway() throws Exception {
        gateway = TvHost.startGateway();
        TvHost.login();
        long aid = ArchivesInfo.deviceMap.keySet().iterator().next();
        IntentSession.getIntentSession().put(IntentSession.INTENT_DEVICEIFFO, ArchivesInfo.deviceMap.get(aid));
        DeviceManageEditTV edit = TvHost.open(DeviceManageEditTV.class, null);
        ((EditText) edit.findViewById(R.id.device_name_et)).setText("走廊灯");
        ((EditText) edit.findViewById(R.id.device_password_et)).setText("1234");
        edit.findViewById(R.id.deviceEditSavebtn).performClick();

        assertTrue(TvHost.waitFor(() -> "走廊灯".equals(gateway.home().device((int) aid).get("alias")), 10000));
        assertEquals("1234", gateway.home().device((int) aid).get("password"));
    }
}
