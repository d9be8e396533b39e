package com.bradenia.android.ihome.plugin;

/** 此类用于保存该工程代码的构建信息 */
public class Build {
	/**
	 * 当前插件开发SDK的版本号</br>
	 * 
	 * <pre>
	 * format:X.Y.Z
	 * </pre>
	 */
	public static final String SDK_VERSION_STRING = "2.0.0";

    /**
     * Constant fixed when this class is built; nothing in this code changes it at run time.
     */
    public static final boolean DEBUG = false;
}
