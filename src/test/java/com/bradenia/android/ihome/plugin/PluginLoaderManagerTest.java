/*
 * Tests PluginLoaderManager against plugin packages that Accessor installs from a temporary
 * folder. Each test writes a package naming a fragment class for one category, installs it, and
 * hands the manager a one-device list of that category. The checks cover resolving the fragment
 * class and icon, loading a fragment, starting a full-screen page through ProxyActivity, refusing
 * a package of another SDK version, returning null for a category with no plugin, and a hosted
 * lamp panel switching a real device at the gateway. The application is replaced by HostApp so
 * plugin classes resolve through the Robolectric-instrumented loader.
 */
package com.bradenia.android.ihome.plugin;

import static com.bradenia.android.ihome.plugin.access.PluginPackages.device;
import static com.bradenia.android.ihome.plugin.access.PluginPackages.pi;
import static com.bradenia.android.ihome.plugin.access.PluginPackages.write;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.light.LightFragment;
import com.bradenia.android.ihome.plugin.access.Accessor;
import com.bradenia.android.ihome.plugin.annotation.Support;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PluginLoaderManagerTest.HostApp.class)
public class PluginLoaderManagerTest {

    /**
     * On Android the app's class loader has the boot loader as parent. Robolectric's has the JVM
     * class path loader, which would answer a plugin lookup first with an uninstrumented copy of the
     * class; this host gives the plugin loader Android's layout.
     */
    public static class HostApp extends Application {
        /**
         * The platform loader as parent answers JDK classes only, so every other lookup falls
         * through to findClass.
         */
        private final ClassLoader loader = new ClassLoader(ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Delegates to the loader that loaded the test class, which under Robolectric is
                // the instrumenting one.
                return HostApp.class.getClassLoader().loadClass(name);
            }
        };

        /**
         * Returns one instance per application, so every lookup goes through the same loader.
         */
        @Override
        public ClassLoader getClassLoader() {
            return loader;
        }
    }

    /**
     * Declares the one category this fragment serves and wants none.
     */
    @Support(supportDeviceCategory = { 281471084396800L }, wantedDeviceCategory = {})
    public static class LightPlugin extends PluginFragment {
        @Override
        public String getSectionType(Section section) {
            // Returns null because these tests send no sections through this fragment.
            return null;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Installs LightPlugin as the category's fragment.
     */
    private List<DeviceInfo> installed(long category, String sdkVersion) throws Exception {
        return installed(category, sdkVersion, LightPlugin.class);
    }

    private List<DeviceInfo> installed(long category, String sdkVersion, Class<?> fragment) throws Exception {
        Accessor accessor = new Accessor(RuntimeEnvironment.getApplication());
        // The package's descriptor names the given class as the category's fragment;
        // TemporaryFolder refuses a second "cache" folder, so a test may install only once.
        String pkg = write(tmp.getRoot(), "light.apk", pi("1.0.0", sdkVersion, device(category, fragment.getName()))).getPath();
        accessor.install(pkg, tmp.newFolder("cache").getPath());
        // The accessor is closed once the record is written; the manager reads the installed
        // plugin on its own.
        accessor.close();
        DeviceInfo d = new DeviceInfo(1);
        d.setCategory(category);
        // The returned list holds one device with aid 1 and the installed category, ready for the
        // manager.
        return Arrays.asList(d);
    }

    @Test
    public void theInstalledPluginServesItsCategoryFullScreen() throws Exception {
        List<DeviceInfo> devices = installed(281471084396800L, "2.0.0");
        Application app = RuntimeEnvironment.getApplication();
        PluginLoaderManager manager = new PluginLoaderManager(devices, app);

        assertEquals(LightPlugin.class, manager.getFragment(devices));
        BitmapDrawable icon = (BitmapDrawable) manager.getDeviceDrawable(devices).get(281471084396800L);
        // The icon is the 2-pixel-wide PNG that PluginPackages puts in every package.
        assertEquals(2, icon.getBitmap().getWidth());
        PluginFragment fragment = manager.load(devices);
        // The loaded fragment keeps the very list it was loaded with.
        assertSame(devices, fragment.getDevices());

        LightPlugin page = new LightPlugin();
        fragment.getIhomeContext().startFullScreenFragment(page);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A full-screen page is shown by starting ProxyActivity instead of by a fragment
        // transaction.
        assertEquals(ProxyActivity.class.getName(), started.getComponent().getClassName());
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, started).setup().get();
        assertSame(page, proxy.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // ProxyActivity's static fragment is cleared once the activity has taken the page, so a
        // later start cannot show a stale page.
        assertNull(ProxyActivity.fragment);
    }

    @Test
    public void aPluginOfAnotherSdkVersionIsRefused() throws Exception {
        // The package declares SDK 1.0.0, unlike the 2.0.0 the other tests install.
        List<DeviceInfo> devices = installed(281471017287680L, "1.0.0");
        PluginLoaderManager manager = new PluginLoaderManager(devices, RuntimeEnvironment.getApplication());

        // getFragment reports the mismatch by throwing, while load turns it into null.
        assertThrows(VersionIncompatibleException.class, () -> manager.getFragment(devices));
        assertNull(manager.load(devices));
    }

    @Test
    public void aHostedLampPanelSwitchesTheLampOn() throws Exception {
        PanelHost.connect();
        try {
            final VdeviceInfo lamp = PanelHost.vdevice(281471000510464L, "1");
            Application app = RuntimeEnvironment.getApplication();
            // Installs the real LightFragment for the lamp's category and loads it for the lamp's
            // device.
            PluginFragment panel = new PluginLoaderManager(installed(281471000510464L, "2.0.0", LightFragment.class), app)
                    .load(Arrays.asList(lamp.getDeviceInfo()));
            panel.setVdeviceInfo(lamp);
            panel.getIhomeContext().startFullScreenFragment(panel);
            // Setting up ProxyActivity attaches the panel, which creates the view the click needs.
            Robolectric.buildActivity(ProxyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            panel.getView().findViewById(R.id.on).performClick();
            PanelHost.await(() -> PanelHost.firstChannelOn(lamp.getAid()));
        } finally {
            // Stops the gateway even when an assertion above fails.
            PanelHost.disconnect();
        }
    }

    @Test
    public void aCategoryWithNoPluginInstalledGivesNoFragment() throws Exception {
        DeviceInfo d = new DeviceInfo(1);
        d.setCategory(281471084396801L);
        List<DeviceInfo> devices = Arrays.asList(d);

        // No package is installed in this test, so the manager finds no fragment and returns null.
        assertNull(new PluginLoaderManager(devices, RuntimeEnvironment.getApplication()).getFragment(devices));
    }
}
