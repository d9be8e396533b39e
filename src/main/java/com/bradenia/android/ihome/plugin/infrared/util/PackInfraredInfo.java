/*
 * Defines short key codes for TV, set-top box, fan and air-conditioner remotes, along with
 * air-conditioner mode, wind and switch values and status strings for the user, and supplies
 * helpers around them. getTag reads a key code from a View's tag. The range checks and isStudied
 * test a code against the cooling or heating block or against a list of learned InfraredInfo
 * entries. startTypeMatch opens mydb.mydb, turns each row of the infred table into a UniCodeFormat
 * through dbData2UniCodeFormat, and keeps the rows whose data LibInfrared.searchLibTag matches
 * against a learned code. The shared volatile cancelFlag lets another thread end that scan early.
 */
package com.bradenia.android.ihome.plugin.infrared.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.bradenia.android.ihome.plugin.infrared.db.DatabaseManager;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared;
import com.bradenia.android.ihome.plugin.infrared.libinfrared.LibInfrared.UniCodeFormat;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PackInfraredInfo
 * 
 * <红外键值定义及红外库匹配工具>
 */
public class PackInfraredInfo
{
    public static final Logger LOGGER = LoggerFactory.getLogger(PackInfraredInfo.class);

    /**
     * TV keys share the high byte 0x01, fan keys 0x02, set-top box keys 0x03 and air-conditioner
     * keys 0x10; within a group the low byte tells the keys apart.
     */
    public static final short TV_POWER = 0x0101;// 电视开关
    public static final short TV_OK = 0x0110;// 电视确认键
    public static final short TV_PLUS = 0x0111;// 电视加
    public static final short TV_MINUS = 0x0112;// 电视减
    public static final short TV_LEFT = 0x0113;// 电视左移
    public static final short TV_RIGHT = 0x0114;// 电视右移
    public static final short TV_HOME = 0x0103;// 电视HOME键
    public static final short TV_MENU = 0x0104;// 电视MENU键
    public static final short TV_BACK = 0x0102;// 电视返回键
    public static final short TV_PREFERENCE1 = 0x0181;// 电视收藏夹1
    public static final short TV_PREFERENCE2 = 0x0182;// 电视收藏夹2
    public static final short TV_PREFERENCE3 = 0x0183;// 电视收藏夹3
    public static final short TV_PREFERENCE4 = 0x0184;// 电视收藏夹4
    // 机顶盒遥控器键值
    public static final short TOP_BOX_POWER = 0x0301;// 机顶盒开关
    public static final short TOP_BOX_OK = 0x0310;// 机顶盒确认键
    public static final short TOP_BOX_PLUS = 0x0311;// 机顶盒加
    public static final short TOP_BOX_MINUS = 0x0312;// 机顶盒减
    public static final short TOP_BOX_LEFT = 0x0313;// 机顶盒左移
    public static final short TOP_BOX_RIGHT = 0x0314;// 机顶盒右移
    public static final short TOP_BOX_HOME = 0x0303;// 机顶盒HOME键
    public static final short TOP_BOX_MENU = 0x0304;// 机顶盒MENU键
    public static final short TOP_BOX_BACK = 0x0302;// 机顶盒返回键
    public static final short TOP_BOX_PREFERENCE1 = 0x0381;// 机顶盒收藏夹1
    public static final short TOP_BOX_PREFERENCE2 = 0x0382;// 机顶盒收藏夹2
    public static final short TOP_BOX_PREFERENCE3 = 0x0383;// 机顶盒收藏夹3
    public static final short TOP_BOX_PREFERENCE4 = 0x0384;// 机顶盒收藏夹4
    // 风扇遥控器键值
    public static final short FAN_TOP = 0x0201;// 风扇向上
    public static final short FAN_OK = 0x0205;// 风扇开关
    public static final short FAN_BOTTOM = 0x0202;// 风扇向下
    public static final short FAN_LEFT = 0x0203;// 风扇向左
    public static final short FAN_RIGHT = 0x0204;// 风扇向右
    // 空调遥控器键值
    public static final short AIR_ON = 0x1021;// 空调开
    public static final short AIR_OFF = 0x1022;// 空调关
    public static final short AIR_AREFACTION = 0x1023;// 空调除湿
    public static final short AIR_AERATION = 0x1024;// 空调通风
    /**
     * Cooling codes rise by one per degree, from 0x1001 for 16 to 0x100F for 30, so 25 degrees is
     * 0x1001 + 9 = 0x100A; hasStudedColdModel depends on this contiguous block.
     */
    public static final short COLD_16 = 0x1001;// 制冷16度
    public static final short COLD_17 = 0x1002;// 制冷17度
    public static final short COLD_18 = 0x1003;// 制冷18度
    public static final short COLD_19 = 0x1004;// 制冷19度
    public static final short COLD_20 = 0x1005;// 制冷20度
    public static final short COLD_21 = 0x1006;// 制冷21度
    public static final short COLD_22 = 0x1007;// 制冷22度
    public static final short COLD_23 = 0x1008;// 制冷23度
    public static final short COLD_24 = 0x1009;// 制冷24度
    public static final short COLD_25 = 0x100A;// 制冷25度
    public static final short COLD_26 = 0x100B;// 制冷26度
    public static final short COLD_27 = 0x100C;// 制冷27度
    public static final short COLD_28 = 0x100D;// 制冷28度
    public static final short COLD_29 = 0x100E;// 制冷29度
    public static final short COLD_30 = 0x100F;// 制冷30度
    /**
     * Heating codes mirror the cooling block 0x10 higher, from 0x1011 for 16 to 0x101F for 30, the
     * range that hasStudedHotModel tests.
     */
    public static final short HOT_16 = 0x1011;// 制热16度
    public static final short HOT_17 = 0x1012;// 制热17度
    public static final short HOT_18 = 0x1013;// 制热18度
    public static final short HOT_19 = 0x1014;// 制热19度
    public static final short HOT_20 = 0x1015;// 制热20度
    public static final short HOT_21 = 0x1016;// 制热21度
    public static final short HOT_22 = 0x1017;// 制热22度
    public static final short HOT_23 = 0x1018;// 制热23度
    public static final short HOT_24 = 0x1019;// 制热24度
    public static final short HOT_25 = 0x101A;// 制热25度
    public static final short HOT_26 = 0x101B;// 制热26度
    public static final short HOT_27 = 0x101C;// 制热27度
    public static final short HOT_28 = 0x101D;// 制热28度
    public static final short HOT_29 = 0x101E;// 制热29度
    public static final short HOT_30 = 0x101F;// 制热30度
    
