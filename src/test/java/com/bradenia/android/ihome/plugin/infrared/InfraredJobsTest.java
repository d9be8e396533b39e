package com.bradenia.android.ihome.plugin.infrared;

import static com.bradenia.android.ihome.plugin.PanelHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.android.ihome.plugin.infrared.util.PackInfraredInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A remote's key learned by the infrared device, kept by the gateway, then sent. */
@RunWith(RobolectricTestRunner.class)
public class InfraredJobsTest {

    @Before
    public void login() throws Exception {
        connect();
    }

    @After
    public void logout() {
        disconnect();
    }

    /** 机型匹配 → 确定: the panel's list of matching models, once filled. */
    private static ListView matchResults(View panel) throws Exception {
        panel.findViewById(R.id.infrared_air_seletetype).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        final ListView found = (ListView) panel.findViewById(R.id.infrared_air_match_list);
        await(() -> found.getAdapter() != null);
        return found;
    }

    @Test
    public void aMatchedAirModelSendsItsCodeForOtherSettings() throws Exception {
        final VdeviceInfo air = vdevice(281470832738560L, "3");
        View panel = show(new PluginLoader(air).load()).getView();
        matchResults(panel).performItemClick(null, 0, 0);
        // 制冷 and 二档 at 24°: commands beyond the five the table first held
        panel.findViewById(R.id.infrared_air_model_control).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_cold_ibtn).performClick();
        panel.findViewById(R.id.infrared_air_speed_control).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.speed_2_ibtn).performClick();
        ((NumberPicker) panel.findViewById(R.id.infrared_air_heating_picker_control)).setValue(24);
        panel.findViewById(R.id.infrared_air_type_confirm).performClick();
        final Section send = new Section.InfraredTypeMatchDirectSendSection(new byte[0]);
        await(() -> held(air.getAid(), send) != null);
        assertTrue(held(air.getAid(), send).length > 0);
    }

    @Test
    public void aTvKeyIsLearnedAndSent() throws Exception {
        final VdeviceInfo tv = vdevice(281470832738560L, "11");
        View power = show(new PluginLoader(tv).load()).getView().findViewById(R.id.infrared_tv_power);
        power.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        await(() -> gateway.home().table("infraredInfo").values().stream().anyMatch(
                key -> String.valueOf(tv.getAid()).equals(key.get("aid")) && String.valueOf(PackInfraredInfo.TV_POWER).equals(key.get("number"))));
        // the key shows as learned once the app has the gateway's answer; only then does a click send it
        await(() -> shadowOf(power.getBackground()).getCreatedFromResId() == R.drawable.infrared_tv_power_studyed);

        power.performClick();
        final Section send = new Section.InfraredDirectSendSection(PackInfraredInfo.TV_POWER);
        await(() -> Arrays.equals(body(send), held(tv.getAid(), send)));
    }

    @Test
    public void tvTypeMatchingFindsTheRemoteInTheDatabase() throws Exception {
        final VdeviceInfo tv = vdevice(281470832738560L, "11");
        View panel = show(new PluginLoader(tv).load()).getView();
        ListView found = matchResults(panel);
        // the house's remote sends the power code of mydb.mydb's Sony TV (devno 16385)
        assertEquals(1, found.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) found.getAdapter().getItem(0);
        assertEquals("Sony", row.get("vendor"));
        assertEquals(16385, row.get("devNo"));
        // picking the result opens its test page, with 保存
        found.performItemClick(null, 0, 0);
        await(() -> panel.findViewById(R.id.infrared_tv_test_save_control).getVisibility() == View.VISIBLE);
        // its keys send the picked model's codes: 开关 the Sony's power code, the one the house's remote sent
        panel.findViewById(R.id.infrared_tv_power).performClick();
        final Section send = new Section.InfraredTypeMatchDirectSendSection(HexFormat.of().parseHex(gateway.home().device((int) tv.getAid()).get("remote0100")));
        await(() -> Arrays.equals(body(send), held(tv.getAid(), send)));
        // 返回 goes back to the result list
        panel.findViewById(R.id.title_back).performClick();
        await(() -> panel.findViewById(R.id.pluginfragment_tv_match).getVisibility() == View.VISIBLE);
        // the result page's 返回 leaves the test: 开关 again replays the learned code, none yet
        panel.findViewById(R.id.infrared_tv_back_match).performClick();
        panel.findViewById(R.id.infrared_tv_power).performClick();
        assertEquals("当前按键未学习,请长按进行学习！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTvMatchAfterAFailedOneListsItsResults() throws Exception {
        final VdeviceInfo tv = vdevice(281470832738560L, "11");
        View panel = show(new PluginLoader(tv).load()).getView();
        Map<String, String> device = gateway.home().device((int) tv.getAid());
        String remote = device.get("remote0100");
        // a remote that no model in the database sends: the failure notice
        device.put("remote0100", "23010000000000000000");
        panel.findViewById(R.id.infrared_air_seletetype).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        await(() -> panel.findViewById(R.id.failed_msg_tv).getVisibility() == View.VISIBLE);
        // 返回, then the house's remote: the list shows its model, the notice goes
        panel.findViewById(R.id.infrared_tv_back_match).performClick();
        device.put("remote0100", remote);
        ListView found = matchResults(panel);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.failed_msg_tv).getVisibility());
    }
}
