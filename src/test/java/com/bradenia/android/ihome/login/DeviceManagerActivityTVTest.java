/*
 * Logs in through TvHost against a GatewayStub and drives DeviceManagerActivityTV by focus and
 * clicks, then checks both the gateway's tables and the views. One test adds a room by name and
 * finds it at the gateway and as the newest tile in RoomControlActivityTV. The other deletes the
 * first device tile of the first room and waits until neither the device table nor the visible
 * pager text contains its name.
 */
package com.bradenia.android.ihome.login;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.gatewaystub.GatewayStub;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device manager: a room added on the TV is kept by the gateway and shown in Control; a device deleted leaves the pager. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTVTest {
    private GatewayStub gateway;

    @After
    public void tearDown() {
        // Ends the session and stops the gateway the test started.
        TestGateway.stop(gateway);
    }

    @Test
    public void anAddedRoomIsAtTheGatewayAndInTheRoomList() throws Exception {
        gateway = TvHost.startGateway();
        TvHost.login();
        DeviceManagerActivityTV manager = Robolectric.buildActivity(DeviceManagerActivityTV.class).setup().get();
        // Focusing the button, not clicking it, is what the test uses to bring up the add-room
        // views; waitFor's result is not asserted, so if they never appear the next line fails on
        // a null view.
        manager.btnAddRoom.requestFocus();
        TvHost.waitFor(() -> manager.findViewById(R.id.btn_confirm_add) != null, 2000);
        ((EditText) manager.findViewById(R.id.edit_room_name)).setText("书房");
        manager.findViewById(R.id.btn_confirm_add).performClick();

        // The toast text is compared exactly as the activity shows it.
        assertTrue(TvHost.waitFor(() -> "房间添加成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        boolean atGateway = false;
        for (Map<String, String> room : gateway.home().table("roomInfo").values()) {
            // Searches the whole record's toString, so the name counts whichever attribute holds
            // it; |= keeps one match once found.
            atGateway |= room.toString().contains("书房");
        }
        assertTrue(atGateway);
        RoomControlActivityTV rooms = TvHost.open(RoomControlActivityTV.class, null);
        LinearLayout row = rooms.findViewById(R.id.layout_room);
        // The child before the last is taken as the newest room, so the row must end with exactly
        // one child after its room tiles; with 5 children that is index 3.
        View last = row.getChildAt(row.getChildCount() - 2);
        assertEquals("书房", ((TextView) last.findViewById(R.id.text_room_name)).getText().toString());
    }

    @Test
    public void aDeletedDeviceLeavesTheGatewayAndThePager() throws Exception {
        gateway = TvHost.startGateway();
        TvHost.login();
        DeviceManagerActivityTV manager = TvHost.open(DeviceManagerActivityTV.class, null);
        manager.btnConfigDev.requestFocus();
        TvHost.waitFor(() -> manager.findViewById(R.id.viewpager_room) != null, 2000);
        ((ViewGroup) ((ViewGroup) manager.findViewById(R.id.viewpager_room)).getChildAt(0)).getChildAt(0).requestFocus();
        ViewGroup devices = manager.findViewById(R.id.viewpager_device);
        // First page of the device pager, its first child, and that child's first child as the
        // device tile.
        ViewGroup tile = (ViewGroup) ((ViewGroup) ((ViewGroup) devices.getChildAt(0)).getChildAt(0)).getChildAt(0);
        String name = ((TextView) tile.findViewById(R.id.text_device_name)).getText().toString();
        tile.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        // Checks the device table's whole toString, so any field still holding the name keeps the
        // wait going.
        assertTrue(TvHost.waitFor(() -> !gateway.home().table("device").toString().contains(name), 10000));
        // A condition that never holds, so the full 300 ms passes and the pager can refresh before
        // its text is read.
        TvHost.waitFor(() -> false, 300);
        assertFalse(TvHost.visibleText(devices).contains(name));
    }
}
