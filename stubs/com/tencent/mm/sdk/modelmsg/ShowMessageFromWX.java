// Stand-in for the WeChat SDK (package com.tencent.mm.sdk is not served): only what the app uses.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** WeChat asking the app to show a message. */
public final class ShowMessageFromWX {

    public static final int COMMAND_TYPE = 4;

    public static class Req extends BaseReq {
        @Override
        public int getType() {
            return COMMAND_TYPE;
        }
    }
}
