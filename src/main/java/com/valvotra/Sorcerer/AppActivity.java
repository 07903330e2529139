/*
 * Starts the Cocos2d-x activity, then passes itself to MM_SDK.Init after the engine's own onCreate
 * returns.
 */
package com.valvotra.Sorcerer;

import android.os.Bundle;

import com.valvotra.sdk.MM_SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MM_SDK.Init(this);
	}
}
