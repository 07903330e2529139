package org.cocos2dx.lib;

import android.util.Log;

// Stand-in for the Cocos2d-x engine's Lua bridge: no Lua runs here, so each call is logged.
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "LuaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "call " + luaFunctionId + " with " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "release " + luaFunctionId);
	}
}
