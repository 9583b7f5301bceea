// Stand-in for the old Sina Weibo share SDK (package com.sina.weibo.sdk.api.share is not served).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
