/*
 * Checks that commandUtil.exec returns a command's whole output when it is larger than a pipe's
 * buffer.
 */
package com.velnedor.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class commandUtilTest {

    @Test(timeout = 20000)
    public void outputLargerThanThePipeBufferComesBackWhole() {
        // 200000 bytes on stdout and as much on stderr, more than a pipe holds.
        String out = commandUtil.getSingleInstance().exec("head -c 200000 /dev/zero | tr '\\0' a; head -c 200000 /dev/zero >&2; echo ok");
        // 200000 a's plus "ok\n" make 200003 characters, so the 200000 bytes sent to stderr are
        // not part of the result.
        assertEquals(200003, out.length());
        assertEquals("aaok\n", out.substring(199998));
    }
}
