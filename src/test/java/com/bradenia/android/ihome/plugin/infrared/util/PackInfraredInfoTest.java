package com.bradenia.android.ihome.plugin.infrared.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bradenia.android.ihome.plugin.infrared.db.DatabaseManager;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared.UniCodeFormat;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Type matching against the code database shipped in assets/mydb.mydb. */
@RunWith(RobolectricTestRunner.class)
public class PackInfraredInfoTest {

    private static byte[] wave(UniCodeFormat table, int cmd) {
        byte[] out = new byte[256];
        int len = LibInfrared.getInstance().getCmdTagFromUniLib(cmd, table.getData(), out, out.length);
        return Arrays.copyOf(out, len);
    }

    @Test
    public void aLearnedKeyFindsItsRemoteAmongTheDevicesOfItsKind() {
        Context context = RuntimeEnvironment.getApplication();
        Cursor c = DatabaseManager.getInstance(context).getDatabase("mydb.mydb")
                .rawQuery("SELECT devno, vendor, data FROM infred WHERE devno = ?", new String[] {"16385"});
        assertTrue(c.moveToNext());
        UniCodeFormat sony = PackInfraredInfo.dbData2UniCodeFormat(c);
        c.close();
        assertEquals("Sony", new String(sony.getVendor()));

        // the TV's power key as learned from a Sony remote
        byte[] power = wave(sony, 310110);
        assertTrue(power.length > 0);
        List<UniCodeFormat> found = PackInfraredInfo.startTypeMatch(power, context, false);
        assertEquals(1, found.size());
        assertEquals(16385, found.get(0).getDevNo());
        // air conditioners are searched apart; an unknown code and an unknown command find nothing
        assertTrue(PackInfraredInfo.startTypeMatch(power, context, true).isEmpty());
        assertTrue(PackInfraredInfo.startTypeMatch(new byte[] {1, 2, 3}, context, false).isEmpty());
        assertEquals(0, wave(sony, 2200125).length);
    }

    @Test
    public void keyTagsAreReadAsHexOrDecimal() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setTag("0x0110");
        assertEquals(PackInfraredInfo.TV_OK, PackInfraredInfo.getTag(v));
        v.setTag("259");
        assertEquals(PackInfraredInfo.TV_HOME, PackInfraredInfo.getTag(v));
    }
}
