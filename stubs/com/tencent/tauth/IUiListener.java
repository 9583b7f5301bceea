// Stand-in for the QQ SDK (package com.tencent.tauth is not served): only what the app uses.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
