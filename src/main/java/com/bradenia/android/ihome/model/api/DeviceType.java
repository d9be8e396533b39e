/*
 * Holds 64-bit identifier constants for each hardware device kind, mostly as a triple of a 16-bit
 * subjoin, a category and a full ID, plus two description strings. In every complete triple the ID
 * equals (CATEGORY << 16) | SUBJOIN, so the category can be recovered as ID >>> 16 and the subjoin
 * as the ID's low 16 bits. The byte right after the leading FFFF differs between most device
 * kinds. Some kinds, such as the plain, colour and six-way lights, define only a category. The
 * class holds constants only and has no methods.
 */
package com.bradenia.android.ihome.model.api;

/**
 * 设备ID参数定义类
 */
public class DeviceType {

    // 设备漏电保护器底层参数
    public static final long BRADENIA_DEVICE_LEAKAGE_PROTECTOR_SUBJON               = 0x0000L;
    /**
     * The subjoin 0x0000 above fills the low 16 bits of the ID below, so the ID is just this
     * category shifted left by 16.
     */
    public static final long BRADENIA_DEVICE_LEAKAGE_PROTECTOR_CATEGORY             = 0x0000FFFF19000000L;
    /**
     * Worked example of the rule: (0x0000FFFF19000000 << 16) | 0x0000 = 0xFFFF190000000000; every
     * other full triple in this class follows the same formula.
     */
    public static final long BRADENIA_DEVICE_LEAKAGE_PROTECTOR                      = 0xFFFF190000000000L;

    // 设备智能插座底层参数
    public static final long BRADENIA_DEVICE_SMART_SOCKET_SUBJOIN                   = 0x0000L;
    /**
     * The second socket kind at the _01 constants has exactly this category value and is told
     * apart only by its subjoin.
     */
    public static final long BRADENIA_DEVICE_SMART_SOCKET_CATEGORY                  = 0x0000FFFF0C000100L;
    /**
     * (0x0000FFFF0C000100 << 16) | 0x0000, so this ID ends in 0x0000 while the second socket's ID
     * ends in 0x0100.
     */
    public static final long BRADENIA_DEVICE_SMART_SOCKET                           = 0xFFFF0C0001000000L;


    // 设备灯底层参数
    public static final long BRADENIA_DEVICE_LIGHT_CATEGROY                         = 0x0000FFFF13000000L;

    /**
     * The three light categories differ only in the byte after FFFF (0x13, 0x14, 0x15).
     */
    public static final long BRADENIA_DEVICE_BRIGHT_LIGHT_CATEGROY                  = 0x0000FFFF14000000L;
    /**
     * The only light kind with a full ID; it has no subjoin constant, so the ID's low 16 bits are
     * zero.
     */
    public static final long BRADENIA_DEVICE_BRIGHT_LIGHT                           = 0xFFFF140000000000L;
    public static final long BRADENIA_DEVICE_COLOR_LIGHT_CATEGROY                   = 0x0000FFFF15000000L;

    // 设备电能监控底层参数
    public static final long BRADENIA_DEVICE_ELECTRICAL_ENERGY_MONITOR_SUBJON       = 0x0000L;
    public static final long BRADENIA_DEVICE_ELECTRICAL_ENERGY_MONITOR_CATEGORY     = 0x0000FFFF1D000000L;
    /**
     * (0x0000FFFF1D000000 << 16) | 0x0000.
     */
    public static final long BRADENIA_DEVICE_ELECTRICAL_ENERGY_MONITOR              = 0xFFFF1D0000000000L;

    // 设备电能探测所底层参数
    public static final long BRADENIA_DEVICE_ELECTRICAL_ENERGY_DETECTOR_SUBJOIN     = 0x0000L;
    public static final long BRADENIA_DEVICE_ELECTRICAL_ENERGY_DETECTOR_CATEGORY    = 0x0000FFFF0D000000L;
    /**
     * (0x0000FFFF0D000000 << 16) | 0x0000.
     */
    public static final long BRADENIA_DEVICE_ELECTRICAL_ENERGY_DETECTOR             = 0xFFFF0D0000000000L;

