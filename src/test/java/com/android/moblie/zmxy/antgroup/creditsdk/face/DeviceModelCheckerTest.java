/*
 * Checks that the DeviceModelChecker singleton sorts the device model that Robolectric's
 * ShadowBuild sets into the first list, the second list, or neither. The checker is fetched once,
 * before the model changes, so the later asserts expect each check to read Build when it is
 * called.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceModelCheckerTest {

    @Test
    public void sortsModelsIntoTheirLists() {
        DeviceModelChecker checker = DeviceModelChecker.getInstance();
        ShadowBuild.setModel("N1T");
        assertTrue(checker.isFirstModel());
        assertFalse(checker.isSecondModel());

        // The same model falls in neither list with build id LRX22G but in the second with LMY47V,
        // so the second list depends on the build id as well as the model.
        ShadowBuild.setModel("MI NOTE Pro");
        ShadowBuild.setId("LRX22G");
        assertFalse(checker.isFirstModel());
        assertFalse(checker.isSecondModel());
        ShadowBuild.setId("LMY47V");
        assertTrue(checker.isSecondModel());
    }
}
