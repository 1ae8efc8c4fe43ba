// Stand-in for the cocos2d-x engine's helper: there is no renderer here, so the GL thread is the
// calling thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnGLThread(final Runnable runnable) {
        runnable.run();
    }
}
