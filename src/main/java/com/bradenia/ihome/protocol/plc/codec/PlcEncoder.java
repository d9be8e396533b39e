/*
 * Serialises a Payload into a byte frame: a leading byte of 0x02 for a query or 0x07 otherwise,
 * then each section in list order. Group sections first get an address block, and the code builds
 * the candidate forms (bitmap, single-byte list, double-byte list) and keeps the shortest that can
 * hold the addresses. encodeSec then writes each section as a two-byte identifier, a length byte
 * and data. Scenario sections carry a whole payload, so encodeSec calls back into encode(Payload)
 * and embeds that nested frame. The encoder keeps no state between calls; the frame is left
 * unflipped in the buffer.
 */
package com.bradenia.ihome.protocol.plc.codec;

import com.bradenia.ihome.protocol.codec.CodecFactory;
import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.DryContactConfigDeviceInfo;
import com.bradenia.ihome.protocol.plc.codec.data.LampInfo;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.codec.util.ByteUtil;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.util.Inverser;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state besides the static logger, so one instance can encode any number of
 * payloads; encodeSec re-enters encode(Payload) for sections that carry a nested payload.
 */
public class PlcEncoder implements CodecFactory.Encoder<Payload, ByteBuffer> {

	/**
	 * Records the address count and largest address just before each
	 * GroupAddressIndexOutBoundException is thrown.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(PlcEncoder.class);

	/**
	 * Allocates estimateMaxLength bytes, fills them and returns the buffer unflipped: its position
	 * sits just past the last written byte, so a reader must flip it first, as the nested-scenario
	 * branches of encodeSec do. Content longer than the allocation makes ByteBuffer.put throw
	 * BufferOverflowException.
	 */
	@Override
	public ByteBuffer encode(Payload in) throws Exception {
		ByteBuffer buf = ByteBuffer.allocate(estimateMaxLength(in));
		encode(in, buf);
		return buf;
	}

	/**
	 * Writes the frame at out's current position. A group section is prefixed with an address
	 * block whose form depends on how many addresses there are and how large the largest is; the
	 * inner section then follows through encodeSec. Any other section goes straight to encodeSec,
	 * so sections keep the payload's list order.
	 */
	@Override
	public void encode(Payload in, ByteBuffer out) throws Exception {
		// put returns the buffer it was called on, so buffer and out are the same object from here
		// on.
		ByteBuffer buffer = null;
		// The same query flag is passed to every encodeSec call, where for most section types it
		// decides whether data bytes follow the identifier.
		if (in.getQuery()) {
			buffer = out.put((byte) 0x02);
		} else {
			buffer = out.put((byte) 0x07);
		}
		List<Section> sections = in.getSections();
		for (Section section : sections) {
			if (section instanceof Section.GroupSection) {
				Section.GroupSection gSec = (Section.GroupSection) section;
				// Sorting the list obtained from getSsids puts the largest address last, so max
				// can be read by index; an empty list makes get(len-1) throw
				// IndexOutOfBoundsException.
				List<Short> sids = gSec.getSsids();
				int len = sids.size();
				Collections.sort(sids);
				short max = sids.get(len-1);
				// From 64 to 504 addresses only the bitmap fits the six-bit length field, because
				// either list form would need more than 63 bytes; the bitmap covers addresses up
				// to 504, which is 63 bytes of 8 bits.
				if(len>63&&len<=504){
					if(max>504){
						LOGGER.info("+++++++++can not make group address:len={},max={}",len,max);
						throw new GroupAddressIndexOutBoundException("can not make group address:len={"+len+"},max={"+max+"}");
					}
					byte[] bb=encodeGroupSecByBit(gSec);
					buffer.put(bb,0,bb.length);
					encodeSec(in.getQuery(), gSec.getSection(), buffer);
					continue;
				}else if(len>31&&len<=63){
					// Addresses between 256 and 504 would be truncated by the single-byte list, so
					// only the bitmap is written.
					if(max > 255 && max <=504){
						byte[] bb00=encodeGroupSecByBit(gSec);
						buffer.put(bb00,0,bb00.length);
						encodeSec(in.getQuery(), gSec.getSection(), buffer);
					}else if(max>255){
						LOGGER.info("+++++++++can not make group address:len={},max={}",len,max);
						throw new GroupAddressIndexOutBoundException("can not make group address:len={"+len+"},max={"+max+"}");
					}else{
						// Both candidates are built and the shorter one is written; on equal
						// length the single-byte list wins. Example: 40 addresses, none above 40,
						// give a 6-byte bitmap block (header plus 5 bytes) against 41 bytes for
						// the list, so the bitmap is chosen.
						byte[] bb00=encodeGroupSecByBit(gSec);
						byte[] bb01=encodeGroupSecBySingleByte(gSec);
						if(bb00.length<bb01.length){
							buffer.put(bb00,0,bb00.length);
						}else{
							buffer.put(bb01,0,bb01.length);
						}
						encodeSec(in.getQuery(), gSec.getSection(), buffer);
						continue;
					}
				}else if(len>31){
					LOGGER.info("+++++++++can not make group address:len={},max={}",len,max);
					throw new GroupAddressIndexOutBoundException("can not make group address:len={"+len+"},max={"+max+"}");
				}else{
					// Up to 31 addresses every form's byte count fits in six bits. Addresses above
					// 504 leave only the double-byte list, which is at most 62 bytes here.
					if(max > 504){
						byte[] bb=encodeGroupSecByDoubleByte(gSec);
						buffer.put(bb,0,bb.length);
						encodeSec(in.getQuery(), gSec.getSection(), buffer);
						continue;
					}else if(max > 255 && max <= 504){
						byte[] bb00=encodeGroupSecByBit(gSec);
						byte[] bb10= encodeGroupSecByDoubleByte(gSec);
						if(bb00.length<bb10.length){
							buffer.put(bb00,0,bb00.length);
						}else{
							buffer.put(bb10,0,bb10.length);
						}
						
						encodeSec(in.getQuery(), gSec.getSection(), buffer);
						continue;
					}else if(max <= 255){
						// All three forms are built and the shortest is written, with ties going
						// to the form compared later (double-byte over either other, single-byte
						// over bitmap). Example: addresses 3, 10 and 200 give a 26-byte bitmap
						// block, a 4-byte single-byte block and a 7-byte double-byte block, so
						// 0x43 0x03 0x0A 0xC8 is written.
						byte[] bb00=encodeGroupSecByBit(gSec);
						byte[] bb01=encodeGroupSecBySingleByte(gSec);
						byte[] bb10= encodeGroupSecByDoubleByte(gSec);
						if(bb00.length<bb01.length){
							if(bb00.length<bb10.length){
								buffer.put(bb00,0,bb00.length);
							}else{
								buffer.put(bb10,0,bb10.length);
							}
						}else{
							if(bb01.length<bb10.length){
								buffer.put(bb01,0,bb01.length);
							}else{
								buffer.put(bb10,0,bb10.length);
							}
						}
							
						encodeSec(in.getQuery(), gSec.getSection(), buffer);
					}
				}
				
			} else {
				// Sections without an address block.
				encodeSec(in.getQuery(), section, buffer);
			}
		}
	}
	
	/**
	 * Writes a bitmap address block straight to out and then the inner section. Address n sets bit
	 * (n-1)%8 of byte (n-1)/8, so address 1 is bit 0 of byte 0 and address 9 is bit 0 of byte 1.
	 * The header is the count of bitmap bytes up to the highest one used.
	 */
	private void encodeGroupSec(boolean query, Section.GroupSection gSec, ByteBuffer out){
		List<Short> ssids = gSec.getSsids();
		byte[] group = new byte[63];
		int maxIndex = 0;
		for (Short s : ssids) {
			int ssid = s;
			// Masking with 0xFFFF reads the short as unsigned before the addresses are shifted to
			// start at zero.
			ssid = (0xFFFF & ssid) -1;
			int index = ssid / 8;
			// An address above 504 would need a 64th byte, which neither the 63-byte array nor the
			// six-bit count can hold.
			if (63 <= index) {
				throw new IllegalArgumentException("ssids overflow!");
			}
			if (maxIndex < index) {
				maxIndex = index;
			}
			group[index] |= 1 << (ssid % 8);		
		}
		
		maxIndex ++ ;
		out.put((byte) (maxIndex & 0x3F));
		out.put(group, 0, maxIndex);
		
		encodeSec(query, gSec.getSection(), out);
	}
	
	/**
	 * Builds both a bitmap and a little-endian two-byte list. The bitmap is written only when the
	 * list has more bytes than the bitmap; otherwise the list goes out with 0x80 in the header's
	 * top bits. The comparison counts bitmap bytes and list bytes without their headers.
	 */
	private void encodeGroupSec1(boolean query, Section.GroupSection gSec, ByteBuffer out){
		List<Short> ssids = gSec.getSsids();
		byte[] group = new byte[63];
		int maxIndex = 0;
		for (Short s : ssids) {
			int ssid = s;
			ssid = (0xFFFF & ssid) -1;
			int index = ssid / 8;
			if (63 <= index) {
				throw new IllegalArgumentException("ssids overflow!");
			}
			if (maxIndex < index) {
				maxIndex = index;
			}
			group[index] |= 1 << (ssid % 8);		
		}
		
		maxIndex ++ ;
		// group1 holds two bytes per address, so its position after the loop is twice the address
		// count.
		ByteBuffer group1=ByteBuffer.allocate(ssids.size()*2);
		group1.order(ByteOrder.LITTLE_ENDIAN);
		for (Short s : ssids) {
			int ssid = s;
			group1.putShort((short)ssid);	
		}
		
		int maxIndex1 = group1.position();
		
		if(maxIndex1>maxIndex){
			out.put((byte) (maxIndex & 0x3F));
			out.put(group, 0, maxIndex);
		}else{
			byte[] bit = group1.array();
			out.put((byte) (maxIndex1 & 0x3F | 0x80 ));
			out.put(bit, 0, maxIndex1);
		}
		
		
		encodeSec(query, gSec.getSection(), out);
	}
	
