/*
 * Holds the role data the game reports, all as text, with a send type that tells which event it
 * is. The four alias getters read the same fields as the plain getters, so the setters feed both
 * names.
 */
package com.velnedor.sdk.base.bean;

import com.velnedor.sdk.base.MIDBaseConstant;

/**
 * The game role the game reports. getRoleId, getGameServerId, getRoleLv and getRoleVipLv are the
 * names the SDK reads the player id, server id, level and VIP level under.
 */
public class MIDRoleInfo {

    /**
     * Send types: login and register as MIDBaseConstant.GAME_ROLE_TYPE_*; a level change is neither, and
     * not GAME_ROLE_TYPE_LOGOUT (3), which clears the stored role.
     */
    public static final String MIDROLE_SENDTYPE_CHANGE = "0";
    /**
     * String.valueOf gives the decimal text of the int constant, so sendtype is compared with
     * these as text, for example with equals.
     */
    public static final String MIDROLE_SENDTYPE_LOGIN = String.valueOf(MIDBaseConstant.GAME_ROLE_TYPE_LOGIN);
    public static final String MIDROLE_SENDTYPE_REGISTER = String.valueOf(MIDBaseConstant.GAME_ROLE_TYPE_REGISTER);

    /**
     * Starts empty, which matches none of the send-type constants.
     */
    private String sendtype = "";
    private String roleName = "";
    private String playerid = "";
    private String serverid = "";
    private String servername = "";
    /**
     * Levels are kept as text, so a numeric level has to be parsed by whoever reads it.
     */
    private String rolelevel = "";
    private String viplevel = "";
    private String laborunion = "";
    private String extension = "";
    /**
     * Both times are kept as text in whatever form they are set; nothing here converts them.
     */
    private String roleCreateTime = "";
    private String roleLevelMTime = "";

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getLaborunion() {
        return laborunion;
    }

    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    /**
     * Returns playerid itself, so setPlayerid changes this value too.
     */
    public String getRoleId() {
        return getPlayerid();
    }

    public String getGameServerId() {
        return getServerid();
    }

    /**
     * Like getRoleId, this and getRoleVipLv read the level fields directly; no value is stored
     * separately.
     */
    public String getRoleLv() {
        return getRolelevel();
    }

    public String getRoleVipLv() {
        return getViplevel();
    }

    @Override
    public String toString() {
        // Lists every field for logging, the role name and extension text included.
        return "MIDRoleInfo{sendtype=" + sendtype + ", roleName=" + roleName + ", playerid=" + playerid + ", serverid=" + serverid + ", servername=" + servername + ", rolelevel=" + rolelevel + ", viplevel=" + viplevel + ", laborunion=" + laborunion + ", extension=" + extension + ", roleCreateTime=" + roleCreateTime + ", roleLevelMTime=" + roleLevelMTime + "}";
    }
}
