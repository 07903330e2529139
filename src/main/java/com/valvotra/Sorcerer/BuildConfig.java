package com.valvotra.Sorcerer;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
