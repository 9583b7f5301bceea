// Stand-in for the old Sina Weibo share SDK (package com.sina.weibo.sdk.api.share is not served).
package com.sina.weibo.sdk.api.share;

public class TextObject {
    public String text;
}