    //电动单向窗帘静动层参数
    public static final long BRADENIA_DEVICE_CURTAIN_ONEWAY_SUBJOIN                 = 0x0100L;
    //电动单向窗帘类型层参数
    public static final long BRADENIA_DEVICE_CURTAIN_ONEWAY_CATEGORY                = 0x0000FFFF04000100L;
    //电动单向窗帘Id参数
    public static final long BRADENIA_DEVICE_CURTAIN_ONEWAY                         = 0xFFFF040001000100L;

    //电动双向窗帘静动层参数
    public static final long BRADENIA_DEVICE_CURTAIN_TWOWAY_SUBJOIN                 = 0x0200L;
    //电动双向窗帘类型层参数
    public static final long BRADENIA_DEVICE_CURTAIN_TWOWAY_CATEGORY                = 0x0000FFFF04000200L;
    //电动双向窗帘Id参数
    public static final long BRADENIA_DEVICE_CURTAIN_TWOWAY                         = 0xFFFF040002000200L;

    // 设备人体红外感应器底层参数
    // 静动层
    public static final long BRADENIA_DEVICE_BODY_INDUCTOR_SUBJOIN                  = 0x0100L;
    /**
     * The plus variant differs from the plain inductor only in this subjoin value.
     */
    public static final long BRADENIA_DEVICE_BODY_INDUCTOR_PLUS_SUBJOIN             = 0x0200L;
    // 类型层
    public static final long BRADENIA_DEVICE_BODY_INDUCTOR_CATEGORY                 = 0x0000FFFF16000000L;
    /**
     * Same value as the plain inductor category, so a category check alone cannot tell the two
     * inductors apart.
     */
    public static final long BRADENIA_DEVICE_BODY_INDUCTOR_PLUS_CATEGORY            = 0x0000FFFF16000000L;
    // Id
    public static final long BRADENIA_DEVICE_BODY_INDUCTOR                          = 0xFFFF160000000100L;
    /**
     * (0x0000FFFF16000000 << 16) | 0x0200; only the low 16 bits separate it from
     * BRADENIA_DEVICE_BODY_INDUCTOR.
     */
    public static final long BRADENIA_DEVICE_BODY_INDUCTOR_PLUS                     = 0xFFFF160000000200L;

    // 设备无线开关窗帘控制器底层参数
    // 静动层参数
    public static final long BRADENIA_DEVICE_CURTAIN_CONTROLLER_SUBJOIN             = 0x0400L;
    // 类型层参数
    public static final long BRADENIA_DEVICE_CURTAIN_CONTROLLER_CATEGORY            = 0x0000FFFF02000200L;
    // Id参数
    public static final long BRADENIA_DEVICE_CURTAIN_CONTROLLER                     = 0xFFFF020002000400L;

    // 设备无线无线开关底层参数
    public static final long BRADENIA_DEVICE_TOUCHSWITCH_SUBJOIN_SUBJOIN            = 0x0400L;
    /**
     * Second touch-switch subjoin; the touch-switch ID below is built from the 0x0400 subjoin, not
     * from this one.
     */
    public static final long BRADENIA_DEVICE_TOUCHSWITCH_SUBJOIN_SUBJOINTWO         = 0x0200L;
    /**
     * Shares the 0x02 byte with the curtain controller category and differs from it only in the
     * low 16 bits, 0x0100 versus 0x0200.
     */
    public static final long BRADENIA_DEVICE_TOUCHSWITCH_CATEGORY                   = 0x0000FFFF02000100L;
    /**
     * (0x0000FFFF02000100 << 16) | 0x0400 = 0xFFFF020001000400.
     */
    public static final long BRADENIA_DEVICE_TOUCHSWITCH                            = 0xFFFF020001000400L;

