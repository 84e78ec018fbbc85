/*
 * Compares every field of each generated R inner class, except styleable, with the resource table
 * the app loads under Robolectric. A field whose id is found must name an entry with the same name
 * and type. A field whose id is missing passes only if no resource of that name and type exists
 * under some other id.
 */
package com.pelrerex.xyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every R field whose resource is in the resources apk names that resource (catches a public.xml drift). */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void rFieldsMatchTheResourcesApk() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Fields of styleable are arrays and attribute indexes rather than resource ids.
            if (type == R.styleable.class) continue;
            for (Field f : type.getDeclaredFields()) {
                int value = f.getInt(null);
                String entry;
                try {
                    entry = res.getResourceEntryName(value);
                } catch (Resources.NotFoundException absent) {
                    // getIdentifier returns 0 when no resource has this name and type.
                    int byName = res.getIdentifier(f.getName(), type.getSimpleName(), "com.pelrerex.xyd");
                    assertEquals("R." + type.getSimpleName() + "." + f.getName() + " is in res under another id", 0, byName);
                    continue;
                }
                // Entry names keep dots while R field names use underscores, so an entry a.b is
                // compared as a_b.
                assertEquals("R." + type.getSimpleName() + "." + f.getName(), f.getName(), entry.replace('.', '_'));
                assertEquals(type.getSimpleName(), res.getResourceTypeName(value));
                checked++;
            }
        }
        // Makes the test fail if the loop checked almost nothing, for example because R came out
        // empty.
        assertTrue(checked > 1000);
    }
}
