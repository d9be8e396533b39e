/*
 * Tests each panel's job end to end against the started gateway: a test opens a panel for a device
 * of the house, acts on its views, then waits until the device at the gateway holds what the panel
 * should write, or until the panel shows what the gateway holds. Reopening a panel in a new
 * activity checks that state is read back rather than kept in the view. login() and logout() start
 * and stop the gateway around every test, and await() runs the main looper so replies reach the
 * views.
 */
package com.bradenia.android.ihome.plugin.detail;

import static com.bradenia.android.ihome.plugin.PanelHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.plugin.detail.elecdetector.LocalEnergyData;
import com.bradenia.android.ihome.plugin.detail.lcd.LCDGestureActivity;
import com.bradenia.android.ihome.plugin.detail.switchconfig.SwitchConfigFragment;
import com.bradenia.android.ihome.plugin.detail.util.CustomTimePicker;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.ihome.ui.sdk.PluginLoader;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each panel's job, from the panel PluginLoader makes to the device at the gateway stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {

    /**
     * The category of the switched light used with vdevice type "1".
     */
    private static final long LIGHT = 281471000510464L;

    /**
     * Every test starts logged in to a newly started gateway.
     */
    @Before
    public void login() throws Exception {
        connect();
    }

    /**
     * Stops the gateway so the next test's login starts again.
     */
    @After
    public void logout() {
        disconnect();
    }

    /**
     * Each call shows the panel in a new activity, so opening twice reads the state from the
     * gateway twice.
     */
    private static PluginFragment open(VdeviceInfo vdevice) {
        return show(new PluginLoader(vdevice).load());
    }

    private static int background(View view) {
        // The drawable resource id the background was inflated from, which tests compare with the
        // drawable that shows a state.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aLightSwitchedOnIsOnAtTheGatewayAndReadsBackOn() throws Exception {
        final VdeviceInfo light = vdevice(LIGHT, "1");
        open(light).getView().findViewById(R.id.on).performClick();
        // The click must reach the gateway as the first switch channel on.
        await(() -> firstChannelOn(light.getAid()));

        final View on = open(light).getView().findViewById(R.id.on);
        // A new panel shows on only if it read the state back from the gateway.
        await(() -> background(on) == R.drawable.plugin_on_orange_sel);
    }

    @Test
    public void theLightControlPanelHidesTheScenarioAdd() throws Exception {
        // With no scenario listener the panel is in control mode, and its scenario add button is
        // not shown.
        assertFalse(open(vdevice(LIGHT, "1")).getView().findViewById(R.id.add).isShown());
    }

    @Test
    public void aTapOnTheLightPanelsBodyLeavesItOpen() throws Exception {
        final int[] dismissed = {0};
        PluginLoader loader = new PluginLoader(vdevice(LIGHT, "1"));
        // The control listener counts dismissals; a tap inside the panel must leave it at zero.
        loader.setContrlListener(() -> dismissed[0]++);
        View panel = show(loader.load()).getView();
        int[] name = new int[2], origin = new int[2];
        panel.findViewById(R.id.title_name).getLocationInWindow(name);
        panel.getLocationInWindow(origin);
        // The tap lands one pixel inside the title, relative to the panel; a title at (40, 100) in
        // a panel at (0, 80) gives (41, 21).
        TvHost.tap(panel, name[0] - origin[0] + 1, name[1] - origin[1] + 1);
        assertEquals(0, dismissed[0]);
    }

    @Test
    public void brightnessAndColourAreSet() throws Exception {
        final VdeviceInfo bright = vdevice(281471017287680L, "1");
        SeekBar bar = (SeekBar) open(bright).getView().findViewById(R.id.lightness_seekbar);
        bar.setProgress(60);
        // setProgress alone does not end a drag, so the listener's stop callback is called
        // directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Passes once the device holds exactly the brightness body encoded for 60.
        await(() -> Arrays.equals(body(new Section.LightenessSection(60)),
                held(bright.getAid(), new Section.LightenessSection(60))));
        final SeekBar again = (SeekBar) open(bright).getView().findViewById(R.id.lightness_seekbar);
        // A new panel's bar shows 60 once it has read the brightness back.
        await(() -> again.getProgress() == 60);

        final VdeviceInfo colour = vdevice(281471034064896L, "1");
        // The first colour preset writes the colour (255, 127, 68) and a brightness of 85.
        open(colour).getView().findViewById(R.id.btn_color_pos1).performClick();
        await(() -> Arrays.equals(body(new Section.SetColorValueSection(255, 127, 68)),
                held(colour.getAid(), new Section.SetColorValueSection(255, 127, 68))));
        // Checked without waiting: the brightness must already be held once the colour is.
        assertArrayEquals(body(new Section.LightenessSection(85)), held(colour.getAid(), new Section.LightenessSection(85)));
    }

    @Test
    public void aCurtainIsOpened() throws Exception {
        final VdeviceInfo curtain = vdevice(281470748852480L, "1");
        open(curtain).getView().findViewById(R.id.on).performClick();
        // The on button's write: clockwise, the flag true, 3000 and the first runway.
        final Section up = new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.Clockwise, true, 3000,
                Section.ElectroMotorSection.Runway.First);
        await(() -> Arrays.equals(body(up), held(curtain.getAid(), up)));
    }

    @Test
    public void aSocketTimerIsSet() throws Exception {
        final VdeviceInfo socket = vdevice(281470883070208L, "1");
        View timer = open(socket).getView().findViewById(R.id.timer_slipbn);
        // A tap at (1, 1) goes through the slip button's touch handling rather than performClick.
        TvHost.tap(timer, 1, 1);
        await(() -> Arrays.equals(body(new Section.SwitchTimeTaskSection(true)),
                held(socket.getAid(), new Section.SwitchTimeTaskSection(true))));
        // Besides the write, the panel must not have shown this toast text.
        assertFalse(ShadowToast.showedToast("失败，请重试！"));
    }

    @Test
    public void theWaterHeaterReadsBackWhatItSet() throws Exception {
        // Vdevice type "15" selects this panel's layout.
        final VdeviceInfo heater = vdevice(281471117950976L, "15");
        final View panel = open(heater).getView();
        // The panel first shows the house's 45℃.
        await(() -> "45℃".contentEquals(((TextView) panel.findViewById(R.id.current_temperature)).getText()));
        panel.findViewById(R.id.waterheater_on).performClick();
        await(() -> background(panel.findViewById(R.id.waterheater_on)) == R.drawable.plugin_on_orange_sel);
        SeekBar bar = (SeekBar) panel.findViewById(R.id.waterheaterview);
        bar.setProgress(20);
        // Ends the drag so the panel writes the progress it now holds.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        final View again = open(heater).getView();
        // A new panel shows 55℃ for progress 20 and still shows on, so both writes were held.
        await(() -> "55℃".contentEquals(((TextView) again.findViewById(R.id.current_temperature)).getText())
                && background(again.findViewById(R.id.waterheater_on)) == R.drawable.plugin_on_orange_sel);
    }

    @Test
    public void theBodyInfraredPanelShowsItsSettings() throws Exception {
        // showDevice opens the device panel with the house's vdevices as the edit page does.
        final View panel = showDevice(device(281471050842112L));
        await(() -> TvHost.visibleText(panel).contains("当前光强：50%"));
        // Checked once the light text shows, since both come from the same settings read.
        assertTrue(TvHost.visibleText(panel), TvHost.visibleText(panel).contains("30秒"));
        assertFalse(ShadowToast.showedToast("失败，请重试！"));
    }

    @Test
    public void theLightSensitivityStepsUpToAHundredAtMost() throws Exception {
        final View panel = showDevice(device(281471050842112L));
        await(() -> TvHost.visibleText(panel).contains("当前光强：50%"));
        TextView percent = (TextView) panel.findViewById(R.id.current_light_set);
        // Twelve steps up from the 50 shown; the shown percent must stay at most 100 after each.
        for (int i = 0; i < 12; i++) {
            panel.findViewById(R.id.light_right_btn).performClick();
            ShadowLooper.idleMainLooper();
            String shown = percent.getText().toString();
            // The number is the text before the first '%'.
            assertTrue(shown, Integer.parseInt(shown.substring(0, shown.indexOf('%'))) <= 100);
        }
    }

    @Test
    public void theCurtainControllerShowsItsKeys() throws Exception {
        final View panel = showDevice(device(281470715298304L));
        // Both key labels are read from the gateway; the bottom one is checked once the top one
        // shows.
        await(() -> "双向窗帘:一轨".contentEquals(((TextView) panel.findViewById(R.id.top_tv)).getText()));
        assertEquals("双向窗帘:二轨", ((TextView) panel.findViewById(R.id.bottom_tv)).getText().toString());
    }

    @Test
    public void theLcdPanelOpensItsGestures() throws Exception {
        showDevice(device(281471067619584L)).findViewById(R.id.gesture_configure).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The gesture page is started by intent, so it is built from the intent the panel started.
        final View screen = Robolectric.buildActivity(LCDGestureActivity.class, intent).setup().get().getWindow().getDecorView();
        // the left-to-right gesture is on: its switch shows on
        await(() -> ReflectionHelpers.<Boolean>getField(screen.findViewById(R.id.slip_btn_gesture), "nowChoose"));
        assertFalse(ShadowToast.showedToast("失败，请重试！"));
    }

    @Test
    public void theSmokeAlarmIsRead() throws Exception {
        DeviceInfo smoke = device(281470849515520L);
        // The alarm is raised at the gateway before the panel opens, so the query returns it.
        gateway.alarm(smoke.getAid(), true);
        View panel = show(new PluginLoader(smoke).loadDeviceFragment()).getView();
        panel.findViewById(R.id.smoke_alert_state_query).performClick();
        final TextView status = (TextView) panel.findViewById(R.id.query_status);
        await(() -> "火警".contentEquals(status.getText()));
        // OK on the focused 报警上报 switch writes what a touch writes
        SlipButton report = (SlipButton) panel.findViewById(R.id.smoke_alert);
        // The expected write is the opposite of the switch's current status, computed before the
        // key events flip it.
        final Section written = new Section.SetSmokeAlarmReportStatusSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor,
                report.getStatus() ? Section.SetSmokeAlarmReportStatusSection.ReportStatus.Off : Section.SetSmokeAlarmReportStatusSection.ReportStatus.On);
        assertTrue(report.requestFocus());
        // Down and up of the centre key on the focused switch act as a press.
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        await(() -> Arrays.equals(body(written), held(smoke.getAid(), written)));
    }

    @Test
    public void theElectricityDetectorShowsItsMeterAndHistory() throws Exception {
        final DeviceInfo detector = device(281470899847168L);
        final TextView total = (TextView) show(new PluginLoader(detector).loadDeviceFragment()).getView()
                .findViewById(R.id.elecdetector_light);
        // The meter total shown must be the house's value.
        await(() -> "1234.56".contentEquals(total.getText()));
        // The panel's history read ends in stored month data for the device.
        await(() -> LocalEnergyData.retrieveMonthData(RuntimeEnvironment.getApplication(), detector.getAid()) != null);
        assertFalse(ShadowToast.showedToast("失败，请重试！"));
    }

    @Test
    public void aNewSettlementDayShowsWhenItsDialogOpensAgain() throws Exception {
        final View panel = show(new PluginLoader(device(281470899847168L)).loadDeviceFragment()).getView();
        await(() -> "1234.56".contentEquals(((TextView) panel.findViewById(R.id.elecdetector_light)).getText()));
        panel.findViewById(R.id.elecdetecotr_setting).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.set_day_edit)).setText("20");
        ShadowDialog.getLatestDialog().findViewById(R.id.set_day_ok).performClick();
        // Each poll opens the settings dialog again and reads the latest one, until the reopened
        // dialog shows 20.
        await(() -> {
            panel.findViewById(R.id.elecdetecotr_setting).performClick();
            return "20".contentEquals(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.set_day_edit)).getText());
        });
    }

    @Test
    public void anActionConfiguredInScenarioModeGoesToTheHost() throws Exception {
        final List<Section> handed = new ArrayList<Section>();
        PluginLoader loader = new PluginLoader(vdevice(LIGHT, "1"));
        // With a scenario listener set, the panel is in scenario mode and hands sections to the
        // host instead of the gateway.
        loader.setScenarioListener(new PluginFragment.ScenarioListener() {
            @Override
            public void configChanged(List<Section> sections, String status) {
                handed.addAll(sections);
            }

            @Override
            public void configDismiss() {
            }
        });
        View panel = show(loader.load()).getView();
        panel.findViewById(R.id.on).performClick();
        panel.findViewById(R.id.add).performClick();
        // The listener is called during the click, so exactly one section is handed without
        // waiting.
        assertEquals(1, handed.size());
        // The handed section is the switch-on the earlier click chose.
        assertTrue(((Section.SwitchReqSection) handed.get(0)).isSwitchOn());
    }

    @Test
    public void aSavedScheduleWritesItsIntervalsOnOrOff() throws Exception {
        // Vdevice type "13" selects the socket panel with a schedule.
        final VdeviceInfo monitor = vdevice(281471168282624L, "13");
        final View panel = open(monitor).getView();
        // Edits start only after the panel shows its read data.
        await(() -> ((TextView) panel.findViewById(R.id.last_ele_text)).length() > 0);
        panel.findViewById(R.id.timer_right_bn).performClick();
        panel.findViewById(R.id.smartsocket_add_bn).performClick();
        ((CustomTimePicker) panel.findViewById(R.id.start_time)).setValue(8, 0);
        ((CustomTimePicker) panel.findViewById(R.id.end_time)).setValue(9, 0);
        panel.findViewById(R.id.add).performClick();
        panel.findViewById(R.id.smartsocket_complete_bn).performClick();
        // the house's 18:00-23:00 interval is off, the added one on
        final Section onOff = new Section.SetSmartSocketTimeIntervalOnOrOffSection(
                new boolean[]{false, true, false, false, false, false, false, false});
        // The whole eight-interval on or off list must be held.
        await(() -> Arrays.equals(body(onOff), held(monitor.getAid(), onOff)));
    }

    @Test
    public void theSwitchConfigPageIsRebuiltWithItsDeviceAfterARecreation() throws Exception {
        // The extras the page reads: category, device aid, selection flag and device name.
        Intent intent = new Intent().putExtra("category", 281470715298304L).putExtra("deviceaid", 1L)
                .putExtra("selFlag", 1).putExtra("deviceName", "窗帘控制器");
        // the house the curtain controller's panel hands on, here with no room
        DetailStaticInfo.initStaticInfo(new HashMap<Long, DeviceInfo>(), new ArrayList<VdeviceInfo>(), new ArrayList<RoomInfo>());
        // The page is added to a set-up host activity, and the looper is run so it is attached
        // before recreate.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SwitchConfigFragment(host.get(), intent)).commit();
        ShadowLooper.idleMainLooper();
        // Recreating destroys and rebuilds the activity, and the fragment manager restores the
        // page into it.
        host.recreate();
        ShadowLooper.idleMainLooper();
        View page = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The rebuilt page still shows the device name from the intent.
        assertEquals("窗帘控制器", ((TextView) page.findViewById(R.id.name)).getText().toString());
    }
}
