/*
 * Supplies the encoder for PLC messages and groups the byte, short and int constants kept for this
 * package. getEncoder builds a new PlcEncoder on every call, so callers never share an instance
 * through this factory. The three nested interfaces hold only constants: command and
 * data-identifier codes, fixed lengths and limits, and sensor type, length and mode codes. Several
 * identifier values are reused under different names, so a lookup keyed on value alone cannot tell
 * those names apart.
 */
package com.bradenia.ihome.protocol.plc.codec;

import com.bradenia.ihome.protocol.codec.CodecFactory;

public class PlcCodecFactory implements CodecFactory{

	/**
	 * Nothing is cached, so each call returns a distinct encoder object.
	 */
	@Override
	public PlcEncoder getEncoder() throws Exception {
		return new PlcEncoder();
	}

	@Override
	public PlcDecoder getDecoder() throws Exception {
		return null;
	}
	
	/**
	 * As interface fields these are implicitly public, static and final compile-time constants;
	 * the interface itself is package-private.
	 */
	interface ConstantIncerts{
		byte CMD_WRITE = 0x07;
		byte CMD_READ = 0x02;
		/**
		 * Motor type codes are bytes 0 and 1, while the motor action codes just below are ints 1
		 * to 3.
		 */
		byte ELECTROMOTOR_AC = 0x00;
		byte ELECTROMOTOR_DC = 0x01;
		int ELECTROMOTOR_CEASE = 0x01;
		int ELECTROMOTOR_CLOCLWISE = 0x02;
		int ELECTROMOTOR_ANTI_CLOCKWISE = 0x03;
		/*
		 * DeviceDescription
		 */
		short DID_DeviceDescription_LITTLE_ENDIAN = 0x0300;
		/*
		 * 获取设备信息
		 */
		short DID_DEVICETYPE_LITTLE_ENDIAN = 0x0100;
		short DID_DEVICEADDRESS_LITTLE_ENDIAN = 0x06D0;
		/****
		 * 执行广播下达
		 */
		short DID_SETDEFAULTROOM_LITTLE_ENDIAN = 0x23FC;
		/*
		 * 延时关灯时间
		 */
		short DID_OFFDELAY_LITTLE_ENDIAN = 0x04D0;
		/*
		 * 灯光模式
		 */
		short DID_MODECONTROL_LITTLE_ENDIAN = 0x05D0;
		/**
		 * 获取日期和星期信息
		 */
		short DID_DateAndeWeek_LITTLE_ENDIAN = 0x10C0;
		/*
		 * 获取时间信息
		 */
		short DID_Time_LITTLE_ENDIAN = 0x11C0;
		/*
		 * 开关控制
		 */
		short DID_SWITCH_LITTLE_ENDIAN = 0x12C0;
		
		short DID_LIGHTENESS_LITTLE_ENDIAN = 0x13C0;
		short DID_SETCOLORVALUE_LITTLE_ENDIAN = 0x40C0;
		short DID_SETSCENARIO_LITTLE_ENDIAN = 0x10FC;
		short DID_SETORREADINGROOMINFO_LITTLE_ENDIAN = 0x21FC;
		short DID_CURTAINSWITCHBINDINGSCONTROLLEDDEVICE_LITTLE_ENDIAN = 0x10FB;
		short DID_SWITCHBINDINGSCONTROLLEDDEVICE_LITTLE_ENDIAN = 0x20FB;
		short DID_SMARTSOCKET_TIMER = 0x44C3;
		
		
		
		
		/*
		 * 光照传感器信息，人体红外传感器信息
		 */
		short DID_INFRARED_MICROWAVE_DETECTOR = 0x08D0;

		/*
		 * 此条指令用于网关向子网掩码广播，通知设备进行连续的/单次的数据反馈给网关。
		 */
		short DID_CONTINUOUSCONTROLMODE_LITTLE_ENDIAN = 0x02D0;
		short DID_INFRARED_DIRECTSEND_LITTLE_ENDIAN = 0x0209;
		/*
		 * 红外自学习
		 */
		short DID_INFRARED_SELFLEARNING_LITTLE_ENDIAN = 0x0109;

		/*
		 * 此条指令用于上报网关：将学到的电器红外的参数用于进行红外库的匹配的命令
		 */
		short DID_INFRARED_TYPE_MATCH_LEARING_LITTLE_ENDIAN = 0x0309;
		/*
		 * 此条指令用于指定强电模块向所控制的某一光源电器件的红外控制命令
		 */
		short DID_INFRARED_TYPE_MATCH_DIRECTSEND_LITTLE_ENDIAN = 0x0409;

		/*
		 * 网关同步信息
		 */
		short DID_GATEWAY_SYN_INFO = 0x0600;

