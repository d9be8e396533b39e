/*
 * Checks every generated R field in the listed packages against the runtime resource table.
 * recordedIds parses R.java sources into a map keyed "type/field". The test reflects over each R
 * inner class and asserts that each id resolves back to its own type and entry name. Where a
 * parsed value exists, it must also equal the id.
 */
package com.bradenia.android.ihome;

import static org.junit.Assert.*;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each generated R field names its own resource, and keeps the id that the first commit's R files record. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    /**
     * Suffixes appended to the base package; the empty string selects the top-level R class.
     */
    private static final String[] PACKAGES = {"", ".ui.common", ".ui.control", ".ui.scenario", ".ui.sdk",
            ".ui.security", ".ui.setting", ".plugin.detail"};

    private static Map<String, Integer> recordedIds() throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        // Lazily captures an inner class name and its body, up to the first line beginning with a
        // closing brace.
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{(.*?)\\n\\s*\\}", Pattern.DOTALL);
        // Accepts hex or decimal literals, which Integer.decode both parses; for example, "0x10"
        // gives 16.
        Pattern field = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.endsWith("R.java"))::iterator) {
                Matcher c = cls.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                while (c.find()) {
                    Matcher f = field.matcher(c.group(2));
                    while (f.find()) {
                        // A key such as "layout/main" matches the key built in the test; a later
                        // file with the same key overwrites the earlier one.
                        ids.put(c.group(1) + "/" + f.group(1), Integer.decode(f.group(2)));
                    }
                }
            }
        }
        return ids;
    }

    @Test
    public void generatedIdsResolveAndKeepTheirRecordedValues() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Map<String, Integer> recorded = recordedIds();
        int checked = 0;
        for (String pkg : PACKAGES) {
            for (Class<?> type : Class.forName("com.bradenia.android.ihome" + pkg + ".R").getClasses()) {
                // styleable holds attribute arrays and indexes rather than plain resource ids, so
                // it is skipped.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field f : type.getFields()) {
                    int id = f.getInt(null);
                    String key = type.getSimpleName() + "/" + f.getName();
                    assertEquals(key, type.getSimpleName(), res.getResourceTypeName(id));
                    // Entry names may contain dots, which R field names carry as underscores.
                    assertEquals(key, f.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    if (recorded.containsKey(key)) {
                        assertEquals(key, (int) recorded.get(key), id);
                        checked++;
                    }
                }
            }
        }
        // Prevents a vacuous pass when no parsed key matched any field.
        assertTrue(checked > 0);
    }
}