    public static final int AIR_MODEL_AUTO = 0;
    public static final int AIR_MODEL_COLD = 1;
    public static final int AIR_MODEL_AREFACTION = 2;
    public static final int AIR_MODEL_WIND = 3;
    public static final int AIR_MODEL_HOT = 4;
    
    public static final int AIR_WIND_0 = 0;
    public static final int AIR_WIND_1 = 1;
    public static final int AIR_WIND_2 = 2;
    public static final int AIR_WIND_3 = 3;
    
    public static final int AIR_WIND_ORIENTATION_SWING = 0;
    public static final int AIR_WIND_ORIENTATION_STOP = 1;
    /* 
     * the idx of air condition switch value
     * 0: the air condition switch key does't change
     * 1: off
     * 2: on
     */ 
    public static final int AIR_SWITCH_NO_CHANGE = 0;
    public static final int AIR_SWITCH_OFF = 1; 
    public static final int AIR_SWITCH_ON = 2;
    
    /**
     * Status texts meant for display after a channel timeout, an abnormal reply, a successful
     * operation, a successful learning step, or a press on a key that has not been learned.
     */
    public static final String CHANNEL_ERROR = "通信超时";
    public static final String CHANNEL_REPLY_ERROR = "返回异常";
    public static final String CHANNEL_SUCESS = "操作成功";
    public static final String CHANNEL_STUDY = "学习红外码成功";
    public static final String ONLY_UNSTUDY ="当前按键未学习,请长按进行学习！";
    
