/*
 * Process-wide cache of plugin class loaders, keyed by device category as a decimal string. On a
 * miss, Accessor looks up the plugin's install directory and the devices it serves. One
 * PluginClassLoader is then built for the APK in that directory. The loader is stored under every
 * category the plugin lists, so categories served by one plugin share a loader. All access is
 * serialized on the map.
 */
package com.bradenia.android.ihome.plugin;

import android.content.Context;
import android.util.Log;

import com.bradenia.android.ihome.plugin.access.Accessor;
import com.bradenia.android.ihome.plugin.cache.Device;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginLoaderCache {
    private static final Logger LOGGER = LoggerFactory.getLogger(PluginLoaderCache.class);
    private static final boolean DBG = true;
    private static final String  TAG = "MyLoader";

    /**
     * Eagerly created singleton, returned by getDefault.
     */
    private static final PluginLoaderCache SINGLE_CASE_PLUGIN_LOADER_CACHE = new PluginLoaderCache();
    private final Map<String, ClassLoader> mLoaders                        = new HashMap<String, ClassLoader>();

    private PluginLoaderCache() {}

    public static PluginLoaderCache getDefault() {
        return SINGLE_CASE_PLUGIN_LOADER_CACHE;
    }

    /**
     * Get {@link PluginClassLoader} for the plugin of the given category inside host
     * 
     * @param host
     * @param category
     * @return
     */
    public ClassLoader getClassLoader(Context host, String category) {
        if (DBG) Log.v(TAG, "getClassLoader: host=[" + host + "]");
        ClassLoader loader;
        // The lock covers the lookup, the Accessor queries and the construction, so concurrent
        // callers for one category build only one loader.
        synchronized (mLoaders) {
            loader = mLoaders.get(category);
            if (loader == null) {
            	Accessor accessor = new Accessor(host);
            	List<Device> list = null;
            	String apkPathString = "";
				try{
					// category must parse as a long and be installed. Any failure is logged, and no
					// loader is built or cached for it.
					apkPathString = accessor.getDevice(Long.parseLong(category)).getPluginInfo().getInstalDir();//插件安装目录
					list = accessor.getDevice(Long.parseLong(category)).getPluginInfo().getDevices();
				} catch(Exception e){
					LOGGER.error("accessor apkpath", e);
					// Returning from inside the try still runs the finally block, so the accessor
					// is closed on failure too.
					return null;
				} finally{
					accessor.close();
				}
            	File filetemp = new File(apkPathString);
            	// The APK is named after its directory: install dir /p/lamp gives
            	// /p/lamp/lamp.apk, with /p/lamp/ as the resource path.
            	File file = new File(filetemp, filetemp.getName()+".apk");
                loader = new PluginClassLoader(file.getAbsolutePath(), filetemp.getAbsolutePath()+ File.separator, null,
                        host.getClassLoader().getParent(), host.getClassLoader());
                Iterator ite = list.iterator();
				while(ite.hasNext()){
					Device device = (Device) ite.next();
					// Each key is the category concatenated with "", the same decimal-string form
					// callers pass in.
					mLoaders.put(device.getCategory() + "" , loader);
				}
                if (DBG) Log.v(TAG, "getClassLoader: build new PluginClassLoader=[" + loader + "]");
            }
        }

        return loader;
    }
}
