/*
 * Tests room editing reached from the main screen's control tab, against a gateway stub started
 * before and stopped after each test. roomEditFromTheControlTab opens the tab, long-presses the
 * first gallery item, picks edit in the dialog and returns the intent for EditRoomActivity. Each
 * test builds the activity from that intent itself. The first test sets a cropped picture, then
 * renames the room with the default icon, checking the stub's roomInfo row and the shared RoomInfo
 * in ArchivesInfo.rooms. The second cancels a crop and checks that the name changes while the
 * drawable object stays the same.
 */
package com.bradenia.android.ihome.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Gallery;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.gatewaystub.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditRoomActivityTest {
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        gateway = TvHost.startGateway();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    /** 控制 tab → long press on the first room → 编辑: the intent that opens the room's edit screen. */
    private static Intent roomEditFromTheControlTab(MainActivity main) throws Exception {
        main.findViewById(com.bradenia.android.ihome.R.id.control_layout).performClick();
        // The waitFor result is ignored; if the gallery never appears, the cast and the calls
        // below fail on null instead.
        TvHost.waitFor(() -> main.findViewById(R.id.gallery) != null, 2000);
        Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
        // Calls the long-click listener directly with position 0 and id 0, rather than simulating
        // a touch.
        gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.room_dialog_edit).performClick();
        // Takes the intent from the shadow's queue of started activities.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void renamesARoomFromTheControlTab() throws Exception {
        Intent edit = roomEditFromTheControlTab(PhoneSession.main(gateway));
        // The first gallery item's long click yields position 1 in the extra, so the gallery index
        // and the extra differ by one here.
        assertEquals(1, edit.getIntExtra("position", -1));

        // 照片上传 → 完成 (3 is the crop's result): the room's flag says a picture of the user's is in use,
        // as ResourcesMap.searchDeviceIcon sets it at login.
        RoomInfo room = ArchivesInfo.rooms.stream().filter(r -> r.getId() == 1).findFirst().get();
        Activity picture = Robolectric.buildActivity(EditRoomActivity.class, edit).setup().get();
        // Request code 3 delivers the cropped bitmap in the data extra; an 8×8 ARGB bitmap is
        // enough for the activity to take it as the room's picture.
        shadowOf(picture).callOnActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        picture.findViewById(R.id.room_edit_complete).performClick();
        assertTrue(TvHost.waitFor(() -> picture.isFinishing(), 10000));
        // Once a picture of the user's is set, isUserDefaultImg turns false.
        assertFalse(room.isUserDefaultImg());

        // A second, separate instance is built from the same intent for the rename.
        Activity editRoom = Robolectric.buildActivity(EditRoomActivity.class, edit).setup().get();
        ((EditText) editRoom.findViewById(R.id.room_edittext)).setText("书房");
        editRoom.findViewById(R.id.current_room).performClick();
        // current_room opens a popup window, and its defult_photo entry chooses the default icon.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.defult_photo).performClick();
        editRoom.findViewById(R.id.room_edit_complete).performClick();
        // The room keeps its icon number at the gateway.
        assertTrue(TvHost.waitFor(() -> "书房:1".equals(gateway.home().table("roomInfo").get("1|").get("rInfo")), 10000));
        // 默认图标: the room grid shows the default round icon at once.
        assertTrue(TvHost.waitFor(() -> room.getIconRoundDrawable() != null
                && shadowOf(room.getIconRoundDrawable()).getCreatedFromResId() == R.drawable.room_default, 5000));
        // Choosing the default icon sets the flag back to true.
        assertTrue(room.isUserDefaultImg());
    }

    @Test
    public void aCancelledCropKeepsTheRoomPicture() throws Exception {
        Intent edit = roomEditFromTheControlTab(PhoneSession.main(gateway));
        RoomInfo room = ArchivesInfo.rooms.stream().filter(r -> r.getId() == 1).findFirst().get();
        // The reference is kept for an identity check after the cancelled crop.
        Drawable round = room.getIconRoundDrawable();

        // 照片上传 picks a picture (2), the crop (3) is cancelled, then 完成.
        Activity editRoom = Robolectric.buildActivity(EditRoomActivity.class, edit).setup().get();
        ((EditText) editRoom.findViewById(R.id.room_edittext)).setText("书房");
        // Request 2 hands over a picture URI. Request 3 then comes back with RESULT_CANCELED and
        // no data, which must leave the room's picture unchanged.
        shadowOf(editRoom).callOnActivityResult(2, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(editRoom).callOnActivityResult(3, Activity.RESULT_CANCELED, null);
        editRoom.findViewById(R.id.room_edit_complete).performClick();
        assertTrue(TvHost.waitFor(() -> editRoom.isFinishing(), 10000));
        assertEquals("书房", room.getName());
        // assertSame requires the very same drawable object, not merely an equal one.
        assertSame(round, room.getIconRoundDrawable());
    }
}
