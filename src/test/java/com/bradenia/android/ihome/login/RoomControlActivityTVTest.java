/*
 * Each test starts a GatewayStub, logs in through TvHost, asserts the login succeeded and opens
 * RoomControlActivityTV. The tests then click, long-click and focus its views and check the
 * outcome in the activity, in ArchivesInfo's static lists and in the gateway's tables through
 * atGateway. Covered are opening a device panel, the electricity screen's detector list, breaker
 * list and hourly chart, deleting and renaming devices, deleting rooms, keeping focus when rooms
 * vanish while paused, and deleting all breakers.
 */
package com.bradenia.android.ihome.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.gatewaystub.GatewayStub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Control: rooms and their devices from the gateway; deleting and renaming a device, deleting a room. */
@RunWith(RobolectricTestRunner.class)
public class RoomControlActivityTVTest {
    private GatewayStub gateway;
    private RoomControlActivityTV rooms;

    @Before
    public void setUp() throws Exception {
        gateway = TvHost.startGateway();
        // Fails at once if the login did not succeed, instead of in a later wait.
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
        rooms = TvHost.open(RoomControlActivityTV.class, null);
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    /**
     * Scans every record in table and returns true at the first whose attr equals value;
     * value.equals means a record missing attr does not throw, but value must not be null.
     */
    private boolean atGateway(String table, String attr, String value) {
        for (Map<String, String> record : gateway.home().table(table).values()) {
            if (value.equals(record.get(attr))) return true;
        }
        return false;
    }

    @Test
    public void aDeviceTileOpensThatDevicesPanel() throws Exception {
        LinearLayout devices = rooms.findViewById(R.id.layout_device_container);
        // The tile's second child holds the device name that the panel has to show.
        String name = ((TextView) ((LinearLayout) devices.getChildAt(0)).getChildAt(1)).getText().toString();
        devices.getChildAt(0).performClick();
        // Opens the panel from the intent the tile click recorded.
        DeviceControlActivity panel = TvHost.open(DeviceControlActivity.class, shadowOf(rooms).getNextStartedActivity());

        TvHost.waitFor(() -> false, 300);
        assertTrue(TvHost.visibleText(panel.findViewById(R.id.operator_framelayout)).contains(name));
        // the light panel's 关闭 closes it
        panel.findViewById(R.id.title_cancel).performClick();
        // isFinishing is true once the cancel click has called finish.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void theElectricityScreenListsTheEnergyDetectors() throws Exception {
        rooms.findViewById(R.id.layout_month_elect).performClick();
        ElectProtectActivityTV elect = TvHost.open(ElectProtectActivityTV.class, shadowOf(rooms).getNextStartedActivity());
        // the leakage protector's tab, shown first, has loaded its chart before the user moves on
        TvHost.waitFor(() -> ((ViewGroup) elect.findViewById(R.id.energy_lines)).getChildCount() > 0, 10000);
        // Moving focus to this button switches the list to the detectors; the 300 ms pause lets it
        // refill.
        elect.findViewById(R.id.btn_elect_detect).requestFocus();
        TvHost.waitFor(() -> false, 300);

        ListAdapter list = ((ListView) elect.findViewById(R.id.list_elec)).getAdapter();
        List<Object> detectors = new ArrayList<>();
        for (DeviceInfo device : ArchivesInfo.deviceMap.values()) {
            // Devices are picked by exact category in deviceMap's iteration order, which the
            // list's first item must follow.
            if (device.getCategory() == 281470899847168L) detectors.add(device.getName());
        }
        assertFalse(detectors.isEmpty());
        assertEquals(detectors.get(0), list.getItem(0));
        assertEquals(detectors.size(), list.getCount());
        // The screen must also have placed a fragment in its ele_fragment container.
        assertNotNull(elect.getSupportFragmentManager().findFragmentById(R.id.ele_fragment));
    }

    @Test
    public void theElectricityScreenListsTheLeakageProtectorsBreakers() throws Exception {
        rooms.findViewById(R.id.layout_month_elect).performClick();
        ElectProtectActivityTV elect = TvHost.open(ElectProtectActivityTV.class, shadowOf(rooms).getNextStartedActivity());
        ListView breakers = elect.findViewById(R.id.list_elec);
        // Waits until the list holds exactly 3 rows, then checks the text of the third.
        assertTrue(TvHost.waitFor(() -> breakers.getCount() == 3, 10000));
        assertEquals("分路2路", breakers.getAdapter().getItem(2));
        TvHost.waitFor(() -> false, 500);
        // showedToast looks at every toast shown, so a failure toast during the 500 ms pause also
        // fails the test.
        assertFalse(ShadowToast.showedToast("失败，请重试！"));
        // the chart shows the protector's use per hour, the differences of its meter readings
        GraphicalView chart = (GraphicalView) ((ViewGroup) elect.findViewById(R.id.energy_lines)).getChildAt(0);
        // GraphicalView's private chart field is read by reflection to reach the BarChart's
        // dataset.
        Field field = GraphicalView.class.getDeclaredField("chart");
        field.setAccessible(true);
        // The series is taken once, so the wait below only passes if the values are filled into
        // this same series object.
        XYSeries hours = ((BarChart) field.get(chart)).getDataset().getSeriesAt(0);
        assertTrue(TvHost.waitFor(() -> hours.getY(22) > 0, 10000));
        // Index 22 must hold 0.9 within 0.001, a difference of two meter readings such as 10.9 and
        // 10.0.
        assertEquals(0.9, hours.getY(22), 0.001);
        // A positive height shows the chart was laid out, not only created.
        assertTrue(chart.getHeight() > 0);
    }

    @Test
    public void aDeletedDeviceLeavesTheRowAndTheNextIsRenamedOnItsTile() throws Exception {
        LinearLayout devices = rooms.findViewById(R.id.layout_device_container);
        String first = ((TextView) ((LinearLayout) devices.getChildAt(0)).getChildAt(1)).getText().toString();
        devices.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Waits until no vdevice record is named like the deleted device.
        assertTrue(TvHost.waitFor(() -> !atGateway("vdevice", "name", first), 10000));
        TvHost.waitFor(() -> false, 300);

        // After the deletion, child 0 is the device that came next; its long click opens the
        // rename dialog.
        devices.getChildAt(0).performLongClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.edit_dev_name)).setText("客厅主灯");
        dlg.findViewById(R.id.btn_confirm).performClick();

