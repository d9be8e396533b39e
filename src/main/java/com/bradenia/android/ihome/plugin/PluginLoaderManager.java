/*
 * Turns a list of selected devices into a ready plugin fragment. getFragment picks the plugin from
 * the first device's category and requires its SDK version to equal Build.SDK_VERSION_STRING. It
 * then loads the fragment class through the cached class loader and memoizes the class in a static
 * map. load checks the class's Support annotation against the device count and mode, instantiates
 * it, and injects devices, wanted devices, scenarios, and either the scenario listener or a host
 * context. getDeviceDrawable loads category icons through the same loaders. setScenarioListener,
 * setScenarios and setScenarioInitsections affect only fragments loaded after them.
 */
package com.bradenia.android.ihome.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.access.Accessor;
import com.bradenia.android.ihome.plugin.access.BadFormatException;
import com.bradenia.android.ihome.plugin.annotation.Support;
import com.bradenia.android.ihome.plugin.cache.Device;
import com.bradenia.android.ihome.plugin.cache.PluginInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginLoaderManager {
    private static final Logger                         LOGGER             = LoggerFactory.getLogger(PluginLoaderManager.class);
    /**
     * Static, so loaded fragment classes survive across manager instances. Keyed by category,
     * without locking.
     */
    private static final Map<Long, Class<?>>            PLUGINS            = new HashMap<Long, Class<?>>();
    private PluginFragment.ScenarioListener listener;
    private final Context                               context;
    private final List<DeviceInfo>                      allDevices;
    /**
     * Stays CONTROL_MODEL until setScenarioListener switches it. No method switches it back.
     */
    private int                                         model              = PluginFragment.CONTROL_MODEL;
    private List<Scenario> 								scenarios;
    private List<Section> 								scenarioInitsections;
	private int  contentViewId;
	private int fragmentId;
	private String pluginClassDirString; //存放插件Fragment类名

    public PluginLoaderManager(List<DeviceInfo> allDevices, Context context) {
        this.allDevices = allDevices;
        // Only the application context is kept, so the manager holds no activity.
        this.context = context.getApplicationContext();
    }

    public void setScenarioListener(PluginFragment.ScenarioListener listener) {
        if (null == listener) {
            throw new IllegalArgumentException();
        }
        // Giving a listener implies scenario mode. load then passes the listener to the fragment
        // instead of a host context.
        this.model = PluginFragment.SCENARIO_MODEL;
        this.listener = listener;
    }
    
    public void initProxyActivity(int contentViewId, int fragmentId){
    	this.contentViewId = contentViewId;
    	this.fragmentId = fragmentId;
    }
    
    public void setScenarios(List<Scenario> scenarios) {
        this.scenarios = scenarios;
    }

    public void setScenarioInitsections(List<Section> sections) {
        this.scenarioInitsections = sections;
    }

    /**
     * 对两个sdk版本号进行比较。
     * @param first 第一个sdk版本
     * @param second 第二个sdk版本
     * @return true，表示兼容
     * @throws BadFormatException 
     */
    public boolean sdkVersionCompare(String first, String second) throws BadFormatException {
        // The regex "[.]" splits on a literal dot.
        String[] pversion = first.split("[.]");
        String[] sversion = second.split("[.]");

        if ((3 != pversion.length) || (3 != sversion.length)) {
        	throw new BadFormatException("Plugin sdk element format is bad");
        }

        // All three parts must match as integers. "2.0.0" against "2.0.1" is false; "2.0.0"
        // against "2.00.0" is true. A non-numeric part throws NumberFormatException.
        for (int i = 0; i < 3; ++i) {
            int p = Integer.parseInt(pversion[i]);
            int s = Integer.parseInt(sversion[i]);

            if (p != s) {
                return false;
            }
        }

        return true;
    }

    /**
     * 从指定的输入流转化出可以呈现的图片对象。
     * 
     * @param is
     * @return
     */
    private Drawable InputStream2Drawable(InputStream is) {
        Bitmap bitmap = InputStream2Bitmap(is);

        return bitmap2Drawable(bitmap);
    }

    /**
     * 将一个inputStream解析为一个位图对象。但需要注意的时，如果用此函数对inputStream进行解析，则等同于释放该流中的资源，也就是说再以此流调用本函数，
     * 将得到的结果为NULL。
     * 
     * @param inputStream
     * @return
     */
    private Bitmap InputStream2Bitmap(InputStream inputStream) {
        // Reads the stream to its end. BitmapFactory returns null when the data cannot be decoded.
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * 将一个bitmap转化为一个可以呈现的图片对象。
     * 
     * @param bitmap
     * @return
     */
    private Drawable bitmap2Drawable(Bitmap bitmap) {
        @SuppressWarnings("deprecation")
		BitmapDrawable bd = new BitmapDrawable(bitmap);
        Drawable d = bd;

        return d;
    }

    /**
     * 用于获取指定设备列表中各设备类别的设备图标
     * 
     * @param devices
     */
    public Map<Long, Drawable> getDeviceDrawable(List<DeviceInfo> devices) {
    	// An empty list returns null, not an empty map.
    	if(devices.size()!=0)
    	{
	    	Map<Long, Drawable> ret = new HashMap<Long, Drawable>();
	        ClassLoader classLoader;
	        // One category per device, duplicates included; the accessor queries them in one call.
	        long[] categorys = new long[devices.size()];
	        int i=0;
	        for(DeviceInfo deviceinfo : devices)
	        	categorys[i++]=deviceinfo.getCategory();
	        	// Created once, after the loop; the loop body is only the array assignment.
	        	Accessor accessor=new Accessor(context);
	        try{
            List<Device> deviceList = accessor.getDevices(categorys);
				for (Device device : deviceList) {
					classLoader = PluginLoaderCache.getDefault().getClassLoader(
							context, device.getCategory() + "");
					// The loader's findResource resolves the icon path under the plugin's install
					// directory. A null loader throws NullPointerException here, and the
					// RuntimeException handler returns the icons gathered so far.
					InputStream iconStream = classLoader.getResourceAsStream(device.getIcon());
					Drawable drawable;
					try {
						drawable = InputStream2Drawable(iconStream);
					} finally {
						// The stream is closed whether or not decoding succeeded.
						if (null != iconStream) {
							try {
								iconStream.close();
							} catch (IOException e) {
								LOGGER.warn("close icon stream", e);
							}
						}
					}
					ret.put(device.getCategory(), drawable);
				}
				return ret;
			} catch (RuntimeException e) {
				LOGGER.error("access getdevicePath", e);
				return ret;
			} finally {
				accessor.close();
			}
    	}
    	else
    		return null;
    }

    public Class<?> getFragment(List<DeviceInfo> devices) throws VersionIncompatibleException, BadFormatException {
        // Only the first device's category chooses the plugin and the cache key.
        Class<?> ref = PLUGINS.get(devices.get(0).getCategory());
        ClassLoader classLoader;
        

        if (null == ref) {                     //如果未加载  
        	// The loader is fetched before the version check, so the cache builds it even for an
        	// incompatible plugin.
        	classLoader = PluginLoaderCache.getDefault().getClassLoader(context, devices.get(0).getCategory()+"");
			Accessor accessor=new Accessor(context);
        	try {
        		PluginInfo pluginInfo=accessor.getDevice(devices.get(0).getCategory()).getPluginInfo();
        		String plugSdkVersion = pluginInfo.getSdkVersion();
				// VersionIncompatibleException and BadFormatException propagate to the caller
				// after the finally block closes the accessor.
				if(!(sdkVersionCompare(Build.SDK_VERSION_STRING, plugSdkVersion))) {
					throw new VersionIncompatibleException("version incompatible!");
				}
				String path = accessor.getDevice(devices.get(0).getCategory()).getFragment();
	            setPluginClassDirString(path);
	            // The class name comes from the device record. asSubclass throws
	            // ClassCastException, a RuntimeException caught below, when the class is not a
	            // PluginFragment.
	            ref = classLoader.loadClass(pluginClassDirString)
	                    .asSubclass(PluginFragment.class);

			} catch (RuntimeException e) {
				LOGGER.error("access getdevicePath", e);
			} catch (ClassNotFoundException e) {
				LOGGER.error("loadClass", e);
			} finally{
				accessor.close();
			}
        	// A failed load caches nothing, so the next call tries again.
        	if(null == ref){		//在尝试加载后还是空
        		return null;
        	}
            PLUGINS.put(devices.get(0).getCategory(), ref);
        }

        return ref;
    }

    public PluginFragment load(List<DeviceInfo> devices) {
        try {
            // Thrown inside the try, so an empty list also ends in null.
            if (devices.size() == 0) {
                throw new IllegalArgumentException();
            }

            Class<?> classRef = getFragment(devices);

            if (null == classRef) {
                return null;
            }

            Annotation support = null;
			Annotation[] annotations = classRef.getAnnotations();
			// The Support annotation is looked up by type, so its position among the class's
			// runtime annotations does not matter.
			support = classRef.getAnnotation(Support.class);
            // With more than one device, the plugin must support broadcast. A class without
            // @Support leaves support null; the call then throws NullPointerException and load
            // returns null.
            if (!((Support) support).supportBroadcast() && (devices.size() > 1)) {
                return null;
            }

            if ((model == PluginFragment.SCENARIO_MODEL) && !((Support) support).supportScenario()) {
                return null;
            }
    		
            // newInstance requires an accessible no-argument constructor.
            PluginFragment fragment = (PluginFragment) classRef.newInstance();
            fragment.setModel(model);
            fragment.setDevices(devices);

            // Wanted categories are matched against the constructor's allDevices, not against the
            // devices passed to load.
            long[] m = ((Support) support).wantedDeviceCategory();
            if (null != m && m.length > 0) {
                fragment.setWantedDevices(filter(m));
            }
            
            // The list is whatever setScenarios last stored, null if it was never called.
            if (((Support) support).wantedScenario()) {
                fragment.setWantedScenarios(scenarios);
            }
            if(model==PluginFragment.SCENARIO_MODEL){
            	 fragment.setScenarioInitsections(this.scenarioInitsections);
                 fragment.setScenarioListener(listener);
            }
            else{
            	// Each control-mode fragment gets a new IhomeContext built on the application
            	// context.
            	fragment.setIhomeContext(newContext(context));
            }
            return fragment;
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
    }



    /**
     * Collects every device of each wanted category, in the order of m. m={3,5} over devices of
     * categories 5,3,3 gives both 3s, then the 5. A category listed twice adds its devices twice.
     */
    private List<DeviceInfo> filter(long[] m) {

        List<DeviceInfo> ret = new LinkedList<DeviceInfo>();

        for (long t : m) {
            for (DeviceInfo deviceinfo : allDevices) {
                if (deviceinfo.getCategory() == t) {
                    ret.add(deviceinfo);
                }
            }
        }

        return ret;
    }

	private void setPluginClassDirString(String pluginClassDirString) {
		this.pluginClassDirString = pluginClassDirString;
	}
    
    private PluginFragment.IhomeContext newContext(final Context ctx) {
        final Context context = ctx.getApplicationContext();
        return new PluginFragment.IhomeContext() {
			
			@Override
			public void unbind(String local) {
				BindChannelHelper.unbindChannel(local);
			}
			
			@Override
			public void startFullScreenFragment(Fragment f) {
				Intent intent = new Intent(context, ProxyActivity.class);
				// Needed because the context here is the application context, not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// Assigned after startActivity. ProxyActivity reads and clears this static when
				// its onCreate runs.
				ProxyActivity.fragment = f;
			}
			
			@Override
			public Messenger bind(Messenger.Receiveable receiver, String local)
					throws Exception {
				return BindChannelHelper.bindChannel(receiver, local);
			}

			@Override
			public Messenger bind(Messenger.Receiveable receiver, String local, int aid)
					throws Exception {
				return BindChannelHelper.bindChannel(receiver, local, aid);
			}
			@Override
			public void unbind(String local, int aid) {
				BindChannelHelper.unbindChannel(local, aid);
			}

			@Override
			public Dialog getDialog(Context context, String message) {
				// Both dialog variants delegate to ArchivesInfo. The task hooks do nothing, and
				// showRefreshAnimation is always false.
				return ArchivesInfo.getStaticDialog(context, message);
			}

			@Override
			public boolean showRefreshAnimation() {
				return false;
			}

			@Override
			public void onTaskEnd(int hashCode) {
				
			}

			@Override
			public void onTaskStart(AsyncTask asyncTask) {
				
			}

			@Override
			public Dialog getDialog(Context context, String message,
					AsyncTask asyncTask) {
				return ArchivesInfo.getStaticDialog(context, message, asyncTask);
			}
	
		};
    }
}
