package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.security.CameraConfigeActivity;
import com.bradenia.android.ihome.ui.security.CameraListActivity;
import com.bradenia.android.ihome.ui.security.MsgListActivity;
import com.bradenia.android.ihome.ui.security.PlayVideoActivity;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.gatewaystub.GatewayStub;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Video screen: arm the intrusion sensors; watch a camera; a camera's sensor link; the intrusion alarm list. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTVTest {
    private GatewayStub gateway;

    @Before
    public void open() throws Exception {
        gateway = TvHost.startGateway();
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
    }

    @After
    public void close() {
        TestGateway.stop(gateway);
    }

    @Test
    public void sensorsAreArmed() throws Exception {
        gateway.home().modelInfos().put("security_deployment:1", "{\"id\":\"1\",\"state\":false,\"aids\":[\"16777222\"]}");
        SecurityActivityTV activity = Robolectric.setupActivity(SecurityActivityTV.class);
        Button button = (Button) activity.findViewById(R.id.SecurityOpenorclose);
        assertTrue(TvHost.waitFor(() -> Boolean.TRUE.equals(button.getTag()), 10000));
        assertEquals("布防关闭", button.getText().toString());
        assertFalse(SecurityUtil.selecedBodyInfaredMap.isEmpty());
        for (long aid : SecurityUtil.selecedBodyInfaredMap.keySet()) gateway.home().plc((int) aid).clear();

        button.performClick();
        button.performClick();
        assertTrue(TvHost.waitFor(() -> "布防打开".equals(button.getText().toString()), 10000));
        assertEquals(activity.getString(R.string.deployment_success), ShadowToast.getTextOfLatestToast());
        for (long aid : SecurityUtil.selecedBodyInfaredMap.keySet()) {
            assertFalse(gateway.home().plc((int) aid).isEmpty());
        }
    }

    @Test
    public void afterTheDeploymentFailsToLoadTheSwitchStillWorks() throws Exception {
        SecurityActivityTV first = Robolectric.setupActivity(SecurityActivityTV.class);
        Button firstButton = (Button) first.findViewById(R.id.SecurityOpenorclose);
        assertTrue(TvHost.waitFor(() -> Boolean.TRUE.equals(firstButton.getTag()), 10000));
        gateway.home().modelInfos().remove("security_deployment:1");
        SecurityActivityTV activity = Robolectric.setupActivity(SecurityActivityTV.class);
        Button button = (Button) activity.findViewById(R.id.SecurityOpenorclose);
        String failed = activity.getString(R.string.get_safe_info_failed);
        assertTrue(TvHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000));

        button.performClick();
        assertTrue(TvHost.waitFor(() -> "布防打开".equals(button.getText().toString()), 10000));
    }

    @Test
    public void cameraGridPlaysTheCameraWithItsAccount() throws Exception {
        SecurityVideoActivityTV video = Robolectric.setupActivity(SecurityVideoActivityTV.class);
        GridView grid = (GridView) video.findViewById(R.id.gridViewVideo);
        assertTrue(TvHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 10000));
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://admin:admin@127.0.0.1:8554/door", play.getStringExtra("url"));
    }

    @Test
    public void aCameraWithNoLinkedSensorShowsTheLinkOff() throws Exception {
        gateway.home().table("camera").get("cam-0001|").put("aid", "-1");
        Object before = SecurityUtil.cameraInfos;
        SecurityActivityTV activity = Robolectric.setupActivity(SecurityActivityTV.class);
        assertTrue(TvHost.waitFor(() -> SecurityUtil.cameraInfos != before, 10000));
        activity.findViewById(R.id.SecurityCamero).performClick();
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ListView) list.findViewById(R.id.camera_list)).performItemClick(null, 0, 0);
        CameraConfigeActivity config = Robolectric.buildActivity(CameraConfigeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("人体红外关联关闭", ((Button) config.findViewById(R.id.SecurityBodyinfraredSet)).getText().toString());
    }

    @Test
    public void intrusionListShowsTheGatewaysEvents() throws Exception {
        DeviceInfo sensor = null;
        for (DeviceInfo d : ArchivesInfo.deviceMap.values()) {
            if (d.getCategory() == 281471050842112L) sensor = d;
        }
        gateway.alarm(sensor.getAid(), true);
        SecurityActivityTV activity = Robolectric.setupActivity(SecurityActivityTV.class);

        activity.findViewById(R.id.SecurityWarning).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertTrue(TvHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000));
        assertEquals("设备:" + sensor.getName() + " 检测到有人！", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("msg"));
        assertEquals(list.getString(R.string.intrusion_alarm),
                ((TextView) list.findViewById(R.id.securitylistTitle)).getText().toString());
    }
}
