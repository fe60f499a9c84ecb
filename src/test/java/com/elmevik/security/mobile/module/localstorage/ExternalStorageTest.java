/*
 * Checks that ExternalStorage writes a file under a path relative to the storage root and reads it
 * back while the shadowed storage state is mounted. Both a missing file and an unmounted card read
 * as null.
 */
package com.elmevik.security.mobile.module.localstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalStorageTest {

    @Test
    public void writesAndReadsBackUnderStorageRootOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Non-ASCII text in the content checks that it survives the write and read unchanged.
        ExternalStorage.writeFile("security/device.txt", "设备 1");
        assertEquals("设备 1", ExternalStorage.readFile("security/device.txt"));
        assertNull(ExternalStorage.readFile("security/none.txt"));

        // Once the card is removed, even the file written above reads as null rather than failing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(ExternalStorage.readFile("security/device.txt"));
    }
}
