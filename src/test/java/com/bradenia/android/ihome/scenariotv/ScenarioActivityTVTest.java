package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.gatewaystub.GatewayStub;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scenario screen: run a scenario; add (drawn as the start draws), edit and delete one. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioActivityTVTest {
    private GatewayStub gateway;
    private ActivityController<ScenarioActivityTV> controller;
    private ScenarioActivityTV activity;
    private LinearLayout tiles;

    @Before
    public void open() throws Exception {
        gateway = TvHost.startGateway();
        assertTrue(TvHost.login().getBooleanExtra("login_succeed", false));
        controller = Robolectric.buildActivity(ScenarioActivityTV.class).setup();
        activity = controller.get();
        tiles = (LinearLayout) activity.findViewById(R.id.viewpager_scenario);
    }

    @After
    public void close() {
        TestGateway.stop(gateway);
    }

    private Scenario withDevices() {
        for (Scenario s : ArchivesInfo.scenarios) {
            if (!s.getDeviceConfigs().isEmpty()) return s;
        }
        throw new AssertionError("the stand-in's data has no scenario with devices");
    }

    @Test
    public void runningAScenarioSetsItsDevicesAtTheGateway() throws Exception {
        Scenario scenario = withDevices();
        int aid = (int) scenario.getDeviceConfigs().get(0).getAid();
        gateway.home().plc(aid).clear();
        tiles.getChildAt(ArchivesInfo.scenarios.indexOf(scenario)).findViewById(R.id.scenarioFrame).performClick();
        assertTrue(TvHost.waitFor(() -> !gateway.home().plc(aid).isEmpty(), 10000));
    }

    private Dialog dialogOf(int tile, boolean longPress) {
        android.view.View frame = tiles.getChildAt(tile).findViewById(R.id.scenarioFrame);
        if (longPress) frame.performLongClick(); else frame.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void save(Dialog dlg, String name) throws Exception {
        ((EditText) dlg.findViewById(R.id.scenarioName)).setText(name);
        dlg.findViewById(R.id.btn_sceadd_confirm).performClick();
        assertTrue(TvHost.waitFor(() -> !dlg.isShowing(), 10000));
    }

    private boolean gatewayHasScenarioNamed(String name) {
        for (Map.Entry<String, String> e : gateway.home().modelInfos().entrySet()) {
            if (e.getKey().startsWith("gateway:scenario:") && e.getValue().contains(name)) return true;
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scenarioAddedEditedAndDeleted() throws Exception {
        int before = ArchivesInfo.scenarios.size();
        save(dialogOf(before, false), "看电影");
        assertEquals(before + 1, ArchivesInfo.scenarios.size());
        assertEquals("看电影", ((TextView) tiles.getChildAt(before).findViewById(R.id.ScenariotextViewItem)).getText().toString());
        ImageView icon = (ImageView) tiles.getChildAt(before).findViewById(R.id.ScenarioimageViewItem);
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() > 0);
        assertTrue(gatewayHasScenarioNamed("看电影"));

        save(dialogOf(before, true), "睡觉");
        assertTrue(gatewayHasScenarioNamed("睡觉"));
        assertFalse(gatewayHasScenarioNamed("看电影"));

        Dialog dlg = dialogOf(before, true);
        dlg.findViewById(R.id.btn_sceadd_delete).performClick();
        assertTrue(TvHost.waitFor(() -> !dlg.isShowing(), 10000));
        assertEquals(before, ArchivesInfo.scenarios.size());
        assertFalse(gatewayHasScenarioNamed("睡觉"));
    }

    @Test
    public void emptyNameIsRefused() {
        int before = ArchivesInfo.scenarios.size();
        Dialog dlg = dialogOf(before, false);
        dlg.findViewById(R.id.btn_sceadd_confirm).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dlg.isShowing());
        assertEquals(before, ArchivesInfo.scenarios.size());
    }

    @Test
    public void homeAndBackOnAScenarioWithoutDevicesAfterTheThirdDeviceTile() throws Exception {
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.viewpager_scenario_device);
        tiles.getChildAt(0).findViewById(R.id.scenarioFrame).requestFocus();
        row.getChildAt(2).findViewById(R.id.deviceFrame).requestFocus();
        int before = ArchivesInfo.scenarios.size();
        save(dialogOf(before, false), "看书");
        tiles.getChildAt(before).findViewById(R.id.scenarioFrame).requestFocus();
        controller.pause().stop().restart().start().resume();
        assertTrue(tiles.getChildAt(before).hasFocus());
    }
}
