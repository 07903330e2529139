package com.secneo.mmb;

import android.app.Application;

// Stand-in for the app-protection loader: here there is nothing protected to load.
public class Helper {
	public static void install(Application app) {
	}
}
