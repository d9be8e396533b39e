/*
 * Maps raw 16-bit codes from PLC device records to Chinese display labels for vendor, category and
 * per-category version, and builds a channel-count text; each method is a stateless lookup whose
 * unmatched codes fall back to 未知.
 */
package com.bradenia.ihome.protocol.plc.codec.util;

public class PlcDeviceUtil {
	
	/**
	 * Only -1, the short 0xFFFF, has a vendor label.
	 */
	public static String getVendor(short temp){
		String value;
		switch(temp){
		case -1 :
			value = "示例厂商";
			break;
		default :
			value = "未知";
		}
		return value;
	}
	
	/**
	 * Each positive case is a multiple of 256, so the code sits in the high byte with a zero low
	 * byte, e.g. 768 is 0x0300; -4096 and -256 are 0xF000 and 0xFF00 as signed shorts. A code with
	 * a nonzero low byte always yields 未知.
	 */
	public static String getDeviceCategory(short temp){
		String value;
		switch(temp){
		case 256:
			value = "网关";
			break;
		case 512:
			value = "开关";
			break;
		case 768 :
			value = "灯";
			break;
		case 1024 :
			value = "窗帘";
			break;
		case 1280 :
			value = "空调";
			break;
		case 1536 :
			value = "冰箱";
			break;
		case 1792 :
			value = "电视";
			break;
		case 2048 :
			value = "热水器";
			break;
		case 2304 :
			value = "红外转发";
			break;
		case 2560 :
			value = "烟雾探测器";
			break;
		case 2816 :
			value = "监控摄像头";
			break;
		case 3072 :
			value = "智能插座";
			break;
		case 3328 :
			value = "电度表";
			break;
		case 3584 :
			value = "路由器";
			break;
		case 3840 :
			value = "打印机";
			break;
		case 4096 :
			value = "音箱";
			break;
		case 4352 :
			value = "电饭煲";
			break;
		case 4608 :
			value = "微波炉";			
			break;
		case 4864 :
			value = "灯控制器";
			break;
		case 5120 :
			value = "调光灯控制器";
			break;
		case 5376 :
			value = "调色灯控制器";
			break;
		case 5632 :
			value = "红外探测仪";
			break;
		case 5888 :
			value = "LCD开关";
			break;
		case 6144 :
			value = "墙壁插座";
			break;
		case -4096 :
			value = "灯光控制";
			break;
		case -256 :
			value = "LCD设置";
			break;
		case 6400 :
			value = "LCD情景模式控制器";
			break;
		default :
			value = "未知";
		}
		return value;
	}
	
	/**
	 * Only categories 512, 4864 and 5888 have version tables; any other category gives 未知 whatever
	 * the version.
	 */
	public static String getDeviceVersion(short category, short version){
		String value;
		switch(category){
		case 512 :
			switch(version){
			case 256 :
				value = "灯";
				break;
			case 512 :
				value = "窗帘";
				break;
			default :
				value = "未知";
			}
			break;
		case 4864 :
			switch(version){
			case 256 :
				value = "1路";
				break;
			case 512 :
				value = "2路";
				break;
			case 768 :
				value = "3路";
				break;
			default :
				value = "未知";
			}
			break;
		case 5888 :
			switch(version){
			case 256 :
				value = "酒店";
				break;
			default :
				value = "未知";
			}
			break;
		default :
			value = "未知";	
		}
		return value;
	}
	
	public static String getDeviceExtramessage(short category, byte[] data){
		// The data is parsed before the category is checked, so it is read for every category; the
		// low four bits give a count of 0 to 15, e.g. a value of 0x0123 yields 3.
		short value = ByteUtil.byteToshortLittleEndian(data);
		int channelCount = value & 0x000F;
		String description;
		switch(category){
		case 512 :
			description = "通道数量" + channelCount;
			break;
		case 4864 :
			description = "通道数量" + channelCount;
			break;
		default :
			description = "未知";
		}
		return description;
	}
}
