/*
 * Main Cordova activity that hosts the web app in a KeyboardWebView and connects it to native
 * features. onCreate builds the JavaScript bridge and binds it to the plugin registry, then loads
 * the start URL, which in Cordova's activity creates the web view through init when none exists;
 * init exposes the bridge to the page and gives it the web view and dialog chrome client. Sharing,
 * the Weibo and QQ plugins, push and a screen wake lock are set up afterwards. onActivityResult
 * completes web file uploads and reports payment results through the bridge, and onReceivedError
 * sends network failures to an error page or notice.
 */
package com.dortelio.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.dortelio.mobile.webbridge.JsBridge;
import com.dortelio.mobile.plugin.PluginBinder;
import com.dortelio.mobile.qq.QQSharePlugin;
import com.dortelio.mobile.share.ShareConfig;
import com.dortelio.mobile.weibo.SinaWeiboPlugin;

import java.io.File;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;

public class DortelioAppActivity extends CordovaActivity implements IWeiboHandler.Response {

    /**
     * Set in the constructor, so it points to the most recently constructed activity; getWebView
     * reads the web view through it.
     */
    public static DortelioAppActivity instance; //当前页面对象
    public static String currentUrl = null;

    public static String pendingUrl = null;

    /// Callback for the javascript bridge's message handler
    protected final PluginBinder pluginRegistry = new PluginBinder(this);
    /// shareInfo
    private ShareConfig shareInfo = null;

    final SinaWeiboPlugin sinaWeiboPlugin = new SinaWeiboPlugin(this);
    QQSharePlugin qqSharePlugin = null;

    /// The javascript bridge
    protected JsBridge jsBridge = null;

    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * wakeLockRequested records what the page asked for through setKeepAwake, while wakeLockHeld
     * records whether the lock is actually acquired; keeping them apart lets onPause release the
     * lock and onResume reacquire it only when still requested.
     */
    private boolean wakeLockRequested = false;
    private boolean wakeLockHeld = false;

    public DortelioAppActivity(){
        DortelioAppActivity.instance = this;
    }

    /**
     * 初始化分享信息
     */
    private void initShareInfo(){
        shareInfo = new ShareConfig();
        shareInfo.setAppName(getString(R.string.app_name));
        shareInfo.setShareUrl(getString(R.string.app_share_url));
        shareInfo.setAppPath(getString(R.string.app_path));
    }

    private void initJPush(){
        //初始化jpush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
    }

    public CordovaWebView getWebView(){
        // Reads appView through the static instance rather than this, so it returns the latest
        // activity's web view.
        return DortelioAppActivity.instance.appView;
    }

    /**
     * Run on UI thread.
     */
    public void showAlertDialog(String title, String message, String buttonText, boolean finishOnClose) {
        this.runOnUiThread(new AlertRunnable(this, message, title, buttonText, finishOnClose));
    }

    // 设置保持亮屏
    public void setKeepAwake(boolean keepAwake){
        // The request is recorded even when wakeLock is still null, before onCreate, or the
        // activity is paused; onResume acquires the lock later if it is still requested. The held
        // flag keeps acquire and release paired, so repeated calls with the same value do nothing.
        this.wakeLockRequested = keepAwake;
        if(this.wakeLock != null &&
                keepAwake &&
                !this.wakeLockHeld){
            this.wakeLock.acquire();
            this.wakeLockHeld = true;
        }
        else if( this.wakeLock != null &&
                keepAwake == false &&
                this.wakeLockHeld){
            this.wakeLock.release();
            this.wakeLockHeld =false;
        }
    }

    // 判断是否IP页面
    public boolean isIpPage(String url){
        String ipPageUrl = "https://portal.example/html/ip.html";
        // Exact, case-insensitive comparison: the same page with a query string or fragment does
        // not count as the IP page.
        return ipPageUrl.equalsIgnoreCase(url);
    }

    // 初始化插件
    public void initPlugins(){
        //注册新浪微博回调函数
        this.sinaWeiboPlugin.register();
        // jsBridge must already exist here; onCreate calls initJsBridge before initPlugins.
        this.jsBridge.setSinaWeiboPlugin(sinaWeiboPlugin);

        this.qqSharePlugin = new QQSharePlugin(this);
        this.qqSharePlugin.register();
        this.jsBridge.setQqHaoYouSharePlugin(this.qqSharePlugin);
    }

    protected void initJsBridge(){
        // Messages posted to this Handler are dispatched to the plugin registry as its
        // Handler.Callback; the Handler uses the Looper of the thread creating it, the UI thread
        // when called from onCreate.
        this.jsBridge = new JsBridge(this, new Handler(this.pluginRegistry));
    }

    /// Get JavaScript interface implementation
    public JsBridge getJsBridge(){
        return this.jsBridge;
    }

    /// Get shared information
    public ShareConfig getShareInfo(){
        return this.shareInfo;
    }

    /**
     * Creates the web view and its clients.
     */
    @Override
    public void init() {
        //重写了WebView，增加处理软键盘升降事件
        KeyboardWebView appView = new KeyboardWebView(this);
        appView.getSettings().setAppCacheEnabled(true);
        // init uses jsBridge, so it must run after initJsBridge; the bridge object becomes visible
        // to page scripts under the global name JsProxy.
        appView.addJavascriptInterface(this.jsBridge, "JsProxy");
        this.jsBridge.setAppView(appView);

        DialogChromeClient chromeClient = new DialogChromeClient(this,appView);
        // The bridge keeps the chrome client so onActivityResult can read and clear the captured
        // upload path through getJsBridge().getWebChromeClient().
        this.jsBridge.setWebChromeClient(chromeClient);

        init(appView, new StartUrlWebViewClient(this, appView), chromeClient);
    }

