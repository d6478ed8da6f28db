/*
 * After the engine's own setup, hands this activity and its GL view to SysUtil, then starts
 * TaojinSDK with the WeChat and QQ ids that SysUtil.getMetaData reads.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysUtil.init_with_view(this, getGLSurfaceView());
        TaojinSDK.getInstance().init(this, SysUtil.getMetaData("WX_APP_ID"), SysUtil.getMetaData("QQ_APP_ID"));
    }
}
