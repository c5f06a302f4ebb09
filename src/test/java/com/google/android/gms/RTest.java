/*
 * Checks that the library's R table mirrors the app's R table exactly. values flattens each table
 * by reflection into a sorted map keyed by type and name. The single test then compares the two
 * maps in both directions, checking the key sets and then the values, with int arrays compared
 * element by element.
 */
package com.google.android.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {
    @Test
    public void holdsTheAppTablesTypesNamesAndIds() throws Exception {
        Map<String, Object> app = values(com.melnorex.savvy.R.class);
        Map<String, Object> library = values(R.class);
        // This loop catches names found only in the library. The next loop catches names missing
        // from the library and any values that differ.
        for (String name : library.keySet()) {
            assertTrue("only in the library's table: " + name, app.containsKey(name));
        }
        for (Map.Entry<String, Object> entry : app.entrySet()) {
            assertTrue("missing from the library's table: " + entry.getKey(), library.containsKey(entry.getKey()));
            Object value = library.get(entry.getKey());
            // assertEquals on two arrays would compare references, so arrays go through
            // assertArrayEquals instead.
            if (value instanceof int[]) {
                assertArrayEquals(entry.getKey(), (int[]) entry.getValue(), (int[]) value);
            } else {
                assertEquals(entry.getKey(), entry.getValue(), value);
            }
        }
    }

    private static Map<String, Object> values(Class<?> table) throws IllegalAccessException {
        Map<String, Object> values = new TreeMap<>();
        for (Class<?> type : table.getClasses()) {
            for (Field field : type.getFields()) {
                // The key has the form Type.name, e.g. string.app_name, because getSimpleName
                // drops the enclosing R. The TreeMap makes failures surface in key order.
                values.put(type.getSimpleName() + "." + field.getName(), field.get(null));
            }
        }
        return values;
    }
}
