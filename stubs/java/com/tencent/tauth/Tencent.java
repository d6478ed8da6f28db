/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth): no QQ client or server here. Login answers
 * onError with a "no QQ client" error, unless a test's own call to answerNextLogin has given the
 * response QQ would send; that answers the next login only.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    public static final int ERROR_NO_CLIENT = -1;
    private static Object nextResponse;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static void answerNextLogin(Object response) {
        nextResponse = response;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Object response = nextResponse;
        nextResponse = null;
        if (response == null) {
            listener.onError(new UiError(ERROR_NO_CLIENT, "no QQ client"));
        } else {
            listener.onComplete(response);
        }
    }
}
