package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.channel.util.task.DelDeviceTask;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.setting.MyTask.MyDelDevieTask;
import com.bradenia.android.ihome.ui.setting.util.IntentSession;
import com.bradenia.gatewaystub.GatewayStub;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The device manager's edit page saves a device's name and password at the gateway and joins a device. */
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

    @Test
    public void aDeviceNotYetJoinedJoinsWithItsIcon() throws Exception {
        gateway = TvHost.startGateway();
        // the gateway keeps the house's dimmer 16777230 without its type: it has not joined yet
        Map<String, String> dimmer = new LinkedHashMap<>(gateway.home().device(16777218));
        dimmer.put("aid", "16777230");
        dimmer.put("type", "0000000000000000");
        gateway.home().table("device").put("16777230|", dimmer);
        TvHost.login();
        for (DeviceInfo device : ArchivesInfo.failedDeviceInfos) {
            if (device.getAid() == 16777230L) IntentSession.getIntentSession().put(IntentSession.INTENT_DEVICEIFFO, device);
        }
        DeviceManageEditTV edit = TvHost.open(DeviceManageEditTV.class, null);
        edit.findViewById(R.id.btn_join).performClick();

        assertTrue(TvHost.waitFor(() -> edit.findViewById(R.id.layout_join).getVisibility() == View.GONE, 10000));
        assertNotNull(ArchivesInfo.deviceMap.get(16777230L).getIconDefault());
        for (DeviceInfo device : ArchivesInfo.failedDeviceInfos) assertNotEquals(16777230L, device.getAid());
    }

    @Test
    public void theRecreatedScreenStillShowsTheDevice() throws Exception {
        gateway = TvHost.startGateway();
        TvHost.login();
        long aid = ArchivesInfo.deviceMap.keySet().iterator().next();
        IntentSession.getIntentSession().put(IntentSession.INTENT_DEVICEIFFO, ArchivesInfo.deviceMap.get(aid));
        ActivityController<DeviceManageEditTV> edit = Robolectric.buildActivity(DeviceManageEditTV.class).setup();
        edit.recreate();
        assertEquals(String.valueOf(aid), ((EditText) edit.get().findViewById(R.id.device_id_et)).getText().toString());
    }

    @Test
    public void anotherReplyWhileTheDeleteWaitsIsSkipped() throws Exception {
        gateway = TvHost.startGateway();
        TvHost.login();
        long aid = ArchivesInfo.deviceMap.keySet().iterator().next();
        String channel = MyDelDevieTask.class.getName();
        // another request on the delete's channel: its reply reaches the delete while it waits
        Messenger other = BindChannelHelper.bindChannel(dp -> { }, channel);
        Boolean[] deleted = {null};
        new DelDeviceTask(RuntimeEnvironment.getApplication(), channel, Collections.singletonList(aid)) {
            @Override
            protected Request getRequest() throws Exception {
                Request request = super.getRequest();
                if (request != null) {
                    byte[] info = new XmlEncoder().encode(new GetGatewayInfoRequest());
                    other.send(new DatagramPacket(info, 0, info.length, 9));
                }
                return request;
            }

            @Override
            protected void postResult(boolean result) {
                deleted[0] = result;
            }
        }.execute();

        assertTrue(TvHost.waitFor(() -> deleted[0] != null, 10000));
        assertTrue(deleted[0]);
        assertNull(gateway.home().device((int) aid));
    }
}