	/**
	 * Returns the bitmap block as an exact-size array so encode can compare lengths before writing
	 * anything. The header has its top two bits clear and the bitmap byte count below; for
	 * example, addresses 1 and 9 give 0x02 0x01 0x01.
	 */
	private byte[] encodeGroupSecByBit(Section.GroupSection gSec){
		// 256 bytes is scratch space above the largest block, which is 64 bytes.
		ByteBuffer out=ByteBuffer.allocate(256);
		List<Short> ssids = gSec.getSsids();
		byte[] group = new byte[63];
		int maxIndex = 0;
		for (Short s : ssids) {
			int ssid = s;
			ssid = (0xFFFF & ssid) -1;
			int index = ssid / 8;
			if (63 <= index) {
				throw new IllegalArgumentException("ssids overflow!");
			}
			if (maxIndex < index) {
				maxIndex = index;
			}
			group[index] |= 1 << (ssid % 8);		
		}
		
		maxIndex ++ ;
		// maxIndex is now a count of bytes, not an index; the header keeps it in its low six bits.
		out.put((byte) (maxIndex & 0x3F));
		out.put(group, 0, maxIndex);
		
		((Buffer) out).flip();
		// After the flip the limit equals the bytes written, so bb receives exactly the block.
		byte[] bb=new byte[out.limit()];
		out.get(bb);
		return bb;
	}
	
	/**
	 * Returns header 0x40 plus the address count, then each address's low eight bits in list
	 * order. encode uses it only when the largest address is at most 255, where the cast loses
	 * nothing.
	 */
	private byte[] encodeGroupSecBySingleByte(Section.GroupSection gSec){
		ByteBuffer out=ByteBuffer.allocate(256);
		List<Short> ssids = gSec.getSsids();

		ByteBuffer group1=ByteBuffer.allocate(ssids.size());
		for (Short s : ssids) {
			int ssid = s;
			group1.put((byte)ssid);	
		}
		
		
		int maxIndex1 = group1.position();
		
		// & binds tighter than |, so the count is masked to six bits before the mode bits are
		// added.
		out.put((byte) (maxIndex1 & 0x3F | 0x40 ));
		out.put(group1.array(), 0, maxIndex1);
		((Buffer) out).flip();
		byte[] bb=new byte[out.limit()];
		out.get(bb);
		return bb;
	}
	
	/**
	 * Returns header 0x80 plus the byte count, then each address as two little-endian bytes, so
	 * the header counts twice the addresses. Three addresses give header 0x86 and six bytes, with
	 * address 300 written as 0x2C 0x01.
	 */
	private byte[] encodeGroupSecByDoubleByte(Section.GroupSection gSec){
		ByteBuffer out=ByteBuffer.allocate(256);
		List<Short> ssids = gSec.getSsids();
		
		ByteBuffer group1=ByteBuffer.allocate(ssids.size()*2);
		group1.order(ByteOrder.LITTLE_ENDIAN);
		for (Short s : ssids) {
			int ssid = s;
			group1.putShort((short)ssid);	
		}
		
		
		int maxIndex1 = group1.position();
		
		out.put((byte) (maxIndex1 & 0x3F | 0x80 ));
		out.put(group1.array(), 0, maxIndex1);
		((Buffer) out).flip();
		byte[] bb=new byte[out.limit()];
		out.get(bb);
		return bb;
	}
	