		/*
		 * 温度湿度信息 读取温湿度时,从节点上传温湿度数据使用
		 */
		short DID_READTEMPERATUREORHUMIDITYDATA_LITTLE_ENDIAN = (short)0x91B6;

		
		//smoke alarm
		short DID_SMOKE_ALARM_TEST = 0x50FB; 
		/**
		 * 0x01D0 is also the value of DID_READSENSORDATA_LITTLE_ENDIAN, so both names yield the
		 * same identifier.
		 */
		short DID_SMOKE_ALARM_READ_STATUS = 0x01D0; 
		short DID_SMOKE_ALARM_SET_REPORT_STATUS = 0x30FB; 
		/**
		 * 0x30C0 is also the value of DID_SETPASSWORD_LITTLE_ENDIAN, so the two names compare
		 * equal.
		 */
		short DID_SMOKE_ALARM_SET_PASSWORD = 0x30C0; 
		
		/*
		 * 功率
		 */
		short DID_TOTALPOWER_LITTLE_ENDIAN = 0x30B6;
		/*
		 * 电流
		 */
		short DID_CURRENT_LITTLE_ENDIAN = 0x21B6;
		/*
		 * 电压
		 */
		short DID_ElectricVoltage_LITTLE_ENDIAN = 0x11B6; 
		/*
		 * 获取电量
		 */
		short DID_ELECTRICITY_LITTLE_ENDIAN = 0x1090;
		/*
		 * 设置密码
		 */
		short DID_SETPASSWORD_LITTLE_ENDIAN = (short) 0x30C0;
		/*
		 * 切换本地振路与耦合端口
		 */
		short DID_SINGLE_FIRW_WIRE_FORWQRD = 0x010B;
		short DID_SINGLE_FIRE_WIRE_TRANSP = 0x020B;
		short DID_SINGLE_FIRE_WIRE_SEARCH = 0x030B;
		/*******
		 * 气候感应器相关指令
		 */
		short DID_ALARMTHRESHOLD_LITTLE_ENDIAN = 0x03D0;
		short DID_INITIALELECTRICITY_LITTLE_ENDIAN = 0x17C0;

		/********
		 * CO2
		 */
		short DID_Co2_LITTLE_ENDIAN = (short) 0xA0B6;
		/*
		 * 热水器
		 */
		short DID_WATERHEATER = (short) 0x80C0;
		/*
		 * 漏电
		 */
		short DID_LEAKAGE_CIRCLE_BREAKER = (short) 0xFFDC;
		//功率因数
		short DID_PowerFactor_LITTLE_ENDIAN = 0x50B6;
		//频率
		short DID_Frequency_LITTLE_ENDIAN = 0x70B6;
		short DID_SETTING_GESTURE_FUNCTION = 0x12FC;
		
		
		short DID_READ0HOURFREEZEELECTRICITY_LITTLE_ENDIAN = 0x019E;
		short DID_SETPICTURE_LITTLE_ENDIAN = 0x11FC;
		short DID_APhaseTOTALPOWER_LITTLE_ENDIAN = 0x31B6;
		short DID_ELECTROMOTOR_LITTLE_ENDIAN = 0x010A;
		//延时开关
		short DID_TIMINGSWITCH_LITTLE_ENDIAN = 0x19C0;
		//读取传感器数据
		short DID_READSENSORDATA_LITTLE_ENDIAN = (short)0x01D0;
		
		/*
		 * 热继电器阈值动作次数
		 */
		short DID_RELAYTURNS_LITTLE_ENDIAN = 0x18C0;
		
		short DID_SettleAccountsDay_LITTLE_ENDIAN = 0x00AA;
		short DID_SettleAccountsDayTotalEle_LITTLE_ENDIAN = 0x01AA;
		
		/**DID for reading the electricity's chart data via gateway*/
		short DID_READSOMEDAYSFREEZEELECTRICITY_LITTLE_ENDIAN = (short)0x009A;
		short DID_READSOMEHOURFREEZEELECTRICITY_LITTLE_ENDIAN = (short)0x009E;
		short DID_READSOMEMONTHSFREEZEELECTRICITY_LITTLE_ENDIAN = (short)0x0094;
		
		/**
		 * electromonitor
		 */
		short DID_ELECMONITOR_CALIBRATE_HALFOFPOWER = (short)0xAADD;
		/**
		 * 0xAACC is above Short.MAX_VALUE, so the cast wraps it to -21812, as 0xAADD above becomes
		 * -21795; an unsigned int must be masked with 0xFFFF before it is compared with these.
		 */
		short DID_ELECMONITOR_CALIBRATE = (short)0xAACC;
		
		short DID_ADDLAMPINFO_LITTLE_ENDIAN = (short)0x24FC;
		
		
		//exhibition
		short DID_EXHIBITION_BOX_SCENARIO = 0x50C0;
		short DID_SWITCH_LAMP_MANEGER = 0x13FC;
		
