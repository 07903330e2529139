/*
 * Attaches the base context first, then passes this application to Helper.install.
 */
package com;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class M extends Application{
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Helper.install(this);
	}
}
