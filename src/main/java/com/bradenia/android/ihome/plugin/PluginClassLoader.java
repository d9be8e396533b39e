/*
 * Loads a plugin's dex code and resources. Classes from the platform, protocol, slf4j and
 * support-v4 packages go to the host's loader, so plugin and host share one copy of those types.
 * Resources are file URLs under a fixed directory, not entries in the archive.
 */
package com.bradenia.android.ihome.plugin;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginClassLoader extends BaseDexClassLoader {
	private static final Logger LOGGER = LoggerFactory.getLogger(PluginClassLoader.class);

	/** 平台代理包名 */
	private static final String PLATFORM_PACKAGE   = "com.bradenia.android.ihome";
	private static final String PROTOCOL_PACKAGE   = "com.bradenia.ihome";
	private static final String LOGGER_API         = "org.slf4j.";
	private static final String ANDROID_SUPPORT_V4 = "android.support.v4.";
	/** 代理资源路径 */
	private final String resPath;

	/**
	 * Host class loader that answers for every class matching the shared package prefixes.
	 */
	private final ClassLoader delegator;

	public PluginClassLoader(String dexpath, String resPath, String libPath,
			ClassLoader parent, ClassLoader delegator) {
		// resPath also serves as the optimized-dex directory passed to the base loader.
		super(dexpath, new File(resPath), libPath, parent);
		this.resPath = resPath;
		this.delegator = delegator;
	}

	/**
	 * 使用该ClassLoader的{@code loadClass(className, false)}，平台的共享类交由delegator加载
	 * 
	 * @param name
	 *            要加载的类名
	 */
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		if (name.startsWith(PLATFORM_PACKAGE) || name.startsWith(PROTOCOL_PACKAGE) || name.startsWith(LOGGER_API) || name.startsWith(ANDROID_SUPPORT_V4)) {
			return delegator.loadClass(name);
		}
		return super.findClass(name);
	}

	/**
	 * 使用该ClassLoader的{@code getResource(name)}
	 * 
	 * @param name
	 */
	@Override
	protected URL findResource(String name) {
		URL url = null;
		try {
			// Plain concatenation, so resPath needs a trailing separator: "/x/plug/" plus
			// "icon.png" gives file:/x/plug/icon.png.
			url = new URL("file:" + resPath + name);
		} catch (MalformedURLException e) {
			LOGGER.error("Find resources error!", e);
		}
		return url;
	}

	/**
	 * 使用该ClassLoader的{@code getResources(name)}
	 * 
	 * @param name
	 */
	@Override
	protected Enumeration<URL> findResources(String name) {
		List<URL> list = new ArrayList<URL>();
		// The enumeration holds exactly one element, the URL from findResource.
		list.add(findResource(name));
		return Collections.enumeration(list);
	}

}
