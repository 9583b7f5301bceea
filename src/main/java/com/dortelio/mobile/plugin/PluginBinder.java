/*
 * Consumes payment messages by handing the order string in msg.obj to the UnionPay control, and
 * opens a download dialog for the control's installer when startPay reports it missing. The mode
 * sent with each payment stays "00" until bind switches it by the bridge's test flag.
 */
package com.dortelio.mobile.plugin;

import android.os.Handler;
import android.os.Message;

import com.unionpay.UPPayAssistEx;

import com.dortelio.mobile.ApkUpdater;
import com.dortelio.mobile.DortelioAppActivity;
import com.dortelio.mobile.webbridge.JsBridge;

/**
 * 处理JsProxy.doUpPay：用银联控件支付msg.obj中的订单，没有银联控件时下载安装。
 */
public class PluginBinder implements Handler.Callback {

    private static final String PLUGIN_URL = "http://www.vendor.example/UPPayProduct.apk";

    final DortelioAppActivity activity;

    /// "00" 生产环境, "01" 测试环境
    private String mode = "00";

    public PluginBinder(DortelioAppActivity activity) {
        this.activity = activity;
    }

    public void bind(JsBridge jsBridge) {
        // Evaluated again on each bind, so the last bridge bound decides the mode.
        this.mode = jsBridge.isTest() ? "01" : "00";
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be a String; any other object fails the cast.
        int ret = UPPayAssistEx.startPay(activity, null, null, (String) msg.obj, mode);
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            new ApkUpdater(activity, PLUGIN_URL, "UPPayProduct.apk").showDownloadDialog();
        }
        return true;
    }
}
