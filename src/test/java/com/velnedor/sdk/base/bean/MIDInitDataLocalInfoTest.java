/*
 * Checks how MIDInitDataLocalInfo.parseLocalData builds its settings from the config packaged with
 * the app and from URLs stored in shared preferences. Stored URLs win over the packaged ones. A
 * channel set before parsing is kept.
 */
package com.velnedor.sdk.base.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MIDInitDataLocalInfoTest {

    @Test
    public void readsTheShippedConfigWithTheBackendOnLoopback() {
        MIDInitDataLocalInfo info = new MIDInitDataLocalInfo();
        info.parseLocalData();

        // Only a minimum length is checked, so the test does not depend on the packaged service
        // id's value.
        assertTrue(info.getServiceId().length() >= 8);
        assertEquals("1011", info.getChannelId());
        assertEquals("http://127.0.0.1:18765", info.getInitUrl());
        // A single configured URL gives a one-element array.
        assertArrayEquals(new String[]{"http://127.0.0.1:18765"}, info.getInitUrlArry());
        assertTrue(info.getStatisticsUrl().startsWith("http://127.0.0.1:"));
        assertEquals(0, info.getPromptNotiDelayed());
    }

    @Test
    public void theStoredUrlsOverrideTheConfigAndARevisedChannelStays() {
        // The stored init value is a comma list with a space after the comma. It comes back split
        // and trimmed, and its first entry becomes the init URL.
        MIDSDKSPUtil.put(RuntimeEnvironment.getApplication(), MIDBaseConstant.SDK_SP_KEY_INITURL,
                "http://127.0.0.1:4001, http://127.0.0.1:4002");
        MIDSDKSPUtil.put(RuntimeEnvironment.getApplication(), MIDBaseConstant.SDK_SP_KEY_STATISURL, "http://127.0.0.1:4001/upload");
        MIDInitDataLocalInfo info = new MIDInitDataLocalInfo();
        // The channel is set before parseLocalData and survives the parse; it is not replaced by
        // the packaged "1011".
        info.setChannelId("2022");
        info.parseLocalData();

        assertEquals("http://127.0.0.1:4001", info.getInitUrl());
        assertArrayEquals(new String[]{"http://127.0.0.1:4001", "http://127.0.0.1:4002"}, info.getInitUrlArry());
        assertEquals("http://127.0.0.1:4001/upload", info.getStatisticsUrl());
        assertEquals("2022", info.getChannelId());
    }
}
