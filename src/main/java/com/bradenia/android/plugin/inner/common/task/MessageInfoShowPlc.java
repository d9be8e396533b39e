/*
 * Logs gateway traffic as text rows in the MessageShow SQLite database, but only when that
 * database file already exists, so nothing here creates it. saveToDateBase turns a packet into
 * text: an XML result summary for port 9 replies, or a hex dump for port 18 packets.
 * savePlcResultToDateBase takes a ready-made string. Both feed insert, which stamps each row with
 * the time and channel id and trims the oldest row.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.SAXException;

public class MessageInfoShowPlc {

	private static final int MAXLENGTH = 180;
	
	public static void saveToDateBase(Context cxt, String channelId, DatagramPacket receivedDp, boolean isSend) {
		File file = cxt.getDatabasePath("MessageShow");
		String dataString;
		if (file.exists()) {
			if (isSend) {
				dataString= "send: ";
			} else {
				dataString= "receive: 与网关通信超时";
			}
			// A null packet keeps the default text: "send: " alone for a send, or the timeout
			// message for a receive. Packets on any other port keep that default as well.
			if (receivedDp != null) {
				if (receivedDp.getPort() == 9) {
					// Outgoing port 9 packets are not recorded; only the decoded reply is.
					if (isSend) return;
					dataString = getXmlStr(receivedDp);
				} else if (receivedDp.getPort() == 18) {
					dataString= getPlcStr(receivedDp.getData(), isSend ? "send: " : "receive: ");
				}
			}
			insert(cxt, channelId, dataString);
		}
	}
	
	public static void savePlcResultToDateBase(Context cxt, String channelId,
			String result) {
		File file = cxt.getDatabasePath("MessageShow");
		if (file.exists()) {
			insert(cxt, channelId, result);
		}
	}

	private static void insert(Context cxt, String channelId, String dataString) {
		SQLiteDatabase sqLiteDatabase = cxt.openOrCreateDatabase("MessageShow", 0, null);
		// Example: with 181 rows the count exceeds MAXLENGTH, so the smallest _id is deleted and
		// the insert brings the count back to 181. With 180 rows nothing is deleted and the count
		// grows to 181.
		Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from table_message_show",null);
		cursor.moveToFirst();
		long maxId=cursor.getLong(0);
		cursor.close();
		if (maxId > MAXLENGTH) {
			cursor = sqLiteDatabase.rawQuery("select min(_id) from table_message_show",null);
			cursor.moveToFirst();
			long minId=cursor.getLong(0);
			cursor.close();
			sqLiteDatabase.delete("table_message_show", "_id=?", new String[]{String.valueOf(minId)});
		}
		ContentValues content = new ContentValues();
		content.put("TIME", getCurTime() + "\n" + channelId);
		content.put("DATA", dataString);
		sqLiteDatabase.insert("table_message_show", null, content);
		sqLiteDatabase.close();
	}

	private static String getPlcStr(byte[] temp, String ss) {
		String result = ss;
		if (temp != null) {
			for (int i = 0; i < temp.length; i++) {
				// Each byte becomes two uppercase hex digits and a space; a negative byte such as
				// (byte)-1 prints as "FF ".
				result += String.format("%02X ", temp[i]);
			}
			// Arrays of 11 or more bytes also get bytes 8, 9 and 10 repeated under their labels;
			// shorter arrays get only the dump.
			if (temp.length >= 11)
				result += "\n\nDID:"
						+ String.format("%02X ", temp[8])
						+ String.format("%02X ", temp[9]) + "\n" + "长度:"
						+ String.format("%02X ", temp[10]);
			return result;
		}
		return result;
	}

	private static String getXmlStr(DatagramPacket receivedDp) {
		XmlDecoder decoder = new XmlDecoder();
		XmlMessage response = null;
		try {
			response = decoder.decode(ByteBuffer.wrap(receivedDp.getData(),
					receivedDp.getOffset(), receivedDp.getLength()));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String dataString;
		// A decode exception leaves response null and yields the empty-object text. When there are
		// errors, only the first error's name is shown.
		if(response != null) {
			if (!response.hasErrors()) {
				dataString = "成功";
			} else {
				dataString = response.getErrorInfos().get(0).getErrorName();
			}
		} else {
			dataString = "XmlMessage对象为空";
		}
		return "xml:" + dataString;
	}
	
	private static String getCurTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
}
