/*
 * Round-trips a JSON body holding non-ASCII text through MIDBaseJniLIbrary's encrypt and decrypt
 * calls.
 */
package com.velnedor.sdk.base.ndklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MIDBaseJniLIbraryTest {

    @Test
    public void bodiesAreHexDesUnderTheConfiguredKey() {
        String body = "{\"pCode\":\"10590004101111\",\"名\":\"値\"}";
        String sent = MIDBaseJniLIbrary.dataE(body);

        // The output is lowercase hex only.
        assertTrue(sent.matches("[0-9a-f]+"));
        assertEquals(body, MIDBaseJniLIbrary.dataD(sent));
        // Decrypting with the key passed explicitly gives the same body as dataD.
        assertEquals(body, MIDBaseJniLIbrary.dataDkey(sent, "gq7Rk2Lm"));
        // dataEDefKey must give a different output from dataE for the same body.
        assertNotEquals(sent, MIDBaseJniLIbrary.dataEDefKey(body));
    }
}
