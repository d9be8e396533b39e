/*
 * Writes plugin packages for the tests: a zip holding a descriptor, an icon and a classes.dex
 * entry. pi() and device() build the descriptor XML as strings, and write() puts it with the fixed
 * entries into a file; the icon path device() declares is the one write() stores the icon under.
 */
package com.bradenia.android.ihome.plugin.access;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds plugin packages for the tests: a zip with assets/pi.xml, a 2x1 PNG icon under res/ and a dex. */
public final class PluginPackages {

    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAAAAADRSSBWAAAAC0lEQVR4nGNg+A8AAQIBAEK+vGgAAAAASUVORK5CYII=";

    private PluginPackages() {
    }

    /** A pi.xml of model 1.0.0 for groupId "com.test", artifactId "light". */
    public static String pi(String version, String sdkVersion, String devices) {
        // Only version, SDK version and the devices XML vary; values are inserted without
        // escaping, so callers may pass raw markup, as the refusal tests do.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><plugin><modelVersion>1.0.0</modelVersion>"
                + "<groupId>com.test</groupId><artifactId>light</artifactId><version>" + version + "</version>"
                + "<description>lights</description><sdkVersion>" + sdkVersion + "</sdkVersion>"
                + "<devices>" + devices + "</devices></plugin>";
    }

    public static String device(long category, String fragment) {
        // The icon attribute is the path write() stores the icon under, so every declared device
        // finds its icon.
        return "<device category=\"" + category + "\" fragment=\"" + fragment + "\" icon=\"res/drawable/icon.png\"/>";
    }

    public static File write(File dir, String name, String piXml) throws IOException {
        File file = new File(dir, name);
        // try-with-resources closes the zip, writing its central directory before the file is
        // returned.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            entry(zip, "assets/pi.xml", piXml.getBytes(StandardCharsets.UTF_8));
            // The icon is decoded from the constant and stored as is.
            entry(zip, "res/drawable/icon.png", Base64.getDecoder().decode(ICON));
            entry(zip, "classes.dex", "dex".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
