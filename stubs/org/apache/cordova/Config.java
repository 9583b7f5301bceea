// Stand-in for Apache Cordova 3's Config (the served Cordova releases have another API):
// the start page and the access whitelist of res/xml/config.xml.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import java.util.ArrayList;
import java.util.List;

public class Config {

    private static String startUrl;
    private static final List<String> whiteList = new ArrayList<String>();

    static void init(Activity activity) {
        XmlResourceParser xml = activity.getResources().getXml(R$xml.config);
        try {
            whiteList.clear();
            for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if (xml.getName().equals("content")) {
                    // The src is always put under the asset folder here, while Cordova uses a src
                    // that has a scheme as it stands.
                    startUrl = "file:///android_asset/www/" + xml.getAttributeValue(null, "src");
                } else if (xml.getName().equals("access")) {
                    whiteList.add(xml.getAttributeValue(null, "origin"));
                }
            }
        } catch (Exception e) {
            LOG.e("Config", "Cannot read config.xml: " + e);
        } finally {
            xml.close();
        }
    }

    public static String getStartUrl() {
        return startUrl;
    }

    public static boolean isUrlWhiteListed(String url) {
        for (String origin : whiteList) {
            // Origins match only as plain prefixes or a lone "*" here, while Cordova reads them as
            // URL patterns with wildcards.
            if (origin.equals("*") || url.startsWith(origin)) {
                return true;
            }
        }
        return false;
    }
}