    /**
     * Called when the port returned from third plugin.
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is handled as a return from file capture for a web upload, an Intent with
        // data as a return from the payment control.
        if (data == null) {
            // The captured path is read and cleared at once, so a later result cannot reuse a
            // stale path.
            String capturedFilePath = this.getJsBridge().getWebChromeClient().getCapturedFilePath();
            this.getJsBridge().getWebChromeClient().setCapturedFilePath(null);
            // Only request code 5173 with a non-empty captured path answers the upload callback;
            // anything else goes straight to the superclass.
            if (appView != null && requestCode == 5173 && capturedFilePath != null && capturedFilePath.length() > 0) {
                ValueCallback<Uri> vc = this.appView.getWebChromeClient().getValueCallback();
                if (vc == null) {
                    return;
                }
                Uri result = null;
                // The page gets the file's Uri only when capture succeeded and the file exists;
                // otherwise it receives null, which ends the file chooser with nothing selected.
                if (resultCode == RESULT_OK) {
                    File file = new File(capturedFilePath);
                    if (file.exists()) {
                        result = Uri.fromFile(file);
                    }
                }
                vc.onReceiveValue(result);
                // The callback has already received its value, so the superclass is passed request
                // code 5174 instead of 5173.
                requestCode = 5174;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // Clearing the path here too keeps a capture path from surviving into a later result.
            this.getJsBridge().getWebChromeClient().setCapturedFilePath(null);
            Log.i("uppay", "requestCode:" + requestCode + " resultCode:" + resultCode);
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            Bundle extras = data.getExtras();
            // Results without extras, or with an empty or missing pay_result, are left to the
            // superclass.
            if(extras == null) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                String str = extras.getString("pay_result");
                // The raw pay_result string is forwarded to the page even when it matches none of
                // the three values; msg is only logged and stays empty in that case.
                if (str != null && str.trim().length() != 0) {
                    if (str.equalsIgnoreCase("success")) {
                        msg = "支付成功！";
                    } else if (str.equalsIgnoreCase("fail")) {
                        msg = "支付失败！";
                    } else if (str.equalsIgnoreCase("cancel")) {
                        msg = "用户取消了支付";

                    }
                    Log.i("payResult", msg);
                    jsBridge.firePayCallbackEvent(str);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Called when the device configuration changes.
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opaque ARGB colour shown behind the web view.
        super.setIntegerProperty("backgroundColor", 0xffe5e5e5);

        // Set by <content src="index.html" /> in config.xml
        this.initJsBridge();
        // Order matters: the bridge must exist and be bound before loadUrl, because loading
        // creates the web view through init, which exposes jsBridge to the page.
        this.pluginRegistry.bind(this.jsBridge);
        super.loadUrl(Config.getStartUrl());

        //分享相关（分享信息，初始化新浪微博分享，微信）
        initShareInfo();

        // initPlugins also uses jsBridge, so it must follow initJsBridge.
        initPlugins();

        //初始化jpush
        initJPush();

        // 初始化保持亮屏
        this.powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE); //取得PowerManager对象
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held, and
        // ON_AFTER_RELEASE keeps it on a little longer after release; the lock is only created
        // here and acquired through setKeepAwake or onResume.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Lock");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentUrl is static and would otherwise keep its value after this activity is gone.
        DortelioAppActivity.currentUrl = null;
        this.clearCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        StatService.onPause(this);
        // 降低功耗，恢复屏幕状态
        if(this.wakeLock != null && this.wakeLockHeld){
            this.wakeLock.release();
            this.wakeLockHeld = false;
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Log.d("DortelioAppActivity", "onReceivedError:" + errorCode + " " + description + " " + failingUrl);

        // Load failures of the IP page are ignored entirely, with no error page or notice.
        if (this.isIpPage(failingUrl)) {
            return;
        }
        switch(errorCode){
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                String errorUrl;
                errorUrl = this.getStringProperty("errorUrl",null);
                // The error page is used only when it is a local file or whitelisted URL and is
                // not itself the failing page; otherwise a failing error page would be loaded
                // again and fail again.
                if (errorUrl != null && (errorUrl.startsWith("file://") || Config.isUrlWhiteListed(errorUrl)) && !failingUrl.equals(errorUrl)) {
                    this.runOnUiThread(new ShowPageRunnable(this, this, errorUrl));
                }
                else {
                    // Without a usable error page, the error code is passed to
                    // NetworkErrorRunnable on the UI thread.
                    this.runOnUiThread(new NetworkErrorRunnable(this, this, errorCode));
                }
                break;
            default:
                super.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 show the success, cancel and failure toasts; any other code shows
        // nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "发送新浪微博分享成功！", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "您取消新浪微博分享！", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this,
                        "发送新浪微博失败！" + baseResp.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        StatService.onResume(this);
        // 恢复保持亮屏
        if(this.wakeLock != null && ! this.wakeLockHeld && this.wakeLockRequested){
            this.wakeLock.acquire();
            this.wakeLockHeld = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
