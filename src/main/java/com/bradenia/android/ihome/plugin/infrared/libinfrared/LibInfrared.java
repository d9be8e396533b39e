package com.bradenia.android.ihome.plugin.infrared.libinfrared;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <红外库操作类>
 */
public class LibInfrared
{
    public static final Logger LOGGER = LoggerFactory.getLogger(LibInfrared.class);
    /**
     * Tries the native library once, when the class is first initialized. It is not shipped: the two
     * methods below run on the stand-in InfraredUtils, so a failed load is only logged.
     */
    static
    {
        try
        {
            System.loadLibrary("Infrared-utils");
            LOGGER.info("+++++load shared lib Infrared-utils success!");
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            LOGGER.error("+++++load shared lib Infrared-utils failed:{}", e);
        }

    }

    private static LibInfrared sInstance;

    private LibInfrared()
    {

    }

    /**
     * 获取单例的LibInfrared对象
     * @return 获取到的对象
     */
    public static LibInfrared getInstance()
    {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (LibInfrared.class)
        {
            if (null == sInstance)
            {
                sInstance = new LibInfrared();
            }
        }
        return sInstance;
    }

    /**
     * 从红外库中获取学习码对应的按键编号
     * 
     * @param nDevno 设备类型编号
     * @param strAirVendor 空调品牌
     * @param strLirCodes 学习到的红外码
     * @param nCodeBytes 红外码字节数
     * @return 库里匹配到的按键编号
     */
    public int getCmdTagFromUniLib(int nDevno,byte[] strAirVendor,byte[] strLirCodes,int nCodeBytes)
    {
        return InfraredUtils.getCmdTagFromUniLib(nDevno, strAirVendor, strLirCodes, nCodeBytes);
    }

    /**
     * 将学习到的红外码与库中的遥控器数据进行匹配，返回值大于0表示匹配成功
     */
    public int searchLibTag(final byte[] strLirCodes,int nCodeBytes,byte []strAirRemoteCodes)
    {
        return InfraredUtils.searchLibTag(strLirCodes, nCodeBytes, strAirRemoteCodes);
    }

    /**
     * One row of the infred table: as filled by dbData2UniCodeFormat, vendor lacks the stored last
     * byte and data is the raw code blob.
     */
    public static class UniCodeFormat  {
        private int devNo;
        private byte[] vendor;
        private byte[] data;

        public UniCodeFormat() {
            
        }
        public UniCodeFormat(int devNo, byte[] vendor, byte[] data) {
            super();
            this.devNo = devNo;
            this.vendor = vendor;
            this.data = data;
        }
        public byte[] getData() {
            return data;
        }
        public void setData(byte[] data) {
            this.data = data;
        }
        public int getDevNo() {
            return devNo;
        }
        public void setDevNo(int devNo) {
            this.devNo = devNo;
        }
        public byte[] getVendor() {
            return vendor;
        }
        public void setVendor(byte[] vendor) {
            this.vendor = vendor;
        }
    }
    
}
