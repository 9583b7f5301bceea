// Stand-in for the WeChat SDK (package com.tencent.mm.sdk is not served): only what the app uses.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /** Writes the request's fields into the Intent extras handed to WeChat. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", this.transaction);
    }
}
