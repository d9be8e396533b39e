/*
 * Checks adding a device from the phone's settings against a gateway started for each test. The
 * first test walks the real screens. The main screen's settings list opens the device and room
 * screen, expanding the first room shows its devices, and the popup's add button opens the add
 * screen. Submitting an aid, password and name there must put the device in ArchivesInfo.deviceMap
 * and store that alias in the gateway's device table. The second test hands the add screen a
 * scanner result directly and expects the format toast.
 */
package com.bradenia.android.ihome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.gatewaystub.GatewayStub;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDevActivityTest {
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own gateway, and tearDown stops it through TestGateway.
        gateway = TvHost.startGateway();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void addsADeviceByAid() throws Exception {
        MainActivity main = PhoneSession.main(gateway);
        main.findViewById(com.bradenia.android.ihome.R.id.internet_layout).performClick();
        TvHost.waitFor(() -> main.findViewById(R.id.list_set) != null, 2000);
        ListView list = (ListView) main.findViewById(R.id.list_set);
        // Row 0 of the settings list is the device and room entry. Its click only records the
        // started intent, which is checked and then used to build the next screen by hand.
        list.getChildAt(0).findViewById(R.id.set_item).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(DevAndroomSetActivity.class.getName(), manage.getComponent().getClassName());

        DevAndroomSetActivity set = Robolectric.buildActivity(DevAndroomSetActivity.class, manage).setup().get();
        // Expanding the first room (客厅) lists its devices.
        ExpandableListView rooms = (ExpandableListView) set.findViewById(R.id.expand_listview);
        // Child 0 is the room header. Once the room is expanded its devices follow it, so child 1
        // is the room's first device.
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        assertTrue(TvHost.waitFor(() -> rooms.getChildCount() > 1, 2000));
        assertEquals("客厅灯", ((TextView) rooms.getChildAt(1).findViewById(R.id.device_name_tv)).getText().toString());
        set.popupWindow.getContentView().findViewById(R.id.im_add_dev).performClick();
        // The add screen is built from the intent the set screen recorded when the popup's add
        // button was clicked.
        Activity add = Robolectric.buildActivity(AddDevActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // 16777230 is a dimmer in the house that the gateway does not have yet.
        ((EditText) add.findViewById(R.id.device_id_et)).setText("16777230");
        ((EditText) add.findViewById(R.id.device_password_et)).setText("1");
        ((EditText) add.findViewById(R.id.device_name_et)).setText("书房灯");
        add.findViewById(R.id.title_right_textView).performClick();
        // The wait is long because the add goes through the gateway. The map is keyed by the aid
        // as a long, hence 16777230L.
        assertTrue(TvHost.waitFor(() -> ArchivesInfo.deviceMap.containsKey(16777230L), 15000));
        // The gateway's device table keys its rows by the aid followed by a vertical bar.
        assertEquals("书房灯", gateway.home().table("device").get("16777230|").get("alias"));
    }

    @Test
    public void aScannedIdTooLongForANumberShowsTheFormatToast() throws Exception {
        PhoneSession.main(gateway);
        Activity add = Robolectric.buildActivity(AddDevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDevActivity.class)).setup().get();
        // callOnActivityResult with IntentIntegrator.REQUEST_CODE plays the scanner's reply, with
        // the scanned text under the SCAN_RESULT extra.
        shadowOf(add).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "A123456789012345678901P1"));
        // The toast is read without waiting, so the format check must show it within
        // onActivityResult itself.
        assertEquals("二维码内容格式不正确！", ShadowToast.getTextOfLatestToast());
    }
}
