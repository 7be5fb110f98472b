/*
 * Feeds raw init replies to MIDInitDataInfo.praseToBaseInfo and checks both the fields it fills
 * and the replies it refuses. A usable reply has status "1" and a data object. The getters checked
 * here are what the rest of the SDK reads after init.
 */
package com.velnedor.sdk.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class MIDInitDataInfoTest {

    @Test
    public void anInitReplyFillsWhatTheSdkReads() throws Exception {
        MIDInitDataInfo info = new MIDInitDataInfo();
        assertTrue(info.praseToBaseInfo("{\"status\":\"1\",\"errorCode\":\"0\",\"errorDesc\":\"\",\"data\":{"
                + "\"sessionId\":\"s-42\",\"platformId\":\"p-7\",\"userCentreUrl\":\"http://127.0.0.1:9/u\","
                + "\"sdkPageUrl\":\"http://127.0.0.1:9/page\",\"cdnPathList\":{\"domainList\":[\"cdn.a\"]},"
                + "\"agreementSwitch\":\"1\",\"noticeSwitch\":1,\"tipExitGame\":true,\"isLimit\":\"21\"}}"));

        assertEquals("s-42", info.getSessionId());
        assertEquals("p-7", info.getmPlatformid());
        assertEquals("http://127.0.0.1:9/u", info.getUserCentreUrl());
        assertEquals("http://127.0.0.1:9/page/login/login_prompt", info.getAccountPromptUrl());
        assertEquals("cdn.a", new JSONObject(info.getCdnPathList()).getJSONArray("domainList").getString(0));
        assertEquals("1", info.getAgreementSwitch());
        assertEquals(1, info.getNoticeSwitch());
        assertTrue(info.isTipExitGame());
        assertEquals("21", info.getIsLimit());
        // The reply has no billingUrl, so its getter gives an empty string rather than null.
        assertEquals("", info.getBillingUrl());
    }

    @Test
    public void aRefusedOrBrokenReplyIsNotUsableAndLeavesNoNulls() {
        MIDInitDataInfo info = new MIDInitDataInfo();
        assertFalse(info.praseToBaseInfo("{\"status\":\"0\",\"errorCode\":\"500\",\"errorDesc\":\"no\"}"));
        // A status "1" reply is also refused when its data holds only platformId, and so is text
        // that is not JSON.
        assertFalse(info.praseToBaseInfo("{\"status\":\"1\",\"data\":{\"platformId\":\"p\"}}"));
        assertFalse(info.praseToBaseInfo("not json"));

        // These getters still give empty strings after three refused parses. The platform id stays
        // "" even though the second reply carried "p", so a refused reply leaves no partial fields
        // behind.
        assertEquals("", info.getAgreementSwitch());
        assertEquals("", info.getmPlatformid());
        assertEquals("", info.getSessionId());
    }
}
