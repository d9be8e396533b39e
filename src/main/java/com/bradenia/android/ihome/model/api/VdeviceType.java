/*
 * Defines int codes for virtual device kinds, numbered consecutively from 0x00 (unknown) to 0x0F
 * with each value used once; the curtain code is written in decimal as 10, which is 0x0A. These
 * codes are a separate numbering from the 64-bit hardware IDs in DeviceType.
 */
package com.bradenia.android.ihome.model.api;

/**
 * 虚拟设备类型
 *
 */
public class VdeviceType {
	/**
     * 未知设备
     */
    public static final int VIRTUAL_DEVICE_OTHER                = 0x00;
    /**
     * 灯
     */
    public static final int VIRTUAL_DEVICE_LAMP_LIGHTING        = 0x01;
    /**
     * 紫外线消毒灯
     */
    public static final int VIRTUAL_DEVICE_LAMP_ULTRVIOLET      = 0x02;
    /**
     * 空调 
     */
    public static final int VIRTUAL_DEVICE_AIR_CONDITION        = 0x03;
    /**
     * 广播话筒 
     */
    public static final int VIRTUAL_DEVICE_BRODCAST_VOICE_BOX   = 0x04;
    /**
     * 饮水机
     */
    public static final int VIRTUAL_DEVICE_WATER_DISPENSER      = 0x05;
    /**
     * 传感器
     */
    public static final int VIRTUAL_DEVICE_SENSOR               = 0x06;
    /**
     * 换气扇
     */
    public static final int VIRTUAL_DEVICE_BLOWER               = 0x07;
    
    /**
     * 亮度灯
     */
    public static final int VIRTUAL_DEVICE_BRIGHT_LAMP               = 0x08;
    
    /**
     * 彩灯
     */
    public static final int VIRTUAL_DEVICE_COLOR_LAMP               = 0x09;
    
    /**
     * 窗帘控制器
     */
    public static final int VIRTUAL_DEVICE_CURTAIN                  = 10;
    
    /**
     * 电视
     */
    public static final int VIRTUAL_DEVICE_TV                  = 0x0B;
    
    /**
     * Smart socket kind, code 0x0C; the second socket kind gets its own code 0x0E, although both
     * hardware sockets share one category in DeviceType.
     */
    public static final int VIRTUAL_SMART_SOCKET               = 0x0C;
    
    /**
     * Electrical energy monitor kind, code 0x0D.
     */
    public static final int VIRTUAL_ELECTRICAL_ENERGY_MONITOR      = 0x0D;
    
    /**
     * 智能插座2
     */
    public static final int VIRTUAL_SMART_SOCKET_01                = 0x0E;
    
    /**
     * 无线热水器
     */
    public static final int VIRTUAL_WATER_HEATER                   = 0x0F;


}
