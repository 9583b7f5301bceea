// Stand-in for the WeChat SDK (package com.tencent.mm.sdk is not served): only what the app uses.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", this.scene);
            bundle.putString("_wxobject_title", this.message.title);
            bundle.putString("_wxobject_description", this.message.description);
            bundle.putByteArray("_wxobject_thumbdata", this.message.thumbData);
            this.message.mediaObject.serialize(bundle);
        }
    }
}
