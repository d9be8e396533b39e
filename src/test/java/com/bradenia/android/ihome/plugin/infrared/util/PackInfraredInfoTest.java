package com.bradenia.android.ihome.plugin.infrared.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bradenia.android.ihome.plugin.infrared.db.DatabaseManager;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared.UniCodeFormat;

import java.util.Arrays;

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
    public void airConditionersAreSearchedApartAndAnUnknownCodeFindsNothing() {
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
        // air conditioners are searched apart; an unknown code finds nothing
        assertTrue(PackInfraredInfo.startTypeMatch(power, context, true).isEmpty());
        assertTrue(PackInfraredInfo.startTypeMatch(new byte[] {1, 2, 3}, context, false).isEmpty());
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
