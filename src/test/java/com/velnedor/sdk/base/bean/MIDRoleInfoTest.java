package com.velnedor.sdk.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.velnedor.sdk.base.MIDBaseConstant;

import org.junit.Test;

public class MIDRoleInfoTest {

    @Test
    public void theSdkReadsTheRoleTheGameSetsUnderItsOtherNames() {
        MIDRoleInfo info = new MIDRoleInfo();
        info.setPlayerid("r1");
        info.setServerid("s9");
        info.setRolelevel("30");
        info.setViplevel("4");

        assertEquals("r1", info.getRoleId());
        assertEquals("s9", info.getGameServerId());
        assertEquals("30", info.getRoleLv());
        assertEquals("4", info.getRoleVipLv());
    }

    @Test
    public void sendTypesAreLoginRegisterAndALevelChangeThatKeepsTheRole() {
        assertEquals(MIDBaseConstant.GAME_ROLE_TYPE_LOGIN, Integer.parseInt(MIDRoleInfo.MIDROLE_SENDTYPE_LOGIN));
        assertEquals(MIDBaseConstant.GAME_ROLE_TYPE_REGISTER, Integer.parseInt(MIDRoleInfo.MIDROLE_SENDTYPE_REGISTER));
        int change = Integer.parseInt(MIDRoleInfo.MIDROLE_SENDTYPE_CHANGE);
        assertTrue(change < MIDBaseConstant.GAME_ROLE_TYPE_LOGOUT);
        assertNotEquals(MIDBaseConstant.GAME_ROLE_TYPE_LOGIN, change);
        assertNotEquals(MIDBaseConstant.GAME_ROLE_TYPE_REGISTER, change);
    }
}
