/*
 * Tests Accessor, which installs zipped plugin packages into a cache directory and records each
 * plugin and the device categories its descriptor lists. Each test gets a fresh Accessor and cache
 * folder, writes packages with PluginPackages and installs them. The checks cover the files an
 * install leaves, the records it makes, when a second package of the same plugin replaces the
 * first, and which descriptors are refused before any file or record is written.
 */
package com.bradenia.android.ihome.plugin.access;

import static com.bradenia.android.ihome.plugin.access.PluginPackages.device;
import static com.bradenia.android.ihome.plugin.access.PluginPackages.pi;
import static com.bradenia.android.ihome.plugin.access.PluginPackages.write;
import static org.junit.Assert.*;

import com.bradenia.android.ihome.plugin.cache.Device;
import com.bradenia.android.ihome.plugin.cache.PluginInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;

@RunWith(RobolectricTestRunner.class)
public class AccessorTest {
    /**
     * Two categories so one package can declare more than one device.
     */
    private static final long LIGHT = 281471084396800L;
    private static final long DIMMER = 281471017287680L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Accessor accessor;
    private File cache;

    @Before
    public void open() throws Exception {
        // A new accessor and cache folder for each test, closed again in close().
        accessor = new Accessor(RuntimeEnvironment.getApplication());
        cache = tmp.newFolder("cache");
    }

    @After
    public void close() {
        accessor.close();
    }

    private PluginInfo install(String name, String piXml) throws Exception {
        // Writes the package at the temporary root under the given name and installs it into the
        // cache folder.
        return accessor.install(write(tmp.getRoot(), name, piXml).getPath(), cache.getPath());
    }

    @Test
    public void installingAPackageRecordsThePluginAndItsDevices() throws Exception {
        PluginInfo pi = install("light.apk", pi("1.0.0-beta", "2.0.0", device(LIGHT, "a.Light") + device(DIMMER, "a.Dim")));

        File dir = new File(cache, "light");
        // The install directory is "light" under the cache folder, the name shared by the package
        // file and the descriptor's artifactId.
        assertEquals(dir.getAbsolutePath(), pi.getInstalDir());
        assertTrue(new File(dir, "light.apk").isFile());
        assertTrue(new File(dir, "res/drawable/icon.png").isFile());
        assertFalse(new File(dir, "assets/pi.xml").exists());
        // The package is moved, not copied: it is gone from where it was written; its icon is
        // unpacked, its descriptor is not kept.
        assertFalse(new File(tmp.getRoot(), "light.apk").exists());

        Device light = accessor.getDevice(LIGHT);
        assertEquals("a.Light", light.getFragment());
        assertEquals("res/drawable/icon.png", light.getIcon());
        assertEquals("2.0.0", light.getPluginInfo().getSdkVersion());
        // One descriptor records both devices against the same plugin.
        assertEquals(2, light.getPluginInfo().getDevices().size());
        assertEquals(2, accessor.getDevices(LIGHT, DIMMER).size());
        assertEquals(1, accessor.getAllPluginInfo().size());
    }

    @Test
    public void onlyANewerVersionTakesOverTheInstalledPlugin() throws Exception {
        long id = install("light.apk", pi("1.9.0", "2.0.0", device(LIGHT, "a.Light") + device(DIMMER, "a.Dim"))).getId();
        // "1.9" is refused as badly formatted rather than compared.
        assertThrows(BadFormatException.class, () -> install("light.apk", pi("1.9", "2.0.0", device(LIGHT, "b.Light"))));

        // 1.10.0 counts as newer than 1.9.0, so versions compare part by part as numbers; the
        // plugin keeps its id.
        assertEquals(id, (long) install("light.apk", pi("1.10.0", "2.0.0", device(LIGHT, "c.Light"))).getId());
        assertEquals("c.Light", accessor.getDevice(LIGHT).getFragment());
        // Taking over replaces the device list: the dimmer, absent from the new descriptor, is no
        // longer found.
        assertNull(accessor.getDevice(DIMMER));
        assertEquals("1.10.0", accessor.getAllPluginInfo().get(0).getVersion());

        // not newer: nothing is installed and the installed plugin stays as it is
        assertNull(install("light.apk", pi("1.10.0", "2.0.0", device(DIMMER, "b.Dim"))));
        // An older version is also not installed and returns null.
        assertNull(install("light.apk", pi("1.8.9", "2.0.0", device(LIGHT, "b.Light"))));
        assertEquals(1, accessor.getAllPluginInfo().size());
        assertEquals("c.Light", accessor.getDevice(LIGHT).getFragment());
        assertNull(accessor.getDevice(DIMMER));
    }

    @Test
    public void aBadDescriptorIsRefusedBeforeAnythingIsWritten() throws Exception {
        // Each descriptor lacks one required piece: any device, a device category, a device
        // fragment, model version 1.0.0, the groupId, the SDK version.
        String[] bad = {
                pi("1.0.0", "2.0.0", ""),
                pi("1.0.0", "2.0.0", "<device fragment=\"a.Light\"/>"),
                pi("1.0.0", "2.0.0", "<device category=\"" + LIGHT + "\"/>"),
                pi("1.0.0", "2.0.0", device(LIGHT, "a.Light")).replace("<modelVersion>1.0.0", "<modelVersion>2.0.0"),
                pi("1.0.0", "2.0.0", device(LIGHT, "a.Light")).replace("<groupId>com.test", "<groupId>"),
                pi("1.0.0", "", device(LIGHT, "a.Light")),
        };
        for (String xml : bad) {
            assertThrows(xml, BadFormatException.class, () -> install("light.apk", xml));
        }
        // An empty version is refused with this exact message.
        assertEquals("Version element must not be empty in pi.xml.", assertThrows(BadFormatException.class,
                () -> install("light.apk", pi("", "2.0.0", device(LIGHT, "a.Light")))).getMessage());
        // Unclosed XML fails in the parser with a SAXException, not a BadFormatException.
        assertThrows(SAXException.class, () -> install("light.apk", pi("1.0.0", "2.0.0", "<device>")));

        // No refused package left a directory or a record behind.
        assertFalse(new File(cache, "light").exists());
        assertTrue(accessor.getAllPluginInfo().isEmpty());
    }
}
