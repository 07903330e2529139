package org.cocos2dx.lib;

import android.app.Activity;

// Stand-in for the Cocos2d-x engine's activity: there is no renderer here, so a GL task runs at once.
public class Cocos2dxActivity extends Activity {
	/**
	 * Cocos2d-x itself queues this for the GL thread.
	 */
	public void runOnGLThread(Runnable task) {
		task.run();
	}
}
