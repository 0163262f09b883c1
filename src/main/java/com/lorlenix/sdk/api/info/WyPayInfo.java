/*
 * Order details for WyServer.pay, filled through setters. The only getter is for the cp bill
 * number. Any field left unset stays null.
 */
package com.lorlenix.sdk.api.info;

public class WyPayInfo {
    private String serverId;
    private String item;
    private String itemId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    /**
     * WyServer.pay returns this value, and WySDK.pay hands it to the listener as the success
     * result; a quote in it, as in "cp'1", reaches the page escaped.
     */
    private String cpBillNo;
    private String orderAmount;
    private String extraInfo;
    private String uid;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCpBillNo() {
        return cpBillNo;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
