package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.cpp.AdmobAds.AdmobAds;
import org.cocos2dx.cpp.AgeSignal.AgeSignal;
import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.cpp.MyBillingClient.MyBillingClient;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: creates the bridges, whose static entry points the native code calls.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdmobAds(this);
        new Cloud(this);
        new MyBillingClient(this);
        new AgeSignal(this);
    }
}
