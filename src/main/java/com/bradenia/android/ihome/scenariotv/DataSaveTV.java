/*
 * Holds shared static state for the TV scenario screens: parallel string lists for purchasable
 * items, page and selection indexes, and the virtual-device data worked out for the selected
 * scenario. Other classes read and write these fields directly, so each value lives for the whole
 * process. init() must run only after scenarioIndex is set and ArchivesInfo has its rooms, device
 * infos, device map and scenarios. It groups the virtual devices first, then derives the selected
 * scenario's device data from that grouping. initImageLoader sets up the shared Universal Image
 * Loader singleton.
 */
package com.bradenia.android.ihome.scenariotv;

import android.content.Context;

import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据保存类
 */
public class DataSaveTV {
	public static List<String> buylistStrings = new ArrayList<String>(); // 购买列表流水号
	public static List<String> contentlist = new ArrayList<String>(); // 介绍内容列表
	public static List<String> pricelist = new ArrayList<String>(); // 现价列表
	public static List<String> oldpricelist = new ArrayList<String>(); // 原价列表
	public static List<String> qrcodelist = new ArrayList<String>(); // 二维码地址列表
	public static int pageIndex; // 当前页下标
	public static List<String> nameList = new ArrayList<String>(); // 名称列表
	public static List<List<String>> picList = new ArrayList<List<String>>(); // 图片列表
	/**
	 * Index into ArchivesInfo.scenarios; init() uses it, and DeviceSetActivityTV reads it once
	 * when it is constructed.
	 */
	public static int scenarioIndex;
	public static int deviceIndex;
	public static int devicePageIndex;
	public static List<List<VdeviceInfo>> myVdeviceList;
	/**
	 * Filled by init() for the scenario at scenarioIndex; DeviceSetActivityTV reads it and changes
	 * the entries in place.
	 */
	public static List<VdeviceData> myVdeviceDatas;
	

	public static int getPageIndex() {
		return pageIndex;
	}

	public static void init(){		
		
		// This must come first because the next step uses the grouped list it builds.
		myVdeviceList = DetailStaticInfo.getVdeviceInfoLists(ArchivesInfo.rooms,
						ArchivesInfo.vdeviceInfos,
						DetailStaticInfo.getDevices(ArchivesInfo.deviceMap));
				
		// Depends on scenarioIndex being a valid position in ArchivesInfo.scenarios; with a stale
		// index, List.get throws before anything is stored.
		myVdeviceDatas = DetailStaticInfo.getMyVdeviceData(
						ArchivesInfo.scenarios.get(scenarioIndex),
						myVdeviceList);
		
	}
	
	
	public static List<List<VdeviceInfo>> getMyVdeviceList() {
		return myVdeviceList;
	}


	public static void setMyVdeviceList(List<List<VdeviceInfo>> myVdeviceList) {
		DataSaveTV.myVdeviceList = myVdeviceList;
	}

	/**
	 * Ignores its argument and returns whatever init() or setMyVdeviceDatas last stored.
	 */
	public static List<VdeviceData> getMyVdeviceDatas(Scenario senario) {
		return myVdeviceDatas;
	}

	public static void setMyVdeviceDatas(List<VdeviceData> myVdeviceDatas) {
		DataSaveTV.myVdeviceDatas = myVdeviceDatas;
	}

	public static void setPageIndex(int pageIndex) {
		DataSaveTV.pageIndex = pageIndex;
	}
	public static int getScenarioIndex() {
		return scenarioIndex;
	}

	public static void setScenarioIndex(int scenarioIndex) {
		DataSaveTV.scenarioIndex = scenarioIndex;
	}

	

	
	/**
	 * 初始化ImageLoader
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Threads run at a lower priority, memory keeps one size per image, disk files get MD5
		// names, and LIFO loads the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	
}
