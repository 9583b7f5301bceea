// Stand-in for the old Sina Weibo share SDK (package com.sina.weibo.sdk.api.share is not served).
package com.sina.weibo.sdk.api.share;

/** Weibo's answer to a share: errCode 0 sent, 1 cancelled, 2 failed. */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
