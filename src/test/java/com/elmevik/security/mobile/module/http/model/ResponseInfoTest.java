/*
 * Checks two flags of ResponseInfo set through its fields: a name counts as valid only while a
 * name is set and success is true, and isModeOne holds once mode is the string "1".
 */
package com.elmevik.security.mobile.module.http.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResponseInfoTest {

    @Test
    public void nameValidOnlyWithNameAndSuccess() {
        ResponseInfo info = new ResponseInfo();
        info.success = true;
        assertFalse(info.isNameValid());
        info.name = "account";
        assertTrue(info.isNameValid());
        info.success = false;
        assertFalse(info.isNameValid());

        assertFalse(info.isModeOne());
        info.mode = "1";
        assertTrue(info.isModeOne());
    }
}
