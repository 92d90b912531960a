package cn.aldetra.template.ee;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