        assertTrue(TvHost.waitFor(() -> atGateway("vdevice", "name", "客厅主灯"), 10000));
        TvHost.waitFor(() -> false, 300);
        // The tile must show the new name without reopening the screen.
        assertEquals("客厅主灯", ((TextView) ((LinearLayout) devices.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aDeletedRoomLeavesTheGatewayAndTheRow() throws Exception {
        LinearLayout row = rooms.findViewById(R.id.layout_room);
        int before = row.getChildCount();
        // Taken before the delete so the same object can be looked for in ArchivesInfo.rooms
        // afterwards.
        RoomInfo room = ArchivesInfo.rooms.get(0);
        row.getChildAt(0).findViewById(R.id.layout_view).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();

        assertTrue(TvHost.waitFor(() -> "房间删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The gateway keeps the room id as a string under rid.
        assertFalse(atGateway("roomInfo", "rid", String.valueOf(room.getId())));
        assertFalse(ArchivesInfo.rooms.contains(room));
        assertEquals(before - 1, row.getChildCount());
        // the tile now first shows the room now first, and the last room's tile opens its dialog
        row.getChildAt(1).findViewById(R.id.layout_view).requestFocus();
        row.getChildAt(0).findViewById(R.id.layout_view).requestFocus();
        StringBuilder shown = new StringBuilder();
        // Expected text: the names of the new first room's devices in vdeviceInfos order, one per
        // line, followed by the trailing tile's text.
        for (VdeviceInfo device : ArchivesInfo.vdeviceInfos) {
            if (device.getRoomInfo().getId() == ArchivesInfo.rooms.get(0).getId()) shown.append(device.getName()).append('\n');
        }
        assertEquals(shown + "添加设备\n", TvHost.visibleText(rooms.findViewById(R.id.layout_device_container)));
        // After the delete the row has before - 1 children, one more than there are rooms; with
        // before = 5 the 3 rooms end at index 2, which is before - 3.
        row.getChildAt(before - 3).findViewById(R.id.layout_view).performLongClick();
        assertEquals(ArchivesInfo.rooms.get(before - 3).getName(),
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_room_name)).getText().toString());
    }

    @Test
    public void roomsDeletedElsewhereLeaveTheFocusOnTheRow() throws Exception {
        // A separate controller so the test can drive pause and resume; with a null intent it is a
        // second instance, not the rooms field.
        ActivityController<RoomControlActivityTV> control = Robolectric.buildActivity(RoomControlActivityTV.class, null).setup();
        LinearLayout row = control.get().findViewById(R.id.layout_room);
        int last = ArchivesInfo.rooms.size() - 1;
        // Two rooms are removed below, so at least two are needed.
        assertTrue(last >= 1);
        row.getChildAt(last).findViewById(R.id.layout_view).requestFocus();
        control.pause();
        // another screen deletes the last two rooms
        ArchivesInfo.rooms.remove(last);
        ArchivesInfo.rooms.remove(last - 1);
        control.resume();
        // With 4 rooms, last is 3 and 2 rooms remain; the rebuilt row has 3 children, the rooms
        // plus the trailing one, and focus must be on child 2, the last of them.
        assertEquals(last, row.getChildCount());
        assertTrue(row.getChildAt(last - 1).hasFocus());
    }

    @Test
    public void deletingAllBreakersLeavesOnlyTheTotalRow() throws Exception {
        rooms.findViewById(R.id.layout_month_elect).performClick();
        ElectProtectActivityTV elect = TvHost.open(ElectProtectActivityTV.class, shadowOf(rooms).getNextStartedActivity());
        ListView breakers = elect.findViewById(R.id.list_elec);
        assertTrue(TvHost.waitFor(() -> breakers.getCount() == 3, 10000));
        // The chart is left to load before the delete so no load is still running when it starts.
        TvHost.waitFor(() -> ((ViewGroup) elect.findViewById(R.id.energy_lines)).getChildCount() > 0, 10000);
        elect.findViewById(R.id.btn_delete_all).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_confirm).performClick();
        // Waits until the dialog is dismissed, after which exactly one row remains.
        assertTrue(TvHost.waitFor(() -> !confirm.isShowing(), 10000));
        assertEquals(1, breakers.getCount());
    }
}
