/*
 * Checks structural rules of the app's R table by reflection. In the first test, each styleable
 * index field, used as a position in its array, must give the id of the attr named by the rest of
 * the index's name. In the second test, every other type must use one 16-bit prefix of its own
 * whose top byte is 0x7f, and no two fields within a type may share an id.
 */
package com.melnorex.savvy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {
    @Test
    public void styleableIndexesPickTheirAttributeIds() throws Exception {
        // This spot-checks one known pair before the general loop.
        assertEquals(R.attr.cameraZoom, R.styleable.MapAttrs[R.styleable.MapAttrs_cameraZoom]);
        for (Field index : R.styleable.class.getFields()) {
            if (index.getType() != int.class) {
                continue;
            }
            Field array = null;
            // The longest matching array name wins. With arrays A and A_B, index A_B_c picks A_B
            // and attr c.
            for (Field candidate : R.styleable.class.getFields()) {
                if (candidate.getType() == int[].class && index.getName().startsWith(candidate.getName() + "_")
                        && (array == null || candidate.getName().length() > array.getName().length())) {
                    array = candidate;
                }
            }
            assertNotNull("no array for " + index.getName(), array);
            // Stripping the array name and the underscore turns MapAttrs_cameraZoom into
            // cameraZoom. If there is no such attr, getField throws and the test fails.
            String attr = index.getName().substring(array.getName().length() + 1);
            assertEquals(index.getName(), R.attr.class.getField(attr).getInt(null),
                    ((int[]) array.get(null))[index.getInt(null)]);
        }
    }

    @Test
    public void eachTypeHasItsOwnPrefixAndUniqueIds() throws Exception {
        Map<Integer, String> typeOfPrefix = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            // styleable is skipped because its fields are indexes and arrays, not ids.
            if (type == R.styleable.class) {
                continue;
            }
            Map<Integer, String> nameOfId = new HashMap<>();
            Integer prefix = null;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                if (prefix == null) {
                    // The first field fixes the prefix: for 0x7f040012 >>> 16 it is 0x7f04, and
                    // 0x7f04 >>> 8 is 0x7f.
                    prefix = id >>> 16;
                    assertEquals(type.getSimpleName(), 0x7f, prefix >>> 8);
                    // put returns the earlier owner, so a non-null result means another type
                    // already claimed this prefix.
                    assertNull("prefix shared with " + typeOfPrefix.get(prefix),
                            typeOfPrefix.put(prefix, type.getSimpleName()));
                }
                assertEquals(type.getSimpleName() + "." + field.getName(), (int) prefix, id >>> 16);
                // Here too, put returns the earlier name when an id repeats within this type.
                assertNull(field.getName() + " shares its id", nameOfId.put(id, field.getName()));
            }
        }
    }
}
