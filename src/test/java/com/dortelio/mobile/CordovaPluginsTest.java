/*
 * Tests the user data, user setting and RSA plugins. Each test loads the class that config.xml
 * maps to a feature name, runs actions on it, reads the answer the plugin sends back to the
 * WebView and checks the SharedPreferences files those actions wrote. One test gives the plugins a
 * proxy host whose thread pool it holds, so that two failing calls wait in line together.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Base64;

import java.lang.reflect.Proxy;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the Cordova host: creates the plugin that config.xml names and runs the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    private DortelioAppActivity activity;
    /**
     * Counts calls so that each one gets its own callback id.
     */
    private int calls;

    @Before
    public void startApp() {
        activity = AppTestSupport.startApp();
    }

    /**
     * A feature tag sets name. The first non-feature start tag after the matching feature
     * supplies, in its value attribute, the class to create. A feature that is absent fails the
     * test.
     */
    private CordovaPlugin plugin(String feature) throws Exception {
        XmlResourceParser xml = activity.getResources().getXml(R.xml.config);
        String name = null;
        while (xml.next() != XmlResourceParser.END_DOCUMENT) {
            if (xml.getEventType() == XmlResourceParser.START_TAG && xml.getName().equals("feature")) {
                name = xml.getAttributeValue(null, "name");
            } else if (feature.equals(name) && xml.getEventType() == XmlResourceParser.START_TAG) {
                CordovaPlugin plugin = (CordovaPlugin) Class.forName(xml.getAttributeValue(null, "value")).newInstance();
                plugin.cordova = activity;
                return plugin;
            }
        }
        throw new AssertionError(feature + " is not in config.xml");
    }

    /** Runs one call and returns what reached the page: "ok:<value>" or "error:<message>". */
    private String call(CordovaPlugin plugin, String action, Object... args) throws Exception {
        // Ids run Plugin1, Plugin2 and so on; a fresh id keeps the wait from matching an earlier
        // answer still held by the WebView.
        String id = "Plugin" + (++calls);
        assertTrue(plugin.execute(action, new JSONArray(args), new CallbackContext(id, activity.getWebView())));
        String prefix = "javascript:cordova.callbackFromNative('" + id + "',";
        // Answers may come from another thread, so await idles the main looper until this call's
        // callback URL is loaded.
        AppTestSupport.await(() -> AppTestSupport.lastUrl(activity).startsWith(prefix));
        String result = AppTestSupport.lastUrl(activity).substring(prefix.length());
        // The text after the prefix starts with the success flag, and the arguments sit between
        // its first '[' and last ']'. A remainder that begins with true and holds ["s3cret"]
        // returns "ok:s3cret".
        JSONArray values = new JSONArray(result.substring(result.indexOf('['), result.lastIndexOf(']') + 1));
        return (result.startsWith("true") ? "ok:" : "error:") + values.optString(0);
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A missing argument must surface as a JSONException from execute itself, not as an error
     * callback.
     */
    private void assertRejected(CordovaPlugin plugin, String action, Object... args) throws Exception {
        try {
            plugin.execute(action, new JSONArray(args), new CallbackContext("none", activity.getWebView()));
            fail("a missing argument must throw");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void userDataSavesQueriesAndClearsADomain() throws Exception {
        CordovaPlugin userData = plugin("DortelioUserData");
        // saveData(domain, key, value) writes into the preferences file named by domain, and
        // queryPassword reads the value back.
        assertEquals("ok:", call(userData, "saveData", "login", "password", "s3cret"));
        assertEquals("s3cret", prefs("login").getString("password", null));
        assertEquals("ok:s3cret", call(userData, "queryPassword", "login", "password"));

        call(userData, "saveData", "other", "password", "kept");
        assertEquals("ok:", call(userData, "clearData", "login"));
        assertTrue(prefs("login").getAll().isEmpty());
        assertEquals("kept", prefs("other").getString("password", null));
    }

    @Test
    public void userDataErrors() throws Exception {
        CordovaPlugin userData = plugin("DortelioUserData");
        // An absent key is an error, while a stored empty string counts as found.
        assertEquals("error:查询不到数据", call(userData, "queryPassword", "login", "nothing"));
        call(userData, "saveData", "login", "empty", "");
        assertEquals("ok:", call(userData, "queryPassword", "login", "empty"));
        assertFalse(userData.execute("dropData", new JSONArray(), new CallbackContext("x", activity.getWebView())));
        // With only two arguments saveData throws before writing anything.
        assertRejected(userData, "saveData", "login", "key");
        assertFalse(prefs("login").contains("key"));
    }

    @Test
    public void overlappingFailuresAnswerTheirOwnCalls() throws Exception {
        // A single thread that the first task blocks, so both calls of each plugin queue behind
        // it.
        ExecutorService queue = Executors.newSingleThreadExecutor();
        String[][] calls = {{"DortelioUserData", "queryPassword", "login"}, {"DortelioUserSetting", "query", "settings"},
                {"DortelioRSAUtil", "encryptData", "not a key!"}};
        for (String[] c : calls) {
            CordovaPlugin plugin = plugin(c[0]);
            // The proxy answers getThreadPool with the queue and every other host method with the
            // activity.
            plugin.cordova = (CordovaInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {CordovaInterface.class}, (proxy, method, args) -> method.getName().equals("getThreadPool") ? queue : activity);
            CountDownLatch held = new CountDownLatch(1);
            queue.submit(() -> held.await(5, TimeUnit.SECONDS)); // both calls wait in the queue
            Set<String> answered = ConcurrentHashMap.newKeySet();
            for (String id : new String[] {"first", "second"}) {
                // Both calls fail for each plugin. The override records the answered id instead of
                // loading a URL.
                plugin.execute(c[1], new JSONArray(new String[] {c[2], "nothing"}), new CallbackContext(id, activity.getWebView()) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        answered.add(id);
                    }
                });
            }
            held.countDown();
            // Each call must get its own answer; a lost or swapped failure leaves the set short of
            // two.
            AppTestSupport.await(() -> answered.size() == 2);
        }
    }

    @Test
    public void userSettingSavesAndQueries() throws Exception {
        CordovaPlugin setting = plugin("DortelioUserSetting");
        assertEquals("ok:", call(setting, "save", "settings", "sound", "on"));
        assertEquals("on", prefs("settings").getString("sound", null));
        assertEquals("ok:on", call(setting, "query", "settings", "sound"));
    }

    @Test
    public void userSettingErrors() throws Exception {
        CordovaPlugin setting = plugin("DortelioUserSetting");
        assertEquals("error:查询不到数据", call(setting, "query", "settings", "nothing"));
        assertFalse(setting.execute("remove", new JSONArray(), new CallbackContext("x", activity.getWebView())));
        assertRejected(setting, "query", "settings");
    }

    @Test
    public void rsaEncryptsForThePrivateKeyHolder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // PKCS#1 v1.5 padding uses 11 of the 128 bytes of a 1024-bit key, which leaves at most 117
        // bytes of plain text.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
        CordovaPlugin rsa = plugin("DortelioRSAUtil");

        // The answer is the Base64 ciphertext of the UTF-8 text, which the private key decrypts.
        String answer = call(rsa, "encryptData", publicKey, "密码 pass");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(answer.substring("ok:".length()), Base64.DEFAULT));
        assertEquals("密码 pass", new String(plain, "UTF-8"));

        assertEquals("error:加密失败", call(rsa, "encryptData", "not a key!", "text"));
        // 118 ASCII characters make 118 bytes, one over the 117-byte limit.
        assertEquals("error:加密失败", call(rsa, "encryptData", publicKey, new String(new char[118]).replace('\0', 'x')));
    }
}
