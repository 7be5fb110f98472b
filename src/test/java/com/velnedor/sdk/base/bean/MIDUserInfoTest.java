/*
 * Checks that deepclone carries over the user id and the bound platform list, and that an unknown
 * ext-param key reads as an empty string.
 */
package com.velnedor.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MIDUserInfoTest {

    @Test
    public void aUserWithBindingsClonesWithThemAndHasNoExtParamWhenNoneCame() throws Exception {
        MIDUserInfo user = new MIDUserInfo();
        user.setUserID("u1");
        user.setUserBindPlatformId(new JSONArray("[\"1011\",\"0494\"]"));

        MIDUserInfo clone = user.deepclone();
        assertEquals("u1", clone.getUserID());
        assertEquals("[\"1011\",\"0494\"]", clone.getUserBindPlatformId().toString());
        // No ext params were ever set, so the key gives "" rather than null.
        assertEquals("", user.getSdkExtParamInfo("vip"));
    }
}
