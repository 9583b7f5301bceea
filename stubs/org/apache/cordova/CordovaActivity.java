// Stand-in for Apache Cordova 3's CordovaActivity (the served Cordova releases have another API):
// reads res/xml/config.xml, hosts one CordovaWebView and hands it its clients.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaActivity extends Activity implements CordovaInterface {

    private static final ExecutorService threadPool = Executors.newCachedThreadPool();

    public CordovaWebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
    }

    public void init() {
        CordovaWebView webView = new CordovaWebView(this);
        init(webView, new CordovaWebViewClient(this, webView), new CordovaChromeClient(this, webView));
    }

    public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
        this.appView = webView;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        setContentView(webView);
    }

    public void loadUrl(String url) {
        if (this.appView == null) {
            init();
        }
        this.appView.loadUrl(url);
    }

    /** Properties live in the launching intent's extras, so a caller can launch with them. */
    public void setIntegerProperty(String name, int value) {
        getIntent().putExtra(name, value);
    }

    public String getStringProperty(String name, String defaultValue) {
        String value = getIntent().getStringExtra(name);
        return value == null ? defaultValue : value;
    }

    /** This host shows no spinner, so there is none to stop. */
    public void spinnerStop() {
    }

    public void clearCache() {
        if (this.appView != null) {
            this.appView.clearCache(true);
        }
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
        LOG.e("CordovaActivity", "Load error " + errorCode + " (" + description + ") at " + failingUrl);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