    // 设备烟雾传感器底层参数
    public static final long BRADENIA_DEVICE_SMOKE_ALARM_CATEGORY                   = 0x0000FFFF0A000000L;
    public static final long BRADENIA_DEVICE_SMOKE_ALARM_SUBJON                     = 0x0000L;
    public static final long BRADENIA_DEVICE_SMOKE_ALARM                            = 0xFFFF0A0000000000L;

    // 无线开关设备底层参数
    public static final long BRADENIA_DEVICE_POWERSWITCH_SUBJOIN                    = 0x0100L;
    public static final long BRADENIA_DEVICE_POWERSWITCH_CATEGORY                   = 0x0000FFFF18000100L;
    /**
     * (0x0000FFFF18000100 << 16) | 0x0100 = 0xFFFF180001000100.
     */
    public static final long BRADENIA_DEVICE_POWERSWITCH                            = 0xFFFF180001000100L;

    // 智能插座设备2底层参数

    public static final long BRADENIA_DEVICE_SMART_SOCKET_SUBJOIN_01                = 0x0100L;
    /**
     * Identical to BRADENIA_DEVICE_SMART_SOCKET_CATEGORY.
     */
    public static final long BRADENIA_DEVICE_SMART_SOCKET_CATEGORY_01               = 0x0000FFFF0C000100L;
    public static final long BRADENIA_DEVICE_SMART_SOCKET_01                        = 0xFFFF0C0001000100L;

    // 液晶设备底层参数
    public static final long BRADENIA_DEVICE_LCD_SUBJOIN                    = 0x0000L;
    public static final long BRADENIA_DEVICE_LCD_CATEGORY                   = 0x0000FFFF17000100L;
    /**
     * (0x0000FFFF17000100 << 16) | 0x0000.
     */
    public static final long BRADENIA_DEVICE_LCD                            = 0xFFFF170001000000L;

    // 液晶设备底层参数
    public static final long BRADENIA_DEVICE_LCD_SUBJOIN_01                 = 0x0100L;
    /**
     * Same category as the first LCD kind; the two LCD IDs end in 0x0000 and 0x0100.
     */
    public static final long BRADENIA_DEVICE_LCD_CATEGORY_01                = 0x0000FFFF17000100L;
    public static final long BRADENIA_DEVICE_LCD_01                         = 0xFFFF170001000100L;

    // 六路灯设备底层参数
    public static final long BRADENIA_DEVICE_SIX_LIGHT_CATEGROY             = 0x0000FFFFF0000000L;

     // 无线热水器底层参数
    public static final long BRADENIA_DEVICE_WATER_HEATER_SUBJON            = 0x0000L;
    public static final long BRADENIA_DEVICE_WATER_HEATER_CATEGORY          = 0x0000FFFF1A000000L;
    /**
     * (0x0000FFFF1A000000 << 16) | 0x0000.
     */
    public static final long BRADENIA_DEVICE_WATER_HEATER                   = 0xFFFF1A0000000000L;

    // 红外设备底层参数
    public static final long BRADENIA_DEVICE_INFRARED_SUBJOIN               = 0x0000L;
    public static final long BRADENIA_DEVICE_INFRARED_CATEGORY              = 0x0000FFFF09000100L;
    /**
     * (0x0000FFFF09000100 << 16) | 0x0000, so the category's low 0x0100 becomes the third 16-bit
     * field of the ID.
     */
    public static final long BRADENIA_DEVICE_INFRARED                       = 0xFFFF090001000000L;



    // 一路灯开关设备底层参数
    public static final String BRADENIA_DEVICE_DESCRIBE_ONE                 = "SELFONE";
    /**
     * These strings are text values and take no part in the numeric ID formula.
     */
    public static final String BRADENIA_DEVICE_DESCRIBE_BOTHONE             = "ONE";





}
