/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth): no QQ client or server here.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
