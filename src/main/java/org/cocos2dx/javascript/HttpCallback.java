package org.cocos2dx.javascript;

/**
 * Result of the SDKTools HTTP helpers. Called on OkHttp's worker thread.
 */
public interface HttpCallback {
    void onSuccess(String content);

    void onFail(String content);
}