    /*红外库中空调分段标记值*/  
    public static final String SEGMENTATION_MARKER = "16384";
    
    /**
     * Read by the startTypeMatch loop before each row. Nothing in this class resets it, so it must
     * be false when a match starts, or the scan stops before the first row and returns an empty
     * list.
     */
    public static volatile boolean cancelFlag = false;
     
    /**
     * 判断键值是否处于制冷16度到30度的范围内
     * 
     * @param studydColdModel
     * @return
     */
    public static boolean hasStudedColdModel(short studydColdModel)
    {
        boolean isStuded = false;
        // Example: 0x100A (COLD_25) is inside 0x1001..0x100F and gives true; 0x1011 (HOT_16) lies
        // above the range and gives false.
        if (studydColdModel >= 0x1001 && studydColdModel <= 0x100F)
        {
            isStuded = true;
        }
        return isStuded;
    }
    
    /**
     * 判断键值是否处于制热16度到30度的范围内
     * 
     * @param studydHotModel
     * @return
     */
    public static boolean hasStudedHotModel(short studydHotModel)
    {
        boolean isStuded = false;
        if (studydHotModel >= 0x1011 && studydHotModel <= 0x101F)
        {
            isStuded = true;
        }
        return isStuded;
    }
    
    public static short getTag(View view)
    {
        short sTag = 0x0000;
        // The tag must be set, or toString on null throws. Example: "0x0101" is parsed as hex
        // "0101", giving 257, which is TV_POWER; any other text is read as a signed decimal short.
        String strtag = view.getTag().toString();
        if (strtag.startsWith("0x"))
        {
            // Hex tags must fit a signed short, up to 0x7FFF, as all codes in this class do, or
            // parseShort throws NumberFormatException.
            sTag = Short.parseShort(strtag.substring(strtag.indexOf("x") + 1, strtag.length()), 16);
        }
        else
        {
            sTag = Short.parseShort(strtag);
        }
        return sTag;
    }
    
    /**
     * 判断指定的数字键是否已经学习过
     * 
     * @param funNo 需要判断的数字键
     * @return true,false
     */
    public static boolean isStudied(short funNo, List<InfraredInfo> lstInfraredInfo)
    {
        boolean isStudied = false;
        // A null list counts as nothing learned; otherwise the first entry whose number equals
        // funNo ends the search.
        if (lstInfraredInfo != null)
        {
            for (InfraredInfo irInfo : lstInfraredInfo)
            {
                if (funNo == irInfo.getNumber())
                {
                    isStudied = true;
                    break;
                }
            }
        }
        
        return isStudied;
    }

