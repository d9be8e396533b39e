/*
 * Logs in over LAN to a GatewayStub before each test, runs PollInfoFromGateWayTask through
 * AsyncTask.execute, and compares what reaches postResult with the gateway's own tables. The test
 * treats result index 0 as rooms, 1 as virtual devices and 2 as scenarios; every device must land
 * either in the device map or in the failed list. Each virtual device must reference the same
 * DeviceInfo object as the map and a room from the room list, and the timing lists together must
 * hold as many entries as the gateway's timing table.
 */
package com.bradenia.android.ihome.channel.util.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.util.ResourcesMap;
import com.bradenia.gatewaystub.GatewayStub;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollInfoFromGateWayTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GatewayStub gateway;

    /**
     * Each test starts its own gateway and LAN session, and logout ends both, so no session
     * outlives a test.
     */
    @Before
    public void login() throws Exception {
        gateway = TestGateway.start();
        TvHost.wifi();
        assertEquals(ChannelManager.Callback.SUCCESS_LAN, TestGateway.connect(app, TestGateway.account("123456")));
    }

    @After
    public void logout() {
        TestGateway.stop(gateway);
    }

    /** The icons as the start screens give them (login/Launcher). */
    private final PollInfoFromGateWayTask.ArchivesIcon icons = new PollInfoFromGateWayTask.ArchivesIcon() {
        @Override
        public void getDeviceIcon(DeviceInfo deviceInfo) {
            ResourcesMap.searchDeviceIcon(app, deviceInfo);
        }

        @Override
        public void getRoomIcon(RoomInfo room) {
            ResourcesMap.searchDeviceIcon(app, room);
        }

        @Override
        public void getScenarioIcon(Scenario scenario) {
        }

        @Override
        public void getVDeviceIcon(VdeviceInfo vdeviceInfo) {
            ResourcesMap.searchVirtualDeviceIcon(app, vdeviceInfo);
        }
    };

    @Test
    public void pullFillsRoomsVdevicesScenariosDevicesAndTimings() throws Exception {
        // Slots 0 to 4 take postResult's arguments in order and stay null if postResult never
        // runs, which then fails the pollEnum check first.
        final Object[] got = new Object[5];
        PollInfoFromGateWayTask task = new PollInfoFromGateWayTask(app, "PollInfoFromGateWayTaskTest", icons) {
            @Override
            protected void postResult(List[] result, PollInfoEnum pollEnum, Map<Long, DeviceInfo> deviceMap,
                    List<DeviceInfo> failedDeviceInfos, Map<String, List<PlcTimingTaskInfo>> timingMaps) {
                got[0] = result;
                got[1] = pollEnum;
                got[2] = deviceMap;
                got[3] = failedDeviceInfos;
                got[4] = timingMaps;
            }
        };
        // get waits at most 15 s for the background work and throws TimeoutException if it takes
        // longer.
        task.execute().get(15, TimeUnit.SECONDS);
        // Idling the main looper runs any work the task posted to the main thread, so callbacks
        // delivered there have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PollInfoFromGateWayTask.PollInfoEnum.POLL_SUCESS, got[1]);
        List[] result = (List[]) got[0];
        Map<Long, DeviceInfo> devices = (Map<Long, DeviceInfo>) got[2];
        List<DeviceInfo> failed = (List<DeviceInfo>) got[3];
        assertEquals(gateway.home().table("roomInfo").size(), result[0].size());
        // Every gateway device must be in one of the two collections; for example 6 rows with 1
        // failure means 5 map entries.
        assertEquals(gateway.home().table("device").size(), devices.size() + failed.size());
        assertFalse(devices.isEmpty());
        assertFalse(result[1].isEmpty());
        for (VdeviceInfo v : (List<VdeviceInfo>) result[1]) {
            // assertSame checks identity, so the virtual device must share the map's DeviceInfo
            // object, not an equal copy.
            assertSame(devices.get(v.getAid()), v.getDeviceInfo());
            assertTrue(result[0].contains(v.getRoomInfo()));
        }
        // The gateway keeps scenarios as modelInfos entries; the keys with this prefix are
        // counted.
        long scenarios = gateway.home().modelInfos().keySet().stream().filter(k -> k.startsWith("gateway:scenario:")).count();
        assertEquals(scenarios, result[2].size());
        // Sums the list sizes across every map entry, so lists of 2 and 1 match 3 timing rows; the
        // map's keys are not checked.
        int timings = 0;
        for (List<PlcTimingTaskInfo> list : ((Map<String, List<PlcTimingTaskInfo>>) got[4]).values()) {
            timings += list.size();
        }
        assertEquals(gateway.home().table("timing").size(), timings);
    }
}
