/*
 * Builds a WyPayInfo from a JSON order sent by the page, starts SDK payment on the screen held by
 * the ExitListener, and reports the outcome through SplUtil's static WebView. A missing order or
 * user section only skips those setters, so payment is still requested with a partly filled
 * WyPayInfo. Success and failure each show a localized toast and then call the matching wyPay_
 * script function with an escaped value.
 */
package com.lorlenix.sdk.ui;

import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.net.req.ReqCreateOrder.ReqCreateOrderBody;
import com.lorlenix.sdk.utils.JsonUtil;
import com.lorlenix.sdk.utils.ResUtil;

class PayRunnable implements Runnable {
    final ExitListener exitListener;
    final String payJson;

    PayRunnable(ExitListener listener, String payJson) {
        exitListener = listener;
        this.payJson = payJson;
    }

    @Override
    public void run() {
        try {
            WyPayInfo wyPayInfo = new WyPayInfo();
            ReqCreateOrderBody body = JsonUtil.fromJson(payJson, ReqCreateOrderBody.class);
            // When parsing yields null, the untouched WyPayInfo is still handed to pay below
            // rather than stopping here.
            if (body != null) {
                if (body.getOrder() != null) {
                    wyPayInfo.setServerId(body.getOrder().getServer());
                    wyPayInfo.setItem(body.getOrder().getItem());
                    wyPayInfo.setItemId(body.getOrder().getItem_id());
                    wyPayInfo.setRoleId(body.getOrder().getRole_id());
                    wyPayInfo.setRoleLevel(body.getOrder().getRole_level());
                    wyPayInfo.setRoleName(body.getOrder().getRole_name());
                    wyPayInfo.setCpBillNo(body.getOrder().getCp_order_id());
                    wyPayInfo.setOrderAmount(body.getOrder().getAmount());
                    wyPayInfo.setExtraInfo(body.getOrder().getCp_extra_info());
                }

                if (body.getUser() != null) {
                    // The uid comes from the JSON user section, not from the uid stored on the
                    // screen at login.
                    wyPayInfo.setUid(body.getUser().getId());
                }
            }
            WySDK.pay(exitListener.activity, wyPayInfo, new CallBackListener<String>() {
                @Override
                public void onSuccess(String values) {
                    exitListener.activity.showToast(ResUtil.getString(ResUtil.getId("wy_pay_success", "string")));
                    String result = String.format("javascript:wyPay_Success_Callback('%s')", SplUtil.escapeJs(values));
                    SplUtil.webView.loadUrl(result);
                }

                @Override
                public void onFail(String error) {
                    exitListener.activity.showToast(ResUtil.getString(ResUtil.getId("wy_pay_fail", "string")));
                    String result = String.format("javascript:wyPay_Fail_Callback('%s')", SplUtil.escapeJs(error));
                    SplUtil.webView.loadUrl(result);
                }
            });
        } catch (Exception e) {
            // Any exception, from parsing or from the pay call itself, is only printed, and the
            // page then receives no callback at all.
            e.printStackTrace();
        }
    }
}