	/**
	 * Writes one section as a two-byte identifier in out's byte order (big-endian for the buffer
	 * encode allocates), a length byte counting the data bytes that follow, and the data. Query
	 * forms of most types send length 0x00 and no data; some types ignore the flag and always send
	 * data. A type matching no branch writes nothing. Several identifiers are shared by types that
	 * differ only in their length and data.
	 */
	private void encodeSec(boolean query, Section section, ByteBuffer out) {
		if (section instanceof Section.SwitchReqSection) {
			out.putShort((short) 0x12c0);
			if (!query) {
				out.put((byte) 0x01);
				Section.SwitchReqSection swiSec = (Section.SwitchReqSection) section;
				// The data byte carries the on flag in bit 7 and channel i in bit i; switched on
				// with channels {true, false, true} it is 0x85.
				int data = 0;
				if (swiSec.isSwitchOn()) {
					data = data | 0x80;
				}
				boolean[] state = swiSec.getChannelsState();
				// The identifier and length byte are already in out when this throws, so the
				// buffer is left partly written.
				if (state == null) {
					throw new IllegalArgumentException("The message is not valid!");
				}

				for (int i = 0; i < state.length; i++) {
					if (state[i]) {
						data = data | (0x01 << i);
					}
				}
				out.put((byte) data);
				return;
			}

			// Query form: zero-length data.
			out.put((byte) 0x00);
		} else if (section instanceof Section.TotalActiveEnergySection) {
			out.putShort((short) 0x1090);
			if (query) {
				out.put((byte) 0x00);
			} else {

				Section.TotalActiveEnergySection elecSection = (Section.TotalActiveEnergySection) section;
				String elec = elecSection.getElectricity();

				// The four data bytes are built in b and reversed before writing. b[0..2] take the
				// integer part's BCD bytes right-aligned, keeping only the last three when there
				// are more, and b[3] takes one fractional BCD byte. A null or empty string sends
				// four zero bytes.
				byte[] b = new byte[4];
				out.put((byte) 0x04);
				if (elec != null && !"".equals(elec)) {
					/* add electricity */
					if (elec.indexOf(".") == -1) {
						// Without a decimal point the whole string is the integer part and b[3]
						// stays zero.
						byte[] integer = ByteUtil.str2Bcd(elec);
						if(integer.length>3){
							System.arraycopy(integer, integer.length-3, b, 0, 3);
						}else{
							// A shorter result is right-aligned: two BCD bytes land in b[1] and
							// b[2], leaving b[0] zero.
							System.arraycopy(integer, 0, b, 3-integer.length, integer.length);
						}
					} else {
						String str1 = elec.substring(0, elec.indexOf("."));
						byte[] integer = ByteUtil.str2Bcd(str1);
						if(integer.length>3){
							System.arraycopy(integer, integer.length-3, b, 0, 3);
						}else{
							System.arraycopy(integer, 0, b, 3-integer.length, integer.length);
						}

						String str2 = elec.substring(elec.indexOf(".") + 1, elec.length());
						byte[] flo = ByteUtil.str2Bcd(str2);
						// When the fractional digits convert to more than one byte, only the first
						// two digits are converted again and used, so further decimals are
						// dropped.
						if(flo.length>1){
							System.arraycopy(ByteUtil.str2Bcd(str2.substring(0, 2)), 0, b, 3, 1);
						}else{
							System.arraycopy(flo, 0, b, 3,flo.length);
						}
					}

				}
				// After reversal out receives the fractional byte first, then the integer bytes
				// from b[2] down to b[0].
				ByteUtil.reverseByteArray(b);
				out.put(b);

			}
		} else if (section instanceof Section.CurrentSection) {
			// Read requests: the identifier and a zero length are sent whatever the query flag.
			out.putShort((short) 0x21b6);
			out.put((byte) 0x00);
		} else if (section instanceof Section.InstantAPhaseTotalPowerSection) {
			out.putShort((short) 0x31b6);
			out.put((byte) 0x00);
		} else if (section instanceof Section.InstantTotalPowerSection) {
			out.putShort((short) 0x30b6);
			out.put((byte) 0x00);
		} else if (section instanceof Section.ElectricVoltageSection) {
			out.putShort((short) 0x11b6);
			out.put((byte) 0x00);
		} else if (section instanceof Section.LightenessSection) {
			// The brightness is sent as its low eight bits.
			out.putShort((short) 0x13c0);
			if (query) {
				out.put((byte) 0x00);
			} else {
				out.put((byte) 0x01);
				Section.LightenessSection lightenessSection = (Section.LightenessSection) section;
				int lightness = lightenessSection.getLighteness();
				out.put((byte) lightness);
			}
		} else if (section instanceof Section.InitialElectricityReqSection) {
			// Four data bytes are sent whether or not the section is a query: the first BCD byte
			// of the decimal part, then ByteUtil.electricityToBcd of the integer part.
			out.putShort((short) 0x17c0);
			out.put((byte) 0x04);
			Section.InitialElectricityReqSection initialElectricity = (Section.InitialElectricityReqSection) section;
			out.put(ByteUtil.str2Bcd(initialElectricity.getDecimalpart() + "")[0]);
			out.put(ByteUtil.electricityToBcd(initialElectricity.getIntegerpart() + ""));

		} else if (section instanceof Section.RelayTurnsSection) {
			// Always sent as a zero-length read.
			out.putShort((short) 0x18c0);
			out.put((byte) 0x00);

		} else if (section instanceof Section.TimingSwitchReqSection) {
			// The setting form is the switch byte built as for the plain switch request plus a
			// three-byte duration, hence length 4.
			out.putShort((short) 0x19c0);
			if (!query) {
				out.put((byte) 0x04);
				Section.TimingSwitchReqSection swiSec = (Section.TimingSwitchReqSection) section;
				int data = 0;
				if (swiSec.isSwitchOn()) {
					data = data | 0x80;
				}
				boolean[] state = swiSec.getChannelsState();
				if (state == null) {
					throw new IllegalArgumentException("The message is not valid!");
				}

				for (int i = 0; i < state.length; i++) {
					if (state[i]) {
						data = data | (0x01 << i);
					}
				}
				out.put((byte) data);
				// The mask keeps the duration's low 24 bits, and the first three bytes returned by
				// ByteUtil.intTobyteLittleEndian are sent.
				byte[]tempDuration=ByteUtil.intTobyteLittleEndian(swiSec.getDuration()&0x00FFFFFF);
				out.put(tempDuration[0]);
				out.put(tempDuration[1]);
				out.put(tempDuration[2]);
				return;
			}

			out.put((byte) 0x00);

		} else if (section instanceof Section.SetPasswordReqSection) {
			// The password is always sent as two bytes in out's byte order; this type has no query
			// form.
			out.putShort((short) 0x30c0);
			out.put((byte) 0x02);
			Section.SetPasswordReqSection setPasswordReq = (Section.SetPasswordReqSection) section;
			out.putShort((short) (setPasswordReq.getPasswd() & 0xFFFF));
		}
		else if (section instanceof Section.SetColorValueSection) {
			// The query form sends no data; otherwise R, G and B each go out as their low eight
			// bits.
			out.putShort((short) 0x40c0);
			if (query) {
				out.put((byte) 0x00);
			} else {
				out.put((byte) 0x03);
				Section.SetColorValueSection setColorValue = (Section.SetColorValueSection) section;
				out.put((byte) setColorValue.getR());
				out.put((byte) setColorValue.getG());
				out.put((byte) setColorValue.getB());
			}
		} else if (section instanceof Section.ReadSensorDataReqSection) {
			// The data length depends on the requested type: one type byte for a single sensor, or
			// length 2 followed by the combined constant from PlcCodecFactory.SensorCons.
			out.putShort((short) 0x01d0);
			Section.ReadSensorDataReqSection readSensorData = (Section.ReadSensorDataReqSection) section;
			switch (readSensorData.getRotation()) {

			case LightSensor:
				out.put((byte) 0x01);
				out.put((byte) 0x05);
				break;
			case HumanMotionSensor:
				out.put((byte) 0x01);
				out.put((byte) 0x09);
				break;
				
			case LightAndHumanMotionAll:
				out.put((byte) 0x02);
				out.put(PlcCodecFactory.SensorCons.SENSORTYPE_LightAndHumanMotionAll);
				break;

			}
		} else if (section instanceof Section.ReadTemperatureAndHumidityReqSection) {
			// Same layout as the sensor read above, under its own identifier and type codes.
			out.putShort((short) 0x91b6);
			Section.ReadTemperatureAndHumidityReqSection readSensorData = (Section.ReadTemperatureAndHumidityReqSection) section;
			switch (readSensorData.getTemperatureAndHumiditySensorType()) {

			case TemperatureSensor:
				out.put((byte) 0x01);
				out.put((byte) 0x03);
				break;
			case HumiditySensor:
				out.put((byte) 0x01);
				out.put((byte) 0x04);
				break;
				
			case TemperatureAndHumidityAll:
				out.put((byte) 0x02);
				out.put(PlcCodecFactory.SensorCons.SENSORTYPE_TemperatureAndHumidityAll);
				break;

			}
		} else if (section instanceof Section.BodyInfraredContinuousControlModeSection) {
			// A true state sends 0x55 and a false state 0xaa.
			out.putShort((short) 0x02d0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.BodyInfraredContinuousControlModeSection modeSection = (Section.BodyInfraredContinuousControlModeSection) section;
				if(modeSection.isState()){
					out.put((byte) 0x55);
				}else{
					out.put((byte) 0xaa);
				}
			}
		}else if (section instanceof Section.AlarmThresholdSection) {
			// The setting form is three bytes: a sensor-type byte (0x05 light, 0x03 temperature,
			// the same codes as the mode-control branch) and the low eight bits of each threshold.
			out.putShort((short) 0x03d0);
			if(query){
				out.put((byte) 0x00);
			}else{
				Section.AlarmThresholdSection alarmThresholdSection = (Section.AlarmThresholdSection) section;
				Section.AlarmThresholdSection.AlarmSensorType sensorType = alarmThresholdSection.getSensorType();
				out.put((byte) 0x03);
				if(sensorType == Section.AlarmThresholdSection.AlarmSensorType.LightSensor){
					out.put((byte) 0x05);
					out.put((byte) alarmThresholdSection.getFirstThreshold());
					out.put((byte) alarmThresholdSection.getSecondThreshold());
				}else if(sensorType == Section.AlarmThresholdSection.AlarmSensorType.TemperatureSensor){
					out.put((byte) 0x03);
					out.put((byte) alarmThresholdSection.getFirstThreshold());
					out.put((byte) alarmThresholdSection.getSecondThreshold());
				}
			}
		}
		else if (section instanceof Section.BodyInfraredOffDelaySection) {
			// The mask leaves 0x04d0 unchanged. The setting form is three bytes: 0x09, then the
			// first two bytes that ByteUtil.intTobyteLittleEndian returns for the delay.
			out.putShort((short) (0x04d0 & 0x00ffff));
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x03);
				out.put((byte) 0x09);
				Section.BodyInfraredOffDelaySection offDelaySection = (Section.BodyInfraredOffDelaySection) section;
				byte[] temp=ByteUtil.intTobyteLittleEndian(offDelaySection.getDelayTime());
				out.put(temp[0]);
				out.put(temp[1]);
			}
		}
		else if (section instanceof Section.BodyInfraredModeControlSection) {
			out.putShort((short) 0x05d0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x02);
				Section.BodyInfraredModeControlSection modeControlSection = (Section.BodyInfraredModeControlSection) section;
				//第一字节传感器类型：光照 0x05，温度 0x03
				switch (modeControlSection.getModeSensorType()) {
				case LightSensor:
					out.put((byte) 0x05);
					break;
				case TemperatureSensor:
					out.put((byte) 0x03);
					break;
				}
				//第二字节，模式 0、1、2
				switch (modeControlSection.getMode()) {
				case NoReport:
					out.put((byte) 0x00);
					break;
				case ReportGateway:
					out.put((byte) 0x01);
					break;
				case ControlDevice:
					out.put((byte) 0x02);
					break;
				}
				
				
			}
		}else if (section instanceof Section.ReadingBodyInfraredDeviceAddressReqSection) {
			// A zero-length read on the identifier that the two address-setting branches below
			// also use.
			out.putShort((short) 0x06d0);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.BodyInfraredSingleDeviceAddressSection) {
			// Seven data bytes: 0x00, the count 0x01, four aid bytes and a channel mask with
			// channel i in bit i.
			out.putShort((short) 0x06d0);
			Section.BodyInfraredSingleDeviceAddressSection addressSection = (Section.BodyInfraredSingleDeviceAddressSection) section;
			out.put((byte) 0x07);
			out.put((byte) 0x00);
			//主设备个数
			out.put((byte) 0x01);
			// The aid is narrowed to int before conversion, so only its low 32 bits are sent.
			int aid = (int) addressSection.getAid();
			out.put(ByteUtil.intTobyteLittleEndian(aid));
			int data = 0;
			boolean[] state = addressSection.getChannels();
			for (int i = 0; i < state.length; i++) {
				if (state[i]) {
					data = data | (0x01 << i);
				}
			}
			out.put((byte) data);
		}else if (section instanceof Section.BodyInfraredMultipleDeviceAddressSection) {
			out.putShort((short) 0x06d0);
			Section.BodyInfraredMultipleDeviceAddressSection addressSection = (Section.BodyInfraredMultipleDeviceAddressSection) section;
			List<Section.BodyInfraredMultipleDeviceAddress> addrLst = addressSection.getMultipleDeviceAddressLst();
			// one count byte, then per address 3 bytes plus one byte per slave id
			int len = 1;
			// Example: two addresses holding 2 and 1 slave ids give 1 + 5 + 4 = 10.
			for (Section.BodyInfraredMultipleDeviceAddress addr : addrLst) {
				len += (addr.getSids().length + 3); 
			}
			out.put((byte)len);
			out.put((byte)0x01);
			
			for (Section.BodyInfraredMultipleDeviceAddress addr : addrLst) {
				short[] adds = addr.getSids();
				out.put((byte)0x01);
				int chan = 0;
				boolean[] chanstate = addr.getChannels();
				for (int i = 0; i < chanstate.length; i++) {
					if (chanstate[i]) {
						chan = chan | (0x01 << i);
					}
				}
				out.put((byte) chan);
				// Each id list is headed by 0x40 plus its count, the same header form that
				// encodeGroupSecBySingleByte produces, and each id goes out as its low eight bits.
				int gidType = 0x40;
				gidType |= (adds.length & 0x3F);
				out.put((byte)gidType);
				for(short sid : adds){
					out.put((byte)sid);
				}
			}
		}
		else if (section instanceof Section.InfraredSelfLearningSection) {
			
			// The three infrared function branches share one layout: length 2, then the function
			// number as the two bytes from ByteUtil.short2byteLittleEndian.
			out.putShort((short) 0x0109);
			out.put((byte) 0x02);
			Section.InfraredSelfLearningSection selfLearningSection = (Section.InfraredSelfLearningSection) section;
			
			out.put(ByteUtil.short2byteLittleEndian(selfLearningSection.getFuncNo()));

		}
		
		else if (section instanceof Section.InfraredDirectSendSection) {
			
			out.putShort((short) 0x0209);
			out.put((byte) 0x02);
			Section.InfraredDirectSendSection selfLearningSection = (Section.InfraredDirectSendSection) section;
			
			out.put(ByteUtil.short2byteLittleEndian(selfLearningSection.getFuncNo()));
			
		} else if (section instanceof Section.InfraredTypeMatchLearningSendSection) {
			
			out.putShort((short) 0x0309);
			out.put((byte) 0x02);
			Section.InfraredTypeMatchLearningSendSection typeMathLearningSection = (Section.InfraredTypeMatchLearningSendSection) section;
			
			out.put(ByteUtil.short2byteLittleEndian(typeMathLearningSection.getFuncNo()));
			
		} else if (section instanceof Section.InfraredTypeMatchDirectSendSection) {
			// The length byte is the code array's length cast to a byte, followed by the raw code.
			out.putShort((short) 0x0409);
			
			Section.InfraredTypeMatchDirectSendSection typeMathSendSection = (Section.InfraredTypeMatchDirectSendSection) section;
			out.put((byte) typeMathSendSection.getInfraredCode().length);
			out.put(typeMathSendSection.getInfraredCode());
		}else if (section instanceof Section.DeviceTypeSection) {
			// Zero-length reads regardless of the query flag.
			out.putShort((short) 0x0100);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.DeviceDescriptionSection) {
			out.putShort((short) 0x0300);
			out.put((byte) 0x00);
		}else if (section instanceof Section.ReadingLcdRoomInfoReqSection) {
			// The room name is sent in GBK with a terminating zero byte, and the length byte
			// counts both. If encoding throws, including a NullPointerException from a null name,
			// the stack trace is printed and whatever was collected is sent, so a null name yields
			// length 0 and no data.
			out.putShort((short) 0x21fc);
			Section.ReadingLcdRoomInfoReqSection roomInfoSection = (Section.ReadingLcdRoomInfoReqSection) section;
			String roomname = roomInfoSection.getRoomname();
			
			ByteArrayOutputStream outByte = new ByteArrayOutputStream();
			try {
				outByte.write(roomname.getBytes("GBK"));
				outByte.write(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] array = outByte.toByteArray();
			
			out.put((byte) array.length);
			out.put(array);
		}
		else if (section instanceof Section.SettingLcdRoomInfoReqSection) {
			// After the terminated room name, each lamp adds its terminated GBK alias, four aid
			// bytes and a channel mask. A failure partway through is caught, and the bytes
			// collected so far are still sent under their own length. The single length byte holds
			// the block size only below 256.
			out.putShort((short) 0x21fc);
			Section.SettingLcdRoomInfoReqSection roomInfoSection = (Section.SettingLcdRoomInfoReqSection) section;
			String roomname = roomInfoSection.getRoomname();
			
			ByteArrayOutputStream outByte = new ByteArrayOutputStream();
			try {
				outByte.write(roomname.getBytes("GBK"));
				outByte.write(0);
				
				List<LampInfo> lampInfos = roomInfoSection.getLampInfos();
				for (LampInfo lampInfo : lampInfos) {
					outByte.write(lampInfo.getLampAlias().getBytes("GBK"));
					outByte.write(0);
					outByte.write(ByteUtil.intTobyteLittleEndian((int)(lampInfo.getAid())));
					int data = 0;
					boolean[] state = lampInfo.getChannels();
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							data = data | (0x01 << i);
						}
					}
					outByte.write((byte) data);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] array = outByte.toByteArray();
			
			
			out.put((byte) array.length);
			out.put(array);
		} else if (section instanceof Section.SetLcdDefaultRoomSection) {
			// The query form sends no data; otherwise the terminated GBK room name is sent as
			// above.
			out.putShort((short) 0x23fc);
			if(query){
				out.put((byte) 0x00);
			}else{
				Section.SetLcdDefaultRoomSection defaultRoomSection = (Section.SetLcdDefaultRoomSection) section;

				ByteArrayOutputStream outByte = new ByteArrayOutputStream();
				try {
					outByte.write(defaultRoomSection.getRoomname().getBytes("GBK"));
					outByte.write(0);

				} catch (Exception e) {
					e.printStackTrace();
				}
				byte[] array = outByte.toByteArray();
				out.put((byte) array.length);
				out.put(array);
			}
		} else if (section instanceof Section.ReadingLcdScenarioReqSection) {
			// One data byte: the position number to read.
			out.putShort((short) 0x10fc);
			Section.ReadingLcdScenarioReqSection contextualmodel = (Section.ReadingLcdScenarioReqSection) section;
			out.put((byte) 0x01);
			out.put((byte) contextualmodel.getPositionnum());
		}
		
		else if (section instanceof Section.SetLcdScenarioReqSection) {
			// The data are the position number, the terminated GBK scenario name, then a whole
			// nested frame produced by encode on the section's payload, including its leading 0x02
			// or 0x07 byte. The length byte adds 1 for the position number.
			out.putShort((short) 0x10fc);
			Section.SetLcdScenarioReqSection contextualmodel = (Section.SetLcdScenarioReqSection) section;

			ByteArrayOutputStream outByte = new ByteArrayOutputStream();
			try {
				outByte.write(contextualmodel.getScenarioName().getBytes("GBK"));
				outByte.write(0);

			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] array = outByte.toByteArray();
			
			Payload payload = contextualmodel.getPayload();
			byte[] sendMsg = new byte[0];
			// With no section list the nested frame is empty and only the position and name are
			// sent. Failures of the nested encode, including GroupAddressIndexOutBoundException,
			// surface as IllegalArgumentException.
			if (payload.getSections() != null) {
				ByteBuffer sceBuffer = null;
				try {
					sceBuffer = this.encode(payload);
				} catch (Exception e) {
					throw new IllegalArgumentException(e);
				}
				((Buffer) sceBuffer).flip();
				sendMsg = new byte[sceBuffer.limit()];
				sceBuffer.get(sendMsg);
			}
			out.put((byte)(array.length+1+sendMsg.length));

			out.put((byte) contextualmodel.getPositionNum());
			out.put(array);
			out.put(sendMsg);
			
		} else if (section instanceof Section.SwitchLampManegerSection) {
			// The setting form sends 0x81 when on and 0x01 when off.
			out.putShort((short) 0x13fc);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.SwitchLampManegerSection switchLampManegerSection = (Section.SwitchLampManegerSection) section;
				boolean on = switchLampManegerSection.isOn();
				if(!on){
					out.put((byte) 0x01);
				}else{
					out.put((byte) 0x81);
				}
			}
		}
		else if (section instanceof Section.SettingGestureFunction) {
			out.putShort((short) 0x12fc);
			Section.SettingGestureFunction settingGestureFunction = (Section.SettingGestureFunction) section;
			if(query){
				out.put((byte) 0x00);
			}else{
				// The length is two bytes per gesture plus the count byte, or 0 when the count is
				// 0; for example, a count of 2 gives 5.
				int count = settingGestureFunction.getCount();
				int totalNum;
				if (count == 0) {
					 totalNum = 0;
				}else{
					 totalNum = count*2 +1;
				}
				out.put((byte)totalNum);
				out.put((byte)count);
				
				
				boolean lefttoright_on = settingGestureFunction.isLefttoright_on();
				boolean righttoleft_on = settingGestureFunction.isRighttoleft_on();
				short passagewayNum = settingGestureFunction.getPassagewayNum();
				int[] selectedFun = settingGestureFunction.getSelectedFun();			
				
				// Each pair is a marker byte and an entry of selectedFun. The marker for
				// selectedFun[1] is 0x01, with bit 7 set when righttoleft_on is true; the marker
				// for selectedFun[0] is 0x00, with bit 7 set when lefttoright_on is true.
				// passagewayNum 3 writes the [1] pair then the [0] pair, 2 only the [1] pair, 1
				// only the [0] pair, and any other value writes no pairs.
				if(lefttoright_on&&righttoleft_on){
					if(passagewayNum == 3){
						out.put((byte)0x81);
						out.put((byte)selectedFun[1]);
						out.put((byte)0x80);
						out.put((byte)selectedFun[0]);
					}else if(passagewayNum == 2){
						out.put((byte)0x81);
						out.put((byte)selectedFun[1]);
					}else if(passagewayNum == 1){
						out.put((byte)0x80);
						out.put((byte)selectedFun[0]);
					}
				}else if(lefttoright_on&&!righttoleft_on){
					if(passagewayNum == 3){
						out.put((byte)0x01);
						out.put((byte)selectedFun[1]);
						out.put((byte)0x80);
						out.put((byte)selectedFun[0]);
					}else if(passagewayNum == 2){
						out.put((byte)0x01);
						out.put((byte)selectedFun[1]);
					}else if(passagewayNum == 1){
						out.put((byte)0x80);
						out.put((byte)selectedFun[0]);
					}
				}else if(!lefttoright_on&&righttoleft_on){
					if(passagewayNum == 3){
						out.put((byte)0x81);
						out.put((byte)selectedFun[1]);
						out.put((byte)0x00);
						out.put((byte)selectedFun[0]);
					}else if(passagewayNum == 2){
						out.put((byte)0x81);
						out.put((byte)selectedFun[1]);
					}else if(passagewayNum == 1){
						out.put((byte)0x00);
						out.put((byte)selectedFun[0]);
					}
				}else if(!lefttoright_on&&!righttoleft_on){
					if(passagewayNum == 3){
						out.put((byte)0x01);
						out.put((byte)selectedFun[1]);
						out.put((byte)0x00);
						out.put((byte)selectedFun[0]);
					}else if(passagewayNum == 2){
						out.put((byte)0x01);
						out.put((byte)selectedFun[1]);
					}else if(passagewayNum == 1){
						out.put((byte)0x00);
						out.put((byte)selectedFun[0]);
					}
				}
			}
		}
		else if (section instanceof Section.SetLcdPictureSection) {
			out.putShort((short) 0x11fc);
			Section.SetLcdPictureSection picture = (Section.SetLcdPictureSection) section;
			
			// The length adds 8 to the picture data: the position number, the picture number and
			// six zero bytes.
			out.put((byte)(picture.getPicturedata().length+8));
			out.put((byte)picture.getPositionnum());
			out.put((byte)picture.getPicturenum());
			
			// six zero bytes where the RGB value goes
			byte[] rgbTemp = new byte[6];
			out.put(rgbTemp);
			
			out.put(picture.getPicturedata());
		}else if (section instanceof Section.ReadingLcdLampInfoReqSection) {
			out.putShort((short) 0x24fc);
			Section.ReadingLcdLampInfoReqSection addLamp = (Section.ReadingLcdLampInfoReqSection) section;
			// Two data bytes: 0x00 and the lamp number.
			out.put((byte) 0x02);
			out.put((byte) 0x00);
			out.put((byte) addLamp.getLampNum());
		}
		else if (section instanceof Section.SettingLcdLampInfoReqSection) {
			out.putShort((short) 0x24fc);
			Section.SettingLcdLampInfoReqSection addLamp = (Section.SettingLcdLampInfoReqSection) section;
			
			byte[] lampName = null;
			try {
				lampName = addLamp.getLampAlias().getBytes("GBK");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The length counts 0x00, the lamp number, four aid bytes, the channel mask and the
			// name-length byte (8 bytes), plus the GBK name, which carries no terminator here.
			out.put((byte)(lampName.length+8));
			out.put((byte) 0x00);
			out.put((byte) addLamp.getLampNumber());
			
			out.put(ByteUtil.intTobyteLittleEndian((int)addLamp.getAid()));
			
			int data = 0;
			boolean[] state = addLamp.getChannels();
			for (int i = 0; i < state.length; i++) {
				if (state[i]) {
					data = data | (0x01 << i);
				}
			}
			out.put((byte) data);
			out.put((byte) lampName.length);
			out.put(lampName);
		}
		
		else if (section instanceof Section.SwitchBindingsControlledDeviceSection) {
			out.putShort((short) 0x20fb);
			Section.SwitchBindingsControlledDeviceSection switchBindings = (Section.SwitchBindingsControlledDeviceSection) section;
			if(query){
				out.put((byte) 0x00);
			}else{
				List<SwitchBindingsInfo> bindingsInfos = switchBindings.getBindingsInfos();
				int size = bindingsInfos.size();
				// An empty binding list is rejected after the identifier is already written.
				if(size==0){
					throw new IllegalArgumentException("SwitchBindings info must not be 0!");
				}
				// Each binding takes six bytes (switch channel, four aid bytes, device channel
				// mask), so the length byte holds size*6 only up to 42 bindings.
				out.put((byte) (size*6));
				for (SwitchBindingsInfo bindingsInfo : bindingsInfos) {
					out.put((byte) bindingsInfo.getSwitchChannel());
					
					out.put(ByteUtil.intTobyteLittleEndian((int)bindingsInfo.getAid()));
					
					int data = 0;
					boolean[] state = bindingsInfo.getDeviceChannels();
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							data = data | (0x01 << i);
						}
					}
					out.put((byte) data);
				}
			}
		}
		else if (section instanceof Section.CurtainSwitchBindingsControlledDeviceSection) {
			// Same six-byte entries as the switch bindings, with the mask replaced by a runway
			// byte: First 0x01, Second 0x02, All 0x00.
			out.putShort((short) 0x10fb);
			Section.CurtainSwitchBindingsControlledDeviceSection curtainSwitchBindings = (Section.CurtainSwitchBindingsControlledDeviceSection) section;
			if(query){
				out.put((byte) 0x00);
			}else{
				List<CurtainSwitchBindsInfo> bindingsInfos = curtainSwitchBindings.getCurtainBindingsInfos();
				int size = bindingsInfos.size();
				if(size==0){
					throw new IllegalArgumentException("SwitchBindings info must not be 0!");
				}
				out.put((byte) (size*6));
				for (CurtainSwitchBindsInfo bindingsInfo : bindingsInfos) {
					out.put((byte) bindingsInfo.getSwitchChannel());
					
					out.put(ByteUtil.intTobyteLittleEndian((int)bindingsInfo.getAid()));
					
					int nn = 0;
					switch (bindingsInfo.getRunway()) {
					case First:
						nn = 0x01;
						break;
					case Second:
						nn = 0x02;
						break;
					case All:
						nn = 0x00;
						break;
					}
					out.put((byte) nn);
				}
			}
		}
		else if (section instanceof Section.ElectroMotorSection) {
			// Four data bytes: 0x00 for alternating current or 0x01 otherwise, then a motion byte,
			// then the duration. The motion byte holds the runway in the high nibble (First 0x10,
			// Second 0x20, All 0x00) and the rotation in the low bits (Clockwise 2, AntiClockwise
			// 3, Cease 1). Second running anticlockwise gives 0x23.
			out.putShort((short) 0x010a);
			Section.ElectroMotorSection eSec = (Section.ElectroMotorSection) section;
			out.put((byte) 0x04);
			if(eSec.isAlternatingCurrent()){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
			}
			int nn = 0;
			switch (eSec.getRunway()) {
			case First:
				nn = 0x10;
				break;
			case Second:
				nn = 0x20;
				break;
			case All:
				nn = 0x00;
				break;
			}
			
			switch (eSec.getRotation()) {
			case Clockwise:
				nn = nn | 0x02;
				break;
			case AntiClockwise:
				nn = nn | 0x03;
				break;
			case Cease:
				nn = nn | 0x01;
				break;
			}
			out.put((byte) nn);
			// The duration is cut to a short and passed through Inverser.inverse before putShort
			// writes it in out's order.
			out.putShort(Inverser.inverse((short) eSec.getDuration()));
		}
		else if (section instanceof Section.ReadSomeHoursFreezeElectricityReqSection) {
			// The three frozen-electricity reads each send one byte: the hours, days or months
			// value as its low eight bits.
			out.putShort((short) 0x009e);
			out.put((byte) 0x01);
			Section.ReadSomeHoursFreezeElectricityReqSection readSomeHoursFreezeElectricityReqSection = (Section.ReadSomeHoursFreezeElectricityReqSection) section;
			out.put((byte) readSomeHoursFreezeElectricityReqSection.getHours());
		}
		else if (section instanceof Section.ReadSomeDaysFreezeElectricityReqSection) {
			out.putShort((short) 0x009a);
			out.put((byte) 0x01);
			Section.ReadSomeDaysFreezeElectricityReqSection readSomeDaysFreezeElectricityReqSection = (Section.ReadSomeDaysFreezeElectricityReqSection) section;
			out.put((byte) readSomeDaysFreezeElectricityReqSection.getDays());
		}
		else if (section instanceof Section.ReadSomeMonthsFreezeElectricityReqSection) {
			out.putShort((short) 0x0094);
			out.put((byte) 0x01);
			Section.ReadSomeMonthsFreezeElectricityReqSection readSomeMonthsFreezeElectricityReqSection = (Section.ReadSomeMonthsFreezeElectricityReqSection) section;
			out.put((byte) readSomeMonthsFreezeElectricityReqSection.getMonths());
		}
		else if (section instanceof Section.PowerFactorSection) {
			// Zero-length reads regardless of the query flag.
			out.putShort((short) 0x50b6);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.Co2Section) {
			out.putShort((short) 0xa0b6);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.FrequencySection) {
			out.putShort((short) 0x70b6);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.DateAndWeekSection) {
			out.putShort((short) 0x10c0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x03);
				Section.DateAndWeekSection weekSection = (Section.DateAndWeekSection) section;
				if (weekSection.getDate() == null) {
					throw new IllegalArgumentException("date must not be null");
				}
				// The setting form sends the bytes of ByteUtil.dateStrToBcd under length 3; a null
				// date is rejected after the identifier and length are written.
				out.put(ByteUtil.dateStrToBcd(weekSection.getDate()));
			}
		}
		else if (section instanceof Section.TimeSection) {
			out.putShort((short) 0x11c0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x03);
				Section.TimeSection timeSection = (Section.TimeSection) section;
				if(timeSection.getTime() == null){
					throw new IllegalArgumentException("time must not be null");
				}
				// Same pattern as the date branch, using ByteUtil.timeStrToBcd.
				out.put(ByteUtil.timeStrToBcd(timeSection.getTime()));
			}
		}
		else if (section instanceof Section.SettleAccountsDaySection) {
			out.putShort((short) 0x00aa);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.SettleAccountsDaySection settleAccountsDay = (Section.SettleAccountsDaySection) section;
				if(settleAccountsDay.getSettleAccountsDay() == null){
					throw new IllegalArgumentException("settle Accounts Day must not be null");
				}
				// The setting form sends only the first byte of the BCD conversion of the day
				// string.
				out.put((ByteUtil.str2Bcd(settleAccountsDay.getSettleAccountsDay()))[0]);
			}
		}
		else if (section instanceof Section.SettleAccountsDayTotalEleSection) {
			// Zero-length read.
			out.putShort((short) 0x01aa);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.SmartSocketTimeTaskSection) {
			out.putShort((short) 0x40c3);
			if(query){
				out.put((byte) 0x00);
			}else{
				Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = (Section.SmartSocketTimeTaskSection) section;
				List<TimeInterval> timeIntervals = smartSocketTimeTaskSection.getTimeIntervals();
				List<Integer> days = smartSocketTimeTaskSection.getDays();
				
				// The length is 2, for the day mask and the interval count, plus 4 per interval:
				// two bytes each for start and end as returned by ByteUtil.timeStrToByte.
				out.put((byte)(timeIntervals.size()*4 + 2));
				int data = 0;
				// Day d sets bit d-1, so days 1, 3 and 7 give 0x45; only days 1 to 8 land inside
				// the byte.
				for (Integer integer : days) {
					data = data | (0x01 << (integer-1));
				}
				out.put((byte)data);
				
				out.put((byte)timeIntervals.size());
				for (TimeInterval t : timeIntervals) {
					out.put(ByteUtil.timeStrToByte(t.getStartTime()));
					out.put(ByteUtil.timeStrToByte(t.getEndTime()));
				}
			}
		}
		else if (section instanceof Section.SwitchTimeTaskSection) {
			out.putShort((short) 0x41c3);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.SwitchTimeTaskSection switchTimeTaskSection = (Section.SwitchTimeTaskSection) section;
				boolean on = switchTimeTaskSection.isOn();
				// The setting form sends 0x01 for on and 0x00 for off.
				if(!on){
					out.put((byte) 0x00);
				}else{
					out.put((byte) 0x01);
				}
			}
		}
		else if (section instanceof Section.SetDormantThresholdSection) {
			out.putShort((short) 0x43c3);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x03);
				Section.SetDormantThresholdSection setDormantThresholdSection = (Section.SetDormantThresholdSection) section;
				String current = setDormantThresholdSection.getCurrent();
				
				// The current string is normalised by ByteUtil.formatDoubleString(current, 6, 3)
				// and converted to little-endian BCD, and the length byte declares three bytes for
				// it.
				out.put(ByteUtil.StringToLittleEndianBcdByte(ByteUtil.formatDoubleString(current, 6, 3)));
			}
		}
		else if (section instanceof Section.SwitchDormantPowercutSection) {
			out.putShort((short) 0x42c3);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.SwitchDormantPowercutSection switchDormantPowercutSection = (Section.SwitchDormantPowercutSection) section;
				boolean on = switchDormantPowercutSection.isOn();
				
				if(!on){
					out.put((byte) 0x00);
				}else{
					out.put((byte) 0x01);
				}
				
			}
		}
		else if (section instanceof Section.ExhibitionBoxScenarioSection) {
			out.putShort((short) 0x50c0);
			Section.ExhibitionBoxScenarioSection exhibitionBoxScenarioSection = (Section.ExhibitionBoxScenarioSection) section;
			out.put((byte) 0x01);
			// The state byte runs from 0 for OpenAll to 4 for EnergySavingState.
			switch (exhibitionBoxScenarioSection.getState()) {
			case OpenAll:
				out.put((byte) 0x00);
				break;
			case CloseAll:
				out.put((byte) 0x01);
				break;
			case MeetingState:
				out.put((byte) 0x02);
				break;
			case LeisureState:
				out.put((byte) 0x03);
				break;
			case EnergySavingState:
				out.put((byte) 0x04);
				break;
			default:
				break;
			}
		}
		
		else if (section instanceof Section.GetLeakageCBInfoSection) {
			out.putShort((short) 0xffdc);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.GetLeakageCBInfoSection leakageCBInfoSection = (Section.GetLeakageCBInfoSection) section;
				int whichCircleBreaker = leakageCBInfoSection.getWhichCircleBreaker();
				// In the setting form, breaker numbers 1 to 16 are sent as they are and 0 is sent
				// as 0xff. Any value outside 0 to 16 is rejected after the identifier and length
				// are written.
				if(whichCircleBreaker < 0 || whichCircleBreaker > 16){
					throw new IllegalArgumentException("whichCircleBreaker value beyong its scope,"
							+ "whichCircleBreaker value is [0,16]");
				}
				if(whichCircleBreaker == 0){
					out.put((byte) (0xff));
				}else{
					out.put((byte) whichCircleBreaker);
				}
			}
		}
		
		else if (section instanceof Section.SmartCircleBreakerCtrlSection) {
			// Shares 0x12c0 with the plain switch request but always sends two data bytes: the
			// breaker number, which must be 1 to 16, and 0x01 for on or 0x00 for off.
			out.putShort((short) 0x12c0);
			out.put((byte) 0x02);
			Section.SmartCircleBreakerCtrlSection smartSection = (Section.SmartCircleBreakerCtrlSection) section;
			int whichCircleBreaker = smartSection.getWhichCircleBreaker();
			if(whichCircleBreaker < 1 || whichCircleBreaker > 16){
				throw new IllegalArgumentException("whichCircleBreaker value beyong its scope,"
						+ "whichCircleBreaker value is [1,16]");
			}
			out.put((byte) whichCircleBreaker);
			if(smartSection.isOn()){
				out.put((byte) 0x01);
			}else{
				out.put((byte) 0x00);
			}
		}
		
		else if (section instanceof Section.ReadLeakageHourElecReqSection) {
			// Three data bytes: the breaker number (0 to 16 accepted), then the count and the
			// interval, each of which must be at least 1. All three go out as their low eight
			// bits.
			out.putShort((short) 0x1f90);
			out.put((byte) 0x03);
			Section.ReadLeakageHourElecReqSection readElecReqSection = (Section.ReadLeakageHourElecReqSection) section;
			int whichCircleBreaker = readElecReqSection.getWhichCircleBreaker();
			if(whichCircleBreaker < 0 || whichCircleBreaker > 16){
				throw new IllegalArgumentException("whichCircleBreaker value beyong its scope,"
						+ "whichCircleBreaker value is [1,16]");
			}
			out.put((byte) whichCircleBreaker);
			int count = readElecReqSection.getCount();
			if(count < 1){
				throw new IllegalArgumentException("count is not less than 1!");
			}
			out.put((byte) count);
			int interval = readElecReqSection.getInterval();
			if(interval < 1){
				throw new IllegalArgumentException("interval is not less than 1!");
			}
			out.put((byte) interval);
		}
		
		else if (section instanceof Section.ReadSmokeAlarmStatusReqSection) {
			// Shares the sensor-read identifier and sends one type byte, 0x06 for SmokerSensor.
			out.putShort((short) 0x01d0);
			out.put((byte) 0x01);
			Section.ReadSmokeAlarmStatusReqSection readStatusSection = (Section.ReadSmokeAlarmStatusReqSection) section;
			Section.ReadSmokeAlarmStatusReqSection.MySensorType sensor = readStatusSection.getSensorType();
			if(sensor == null){
				throw new IllegalArgumentException("sensorType is null!");
			}
			switch (sensor) {
			case SmokerSensor:
				out.put((byte) 0x06);
				break;
			default:
				break;
			}
		}
		
		else if (section instanceof Section.SetSmokeAlarmReportStatusSection) {
			out.putShort((short) 0x30fb);
			Section.SetSmokeAlarmReportStatusSection mySection = (Section.SetSmokeAlarmReportStatusSection) section;
			Section.ReadSmokeAlarmStatusReqSection.MySensorType sensor = mySection.getSensorType();
			if(sensor == null){
				throw new IllegalArgumentException("sensorType is null!");
			}
			// The type byte is resolved first because both forms send it; types other than
			// SmokerSensor send 0. A query sends only the type, and a setting adds 0x55 for On or
			// 0xaa for Off.
			byte tt = 0;
			switch (sensor) {
			case SmokerSensor:
				tt = 0x06;
				break;
			default:
				break;
			}
			if(query){
				out.put((byte) 0x01);
				out.put(tt);
			}else{
				out.put((byte) 0x02);
				out.put(tt);
				if(mySection.getReportStatus() == null){
					throw new IllegalArgumentException("reportStatus is null!");
				}
				switch (mySection.getReportStatus()) {
				case On:
					out.put((byte) 0x55);
					break;
				case Off:
					out.put((byte) 0xaa);
					break;
				}
			}
		}
		
		else if (section instanceof Section.SetupSmokeAlarmTestReqSection) {
			// One type byte, resolved as in the smoke status read.
			out.putShort((short) 0x50fb);
			out.put((byte) 0x01);
			Section.SetupSmokeAlarmTestReqSection mySection = (Section.SetupSmokeAlarmTestReqSection) section;
			Section.ReadSmokeAlarmStatusReqSection.MySensorType sensor = mySection.getSensorType();
			if(sensor == null){
				throw new IllegalArgumentException("sensorType is null!");
			}
			switch (sensor) {
			case SmokerSensor:
				out.put((byte) 0x06);
				break;
			default:
				break;
			}
		}
		
		else if (section instanceof Section.SmartSocketTimeCountdownSection) {
			out.putShort((short) 0x44c3);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x02);
				Section.SmartSocketTimeCountdownSection timerScetion = (Section.SmartSocketTimeCountdownSection) section;
				short time = timerScetion.getTime();
				// The countdown goes out as two little-endian bytes from a scratch buffer, so 90
				// is sent as 0x5A 0x00. array() returns the whole two-byte backing array, so the
				// flip does not change what is written.
				ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN); 
				buf.putShort(time);
				((Buffer) buf).flip();
				out.put(buf.array());
			}
		}
		
		else if (section instanceof Section.SetSmartSocketTimeIntervalOnOrOffSection) {
			out.putShort((short) 0x45c3);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.SetSmartSocketTimeIntervalOnOrOffSection intervalSection = (Section.SetSmartSocketTimeIntervalOnOrOffSection) section;
				if(intervalSection.getOffMarks() == null){
					throw new IllegalArgumentException("offMarks is null!");
				}
				// offMarks must hold at least eight entries, and entry i sets bit i; with only
				// entries 0 and 7 true the byte is 0x81.
				boolean[] offMarks = intervalSection.getOffMarks();
				byte b = 0;
				for (int i = 0; i < 8; i++) {
					if(offMarks[i]){
						b = (byte) ((1 << i) | b);
					}
				}
				out.put(b);
			}
		}
		
		else if (section instanceof Section.ReadUseElecMonitorDataSection) {
			out.putShort((short) 0x10d0);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.LeakageTotalPowerSection) {
			// Shares 0x30b6 with the instant total power read but carries one byte: the breaker
			// number.
			out.putShort((short) 0x30b6);
			out.put((byte) 0x01);
			Section.LeakageTotalPowerSection leakageTotalPowerSection = (Section.LeakageTotalPowerSection) section;
			out.put((byte) leakageTotalPowerSection.getWhichCircleBreaker());
		}else if (section instanceof Section.ReadLeakageCurrentElecSection) {
			// Shares 0x1090 with the active energy section and carries only the breaker number.
			Section.ReadLeakageCurrentElecSection rlcSection = (Section.ReadLeakageCurrentElecSection)section;
			out.putShort((short) 0x1090);
			out.put((byte) 0x01);
			out.put((byte) rlcSection.getWhichCircleBreaker());
		}
		else if (section instanceof Section.GatewaySynInfo) {
			// Zero-length read.
			out.putShort((short) 0x0600);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.InfraredMicrowaveDetector) {
			out.putShort((short) 0x08d0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.InfraredMicrowaveDetector infraredMicrowaveDetector = (Section.InfraredMicrowaveDetector) section;
				// Only sensitivity 0 or 1 is written as a data byte.
				int sensitivity = infraredMicrowaveDetector.getSensitivity();
				if(sensitivity == 0){
					out.put((byte) 0x00);
				}else if(sensitivity == 1){
					out.put((byte) 0x01);
				}
			}
		}
		
		
		else if (section instanceof Section.WaterHeaterReadStatusReqSection) {
			// The water heater branches share 0x80c0; the status read sends no data.
			out.putShort((short) 0x80c0);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.WaterHeaterOpenSection) {
			// Open, close and priority each send the fixed length 0x0d followed by the command
			// bytes from getCMD().
			Section.WaterHeaterOpenSection whoSection = (Section.WaterHeaterOpenSection)section;
			out.putShort((short) 0x80c0);
			out.put((byte) 0x0d);
			out.put(whoSection.getCMD());
		}
		else if (section instanceof Section.WaterHeaterCloseSection) {
			Section.WaterHeaterCloseSection whcSection = (Section.WaterHeaterCloseSection)section;
			out.putShort((short) 0x80c0);
			out.put((byte) 0x0d);
			out.put(whcSection.getCMD());
		}
		else if (section instanceof Section.WaterHeaterPrioritySetSection) {
			Section.WaterHeaterPrioritySetSection whcSection = (Section.WaterHeaterPrioritySetSection)section;
			out.putShort((short) 0x80c0);
			out.put((byte) 0x0d);
			out.put(whcSection.getCMD());
		}
		else if (section instanceof Section.WaterHeaterTempRiseReqSection) {
			Section.WaterHeaterTempRiseReqSection whtrSection = (Section.WaterHeaterTempRiseReqSection)section;
			out.putShort((short) 0x80c0);
			out.put((byte) 0x0f);
			// The command bytes and the temperature are staged in a 64-byte buffer in ByteBuffer's
			// default big-endian order, so the command must fit in 62 bytes. ByteUtil.checkSum is
			// computed over exactly those staged bytes and appended after them.
			ByteBuffer buf = ByteBuffer.allocate(64);
			buf.put(whtrSection.getCMD());
			buf.putShort(whtrSection.getTemp());
			((Buffer) buf).flip();
			byte[] bb = new byte[buf.limit()];
			buf.get(bb);
			out.put(bb);
			out.put(ByteUtil.checkSum(bb));
		}
		else if (section instanceof Section.WaterHeaterTempLowerReqSection) {
			// Same layout as the temperature rise request.
			Section.WaterHeaterTempLowerReqSection whtlSection = (Section.WaterHeaterTempLowerReqSection)section;
			out.putShort((short) 0x80c0);
			out.put((byte) 0x0f);
			ByteBuffer buf = ByteBuffer.allocate(64);
			buf.put(whtlSection.getCMD());
			buf.putShort(whtlSection.getTemp());
			((Buffer) buf).flip();
			byte[] bb = new byte[buf.limit()];
			buf.get(bb);
			out.put(bb);
			out.put(ByteUtil.checkSum(bb));
		}
		
		else if (section instanceof Section.ElecMonitorCalibrateSection) {
			Section.ElecMonitorCalibrateSection emcSection = (Section.ElecMonitorCalibrateSection)section;
			out.putShort((short) 0xaacc);
			out.put((byte) 0x08);
			// Voltage, current and their product are sent through
			// ByteUtil.float2BCDByteLittleEndian with the argument pairs (2,1), (3,3) and (3,1)
			// under length 8; 220 V and 5 A give a power of 1100.
			out.put(ByteUtil.float2BCDByteLittleEndian(emcSection.getRatedVoltage(), 2, 1));
			out.put(ByteUtil.float2BCDByteLittleEndian(emcSection.getRatedCurrent(), 3,3));
			float power = emcSection.getRatedVoltage() * emcSection.getRatedCurrent();
			out.put(ByteUtil.float2BCDByteLittleEndian(power, 3, 1));
		}
		else if (section instanceof Section.ElecMonitorCalibrateRatioSection) {
			Section.ElecMonitorCalibrateRatioSection emcSection = (Section.ElecMonitorCalibrateRatioSection)section;
			out.putShort((short) 0xaadd);
			out.put((byte) 0x08);
			out.put(ByteUtil.float2BCDByteLittleEndian(emcSection.getRatedVoltage(), 2,1));
			out.put(ByteUtil.float2BCDByteLittleEndian(emcSection.getRatedCurrent(), 3,3));
			// As above, but the power term is also multiplied by the ratio, so 220 V, 5 A and a
			// ratio of 0.5 give 550.
			float power = emcSection.getRatedVoltage() * emcSection.getRatedCurrent() * emcSection.getRatio();
			out.put(ByteUtil.float2BCDByteLittleEndian(power, 3, 1));
		}
		
		else if (section instanceof Section.SingleFireWireTouchSwitchForwardSection) {
			Section.SingleFireWireTouchSwitchForwardSection sfwtwfSection = (Section.SingleFireWireTouchSwitchForwardSection)section;
			out.putShort((short) 0x010b);
			// Length 6 covers the two device-number bytes and the four bytes of the embedded
			// switch request: identifier, length 0x01 and data byte. The embedded request is
			// always encoded in its setting form, whatever the query flag.
			out.put((byte) 0x06);
			out.put(ByteUtil.short2byteLittleEndian(sfwtwfSection.getDevNo()));
			// embedded switch request
			out.putShort((short) 0x12c0);
			out.put((byte) 0x01);
			Section.SwitchReqSection swiSec = sfwtwfSection.getSwitchReqSection();
			int data = 0;
			if (swiSec.isSwitchOn()) {
				data = data | 0x80;
			}
			boolean[] state = swiSec.getChannelsState();
			// When this throws, eight bytes of the section are already in out.
			if (state == null) {
				throw new IllegalArgumentException("The message is not valid!");
			}

			for (int i = 0; i < state.length; i++) {
				if (state[i]) {
					data = data | (0x01 << i);
				}
			}
			out.put((byte) data);
			return;
		}
		
		else if (section instanceof Section.SingleFireWireTouchSwitchTranspSection) {
			Section.SingleFireWireTouchSwitchTranspSection sftstSection = (Section.SingleFireWireTouchSwitchTranspSection)section;
			// The length byte comes from the packet array's length, and the packet follows
			// unchanged.
			out.putShort((short) 0x020b);
			out.put((byte) sftstSection.getPacket().length);
			out.put(sftstSection.getPacket());
		}
		
		else if (section instanceof Section.SingleFireWireTouchSwitchSearchReqSection) {
			Section.SingleFireWireTouchSwitchSearchReqSection sftssSection = (Section.SingleFireWireTouchSwitchSearchReqSection)section;
			out.putShort((short) 0x030b);
			// Three bytes: 0x01 when searching or 0x00 otherwise, then the two bytes of
			// ByteUtil.short2byteLittleEndian for the device number.
			out.put((byte) 0x03);
			if(sftssSection.isSearch()){
				out.put((byte) 0x01);
			}else{
				out.put((byte) 0x00);
			}
			out.put(ByteUtil.short2byteLittleEndian(sftssSection.getDevNo()));
		}
		
		else if (section instanceof Section.FourChannelDryContactConfigCtrlDeviceSection) {
			Section.FourChannelDryContactConfigCtrlDeviceSection ctrlSection= (Section.FourChannelDryContactConfigCtrlDeviceSection)section;
			out.putShort((short) 0x21fb);
			if(query){
				out.put((byte) 0x00);
			}else{
				List<DryContactConfigDeviceInfo> configDeviceInfos = ctrlSection.getConfigDevoceInfos();
				// Each entry takes eight bytes: control channel, four aid bytes, slave channel
				// mask, slave type and attach mask.
				out.put((byte) (configDeviceInfos.size() * 8));
				for (DryContactConfigDeviceInfo info : configDeviceInfos) {
					
					int zz = info.getCtrlDevChannel();
					out.put((byte)zz);
					long aid = info.getAid();
					out.put(ByteUtil.intTobyteLittleEndian((int)aid));
					
					boolean[] channel = info.getSlaveDevChannel();
					// Both masks start with the low six bits set and clear bit i for each false
					// entry, so bits past the array's end stay set; [true, false, true] gives
					// 0x3D.
					int yy = 0x3F;
					for (int i = 0; i < channel.length; i++) {
						if (!channel[i]) {
							yy = yy ^ (0x01 << i);
						}
					}
					out.put((byte) yy);
					
					DryContactConfigDeviceInfo.SlaveDeviceType dd = info.getSlaveDevType();
					
					// The slave type is numbered from 1 in declaration order and converted by
					// ByteUtil.int2ByteByBit.
					out.put(ByteUtil.int2ByteByBit(dd.ordinal()+1));
					
					boolean[] attach = info.getAttach();
					int att = 0x3F;
					for (int i = 0; i < attach.length; i++) {
						if (!attach[i]) {
							att = att ^ (0x01 << i);
						}
					}
					out.put((byte) att);
				}
			}
		}
		
		else if (section instanceof Section.SetFourChannelDryContactScenarioReqSection) {
			Section.SetFourChannelDryContactScenarioReqSection scenarioSection = (Section.SetFourChannelDryContactScenarioReqSection)section;
			out.putShort((short) 0x22fb);
			
			Payload payload = scenarioSection.getPayload();
			byte[] sendMsg = new byte[0];
			// The nested frame is built as in the LCD scenario branch. The outer length adds the
			// channel byte and the inner length byte, so a 10-byte frame is sent as length 12, the
			// channel, 10 and the frame.
			if (payload.getSections() != null) {
				ByteBuffer sceBuffer = null;
				try {
					sceBuffer = this.encode(payload);
				} catch (Exception e) {
					throw new IllegalArgumentException(e);
				}
				((Buffer) sceBuffer).flip();
				sendMsg = new byte[sceBuffer.limit()];
				sceBuffer.get(sendMsg);
			}
			out.put((byte)(sendMsg.length+2));
			
			out.put((byte)scenarioSection.getCtrlDeviceChannel());
			out.put((byte)sendMsg.length);
			out.put(sendMsg);	
		}
		else if (section instanceof Section.GetFourChannelDryContactScenarioReqSection) {
			Section.GetFourChannelDryContactScenarioReqSection section1 = (Section.GetFourChannelDryContactScenarioReqSection)section;
			// Query form on the same identifier, with no data.
			out.putShort((short) 0x22fb);
			
			out.put((byte)0x00);
		}
		else if (section instanceof Section.DeviceStateSection) {
			// Zero-length read.
			out.putShort((short) 0x60c0);
			out.put((byte) 0x00);
		}
		else if (section instanceof Section.SetLightControllerStepSection) {
			out.putShort((short) 0x61c0);
			
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				Section.SetLightControllerStepSection ssection = (Section.SetLightControllerStepSection) section;
				int step = ssection.getStep();
				// The step is sent as its low eight bits.
				out.put((byte) step);
			}
			
			return;
		}
		
		else if (section instanceof Section.LightnessPlusOrMinusSection) {
			Section.LightnessPlusOrMinusSection lsection = (Section.LightnessPlusOrMinusSection)section;
			out.putShort((short) 0x62c0);
			out.put((byte) 0x01);
			// One data byte: 0x01 when isPlus is true, otherwise 0x00.
			if(lsection.isPlus()){
				out.put((byte) 0x01);
			}else{
				out.put((byte) 0x00);
			}
			return;
		}
		
		else if (section instanceof Section.ThermostatKeepWarmSection) {
			Section.ThermostatKeepWarmSection tkmSection = (Section.ThermostatKeepWarmSection)section;
			// The thermostat temperature settings send the temperature's low eight bits after
			// length 0x01; the query form sends no data.
			out.putShort((short) 0x01e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				out.put((byte) tkmSection.getTemp());
			}
		}
		else if (section instanceof Section.ThermostatSetTemperatureSection) {
			Section.ThermostatSetTemperatureSection tkmSection = (Section.ThermostatSetTemperatureSection)section;
			out.putShort((short) 0x02e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				out.put((byte) tkmSection.getTemp());
			}
		}
		else if (section instanceof Section.ThermostatReadIndoorTemperatureSection) {
			Section.ThermostatReadIndoorTemperatureSection section1 = (Section.ThermostatReadIndoorTemperatureSection)section;
			// The indoor temperature read sends no data, whatever the query flag.
			out.putShort((short) 0x90b6);
			out.put((byte) 0x00);
			return;
		}
		else if (section instanceof Section.ThermostatFanCtrlSection) {
			Section.ThermostatFanCtrlSection tkmSection = (Section.ThermostatFanCtrlSection)section;
			out.putShort((short) 0x11e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				int temp = 0;
				// LOW, MIDDLE, HIGH and AUTO map to fan codes 0 to 3.
				switch (tkmSection.getFanstate()) {
				case LOW:
					temp = 0;
					break;
				case MIDDLE:
					temp = 1;
					break;
				case HIGH:
					temp = 2;
					break;
				case AUTO:
					temp = 3;
					break;
				}
				out.put((byte) 0x01);
				out.put((byte)temp);
			}
			return;
		}
		
		else if (section instanceof Section.ThermostatLowTempProtectSwitchSection) {
			Section.ThermostatLowTempProtectSwitchSection tkmSection = (Section.ThermostatLowTempProtectSwitchSection)section;
			out.putShort((short) 0x10e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				// The setting form sends 0x01 for on and 0x00 for off, as do the switch and
				// panel-lock branches below.
				if(tkmSection.isOn()){
					out.put((byte) 0x01);
				}else{
					out.put((byte) 0x00);
				}
			}
			return;
		}
		
		else if (section instanceof Section.ThermostatLowTemperatureSetSection) {
			Section.ThermostatLowTemperatureSetSection tkmSection = (Section.ThermostatLowTemperatureSetSection)section;
			out.putShort((short) 0x03e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				out.put((byte)tkmSection.getTemp());
			}
			return;
		}
		
		else if (section instanceof Section.ThermostatModelSection) {
			Section.ThermostatModelSection tkmSection = (Section.ThermostatModelSection)section;
			out.putShort((short) 0x12e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				int temp = 0;
				// COLD, HOT and AERATION map to 0, 1 and 2.
				switch (tkmSection.getThermostatModel()) {
				case COLD:
					temp = 0;
					break;
				case HOT:
					temp = 1;
					break;
				case AERATION:
					temp = 2;
					break;
				}
				out.put((byte)temp);
			}
			return;
		}
		
		else if (section instanceof Section.ThermostatSwitchSection) {
			Section.ThermostatSwitchSection tkmSection = (Section.ThermostatSwitchSection)section;
			out.putShort((short) 0x13e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				if(tkmSection.isOn()){
					out.put((byte) 0x01);
				}else{
					out.put((byte) 0x00);
				}
			}
			return;
		}
		
		else if (section instanceof Section.ThermostatPanelLockSection) {
			Section.ThermostatPanelLockSection tkmSection = (Section.ThermostatPanelLockSection)section;
			out.putShort((short) 0x14e0);
			if(query){
				out.put((byte) 0x00);
			}else{
				out.put((byte) 0x01);
				if(tkmSection.isOn()){
					out.put((byte) 0x01);
				}else{
					out.put((byte) 0x00);
				}
			}
			return;
		}
		
		
		
	}

	/**
	 * Ignores the payload and always returns 256, so each frame, and each nested scenario frame
	 * built inside one, must fit in 256 bytes or the put that overflows throws
	 * BufferOverflowException.
	 */
	@Override
	public int estimateMaxLength(Payload in) {
		return 256;
	}
	/**
	 * Formats the current time of day as six HHmmss digits, passes it through ByteUtil.str2Bcd and
	 * discards the result.
	 */
	public static void main(String[] args) {
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		Date d=new Date();
		String str=sdf.format(d);
		ByteUtil.str2Bcd(str);
	}
	
	/**
	 * Checked exception thrown by encode when a group section's address count or largest address
	 * fits none of the address forms. The implicit superclass constructor receives no message, so
	 * the text is kept in its own field and getMessage is overridden to return it.
	 */
	public static class GroupAddressIndexOutBoundException extends Exception{
		public GroupAddressIndexOutBoundException(String msg){
			this.msg = msg;  
		}
		@Override  
	    public String getMessage() {  
	       return msg; 
	    }
		private static final long serialVersionUID = 770792737983305239L;
		
		private String msg;
		
	}
}