    public static List<UniCodeFormat> startTypeMatch(byte[] infraredCodeFromStudy, Context context,boolean isAirCondition)
    {
        List<UniCodeFormat> resultList = new ArrayList<UniCodeFormat>();
        Cursor mCursor = null;
        SQLiteDatabase localDatabase = null;
        UniCodeFormat uniCodeFormat = null;
        // The query below runs on this handle, and the handle is closed before returning, so each
        // call fetches it again from DatabaseManager.
        localDatabase = DatabaseManager.getInstance(context).getDatabase("mydb.mydb");
        String[] tableColumn = {"devno", "vendor", "data"};
        // 空调数据的devno小于分段标记值，其他设备的不小于该值
        String selection = null;
        // The marker splits the table: air-conditioner rows have devno below 16384, and all other
        // devices have devno at or above it.
        if(isAirCondition){
        	selection = "devno< ?";
        }else{
        	selection = "devno>= ?";
        }
        mCursor = localDatabase.query("infred", tableColumn, selection
                , new String[] {PackInfraredInfo.SEGMENTATION_MARKER},null, null, null);  
        LOGGER.info("mydb.mydb database count is :{}", mCursor.getCount());
        // Rows are visited in cursor order; if cancelFlag turns true between rows, the loop ends
        // and returns the matches found so far.
        while (mCursor.moveToNext() && !PackInfraredInfo.cancelFlag)
        {
            // Each row is a separate UniCodeFormat, so the list can hold several rows that match
            // the same learned code.
            uniCodeFormat = dbData2UniCodeFormat(mCursor);
            // 用学习到的红外码与库中数据匹配，大于0表示匹配成功
            int result = LibInfrared.getInstance().searchLibTag(infraredCodeFromStudy,
                    infraredCodeFromStudy.length, uniCodeFormat.getData());
            String temp = "";
            LOGGER.info("+++++studied infrared code is:{}", temp);
            if (result > 0)
            {
                LOGGER.info("+++++++match devNo={} success", uniCodeFormat.getDevNo());
                resultList.add(uniCodeFormat);
            }
            else
            {
                LOGGER.info("+++++++match devNo={} failed!",
                        uniCodeFormat.getDevNo());
            }
            
        }
        // Both the cursor and the database are closed after the loop, whether it ran to the end or
        // was cancelled.
        if (mCursor != null)
        {
            mCursor.close();
        }
        if (localDatabase != null)
        {
            localDatabase.close();
        }
        return resultList;
    }   
   
   
    /**
     * 
     *封装UniCodeFormat
     */
    public static UniCodeFormat dbData2UniCodeFormat(Cursor mCursor)
    {
        int devNo;
        byte[] vendor;
        byte[] data;
        
        // Reads devno, vendor and data by column name, so the cursor must have been queried with
        // those columns and already moved onto a row.
        UniCodeFormat uniCodeFormat = new UniCodeFormat();
        
        // 获取设备的编号
        devNo = mCursor.getInt(mCursor.getColumnIndex("devno"));
        uniCodeFormat.setDevNo(devNo);
        
        // 获取厂商信息
        vendor = mCursor.getBlob(mCursor.getColumnIndex("vendor"));
        // The vendor blob must be at least one byte long; its last byte is dropped, so a 5-byte
        // blob becomes a 4-byte vendor.
        byte[] tmp = new byte[vendor.length - 1];// 去掉结尾的一个字节
        System.arraycopy(vendor, 0, tmp, 0, tmp.length);
        uniCodeFormat.setVendor(tmp);
        
        // 获取红外码数据
        data = mCursor.getBlob(mCursor.getColumnIndex("data"));
        // The data blob is stored as returned by the cursor; it is what startTypeMatch passes to
        // searchLibTag.
        uniCodeFormat.setData(data);
        
        return uniCodeFormat;
    }
    
    public static void printMsg(byte[] bytes, String msg)
    {
        for (int i = 0; i < bytes.length; i++)
        {
            // Each byte is written as two upper-case hex digits plus a space, unsigned; for
            // example, "code:" with bytes 0x0A and 0xFF prints "code:0A FF ".
            msg += String.format("%02X ", bytes[i]);
        }
        System.out.println(msg);
    }
    
    /**
     * 长度不足时在前面补0，否则截取末尾的字符
     */
    public static String fixString(String src, int len)
    {
        String str = src;
        // Example: fixString("123", 5) pads to "00123"; fixString("123456", 4) keeps the last four
        // characters, "3456"; a string already of length len comes back unchanged.
        if (str.length() < len)
        {
            String temp = "";
            for (int i = 0; i < len - str.length(); i++)
            {
                temp += "0";
            }
            return temp + str;
        }
        return str.substring(str.length() - len, str.length());
    }
    
}