		short DID_THERMOSTAT_FAN_CTRL = 0x11E0;
		short DID_THERMOSTAT_SET_TEMPERATURE = 0x02E0;
		/**
		 * The thermostat date, time and report identifiers reuse 0x10C0, 0x11C0 and 0x05D0, the
		 * values of DID_DateAndeWeek, DID_Time and DID_MODECONTROL, so the identifier alone does
		 * not show which name was meant.
		 */
		short DID_THERMOSTAT_DATE_SET = 0x10C0;
		short DID_THERMOSTAT_TIME_SET = 0x11C0;
		short DID_THERMOSTAT_MODEL = 0x12E0;
		short DID_THERMOSTAT_SWITCH = 0x13E0;
		short DID_THERMOSTAT_LOW_TEMP_PROTECT_SWITCH = 0x10E0;
		short DID_THERMOSTAT_LOW_TEMP_PROTECT_SET = 0x03E0;
		short DID_THERMOSTAT_PANEL_LOCK = 0x14E0;
		short DID_THERMOSTAT_REPORT = 0x05D0;
		short DID_THERMOSTAT_KEEP_WARM = 0x01E0;
		/**
		 * As a short, 0x90B6 wraps to -28490.
		 */
		short DID_THERMOSTAT_READ_INDOOR_TEMPERATURE = (short)0x90B6; 
		
		short DID_SET_DORMANT_THRESHOLD = 0x43C3;

		short DID_READ_LEAKAGE_ELEC = (short)0x1F90;
		
		short DID_DRY_CONTACT_CTRL_DEVICE = 0x21FB;		//干接点控制设备
		short DID_DRY_CONTACT_DEVICE_STATE = 0x60C0;	//干接点控制设备状态
		short DID_DRY_CONTACT_SET_SCENARIO = 0x22FB;	//干接点场景设置
		short DID_DRY_CONTACT_LIGHT_CONTROLLER_STEP = 0x61C0;	//干接点调光步长
		short DID_DRY_CONTACT_LIGHT_PLUS_OR_MINUS = 0x62C0;		//增加或减少一次亮度
		
		
		
		//switch delay
		short DID_SWITCH_DORMANT_POWERCUT = 0x42C3;
		short DID_SWITCH_TIME_TASK = 0x41C3;
		short DID_SMARTSOCKET_SET_TIME_INTERVAL = 0x45C3;
		
		
		short DID_USE_ELEC_MONITOR = 0x10D0;
		
		//time task for control
		short DID_TIME_TASK = 0x40C3;
	}
	
	/**
	 * The four header-field lengths are each 1; MAX_PLC_LEN is 256, one more than the largest
	 * unsigned byte value, and MAX_GROUP_LEN is 63.
	 */
	interface FixedLength{
		int CMD_LEN = 1;
		int DID_LEN = 1;
		int GID_HEAD_LEN = 1;
		int CTRL_LEN = 1;
		int MAX_GROUP_LEN = 63;
		int MAX_PLC_LEN = 256;
		
	}
	
	interface SensorCons{
		byte SENSORTYPE_TemperatureSensor = 0x03;
		byte SENSORTYPE_HumiditySensor = 0x04;
		byte SENSORTYPE_LIGHTSENSOR = 0x05;
		byte SENSORTYPE_BODYINDUCTIONSENSOR = 0x09;
		byte SENSORTYPE_SMOKE_ALARM = 0x06;
		
		/**
		 * Each pair lists single-sensor codes from above: light 0x05 with body induction 0x09, and
		 * temperature 0x03 with humidity 0x04.
		 */
		byte[] SENSORTYPE_LightAndHumanMotionAll = 
			{ 0x05, 0x09 };
		byte[] SENSORTYPE_TemperatureAndHumidityAll = 
			{ 0x03, 0x04 };
		
		/**
		 * Each combined length is twice the single one: temperature or humidity alone is 3 and
		 * both together are 6, while light or motion alone is 2 and both together are 4.
		 */
		byte TemperatureOrHumidity_SENSOR_LENGTH = 0x03;
		byte TemperatureAndHumidity_SENSOR_LENGTH = 0x06;
		byte LightOrHumanMotion_SENSOR_LENGTH = 0x02;
		byte LightAndHumanMotion_SENSOR_LENGTH = 0x04;
		
		
		byte MODECONTROL_NOREPORT = 0x00;
		byte MODECONTROL_REPORTGATEWAY = 0x01;
		byte MODECONTROL_CONTROLDEVICE = 0x02;
		/*
		 *	连续控制
		 */
		byte CONTINUOUSCONTROLMODE_ON = (byte)0x55;
		/**
		 * 0xAA exceeds Byte.MAX_VALUE, so the cast stores -86; the ON value 0x55 (85) fits without
		 * the cast.
		 */
		byte CONTINUOUSCONTROLMODE_OFF = (byte)0xAA;
		
		/*
		 *	网关描述信息
		 */
		byte DESCRIPTION_SINGLE = 0x00;
		byte DESCRIPTION_MULTIPLE = 0x01;
			
		/**
		 * 0xFF is kept as int 255, while a byte holding that pattern reads as -1 and must be
		 * masked with 0xFF to match; 0x119 (281) and 0x105 (261) need more than one byte.
		 */
		int GATEWAY_ANSWER_FAILURE_SIGNAL = 0xFF;
		int GATEWAY_ANSWER_SUCCESS_SIGNAL = 0x02;
		int GATEWAY_SYN_FAILURE_INFO = 0x119;
		int GATEWAY_CALLNAME_FAILURE_INFO = 0x105;
	}

}
