/*
 * Role details that WySDK.commitRoleInfo hands to WyServer.commitRole. Each field is a plain
 * string with a getter and a setter.
 */
package com.lorlenix.sdk.api.info;

public class WyRoleInfo {
    private String gameServerId;
    /**
     * The level is text, so a numeric level from the page arrives as a string such as "12".
     */
    private String roleLev;
    private String roleName;
    private String roleId;
    private String extend;
    private String uid;

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
