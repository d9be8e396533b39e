/*
 * Logs summaries of gateway traffic into table_message_show of the MessageShow SQLite database,
 * but only when that database file already exists. saveToDateBase turns a datagram into text. Port
 * 9 XML replies become a success or first-error summary, port 18 packets become a hex dump, and a
 * null packet records a timeout message. insert then trims the table and adds a row stamped with
 * the current time and the channel id.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.SAXException;

/**
 * 报文信息显示 
 * 
 */
public class MessageInfoShowXml {
	
	/**
	 * Once the table holds more than 180 rows, each insert first deletes the row with the smallest
	 * _id. For example, at 181 rows one row is deleted and one added, so a table that reaches 181
	 * rows stays at 181.
	 */
	private static final int MAXLENGTH = 180;
	
	/**
	 * 数据库信息存储
	 * 
	 * @param isSend true 发送数据 false 接收数据
	 */
	public static void saveToDateBase(Context cxt,String channelId,
			DatagramPacket receivedDp,boolean isSend){
		File file = cxt.getDatabasePath("MessageShow");
		// Checking for the file first makes logging opt-in, because openOrCreateDatabase in insert
		// would otherwise create the database.
		if(file.exists()){
			
			String dataString;
			if(isSend){
				dataString = "send: ";
			}else{
				dataString = "receive: 与网关通信超时";
			}
			// UDP 报文返回不为空时
			if(receivedDp != null){
				// Sent XML on port 9 is not stored at all; only received XML replies are
				// summarised.
				if(receivedDp.getPort() == 9){
					// 发送的话就不保持了
					if(isSend){
						return ;
					}
					dataString = getXmlStr(receivedDp);
				} 
				//PLC 目前就是返回发送的报文回去
				else if(receivedDp.getPort() == 18){
					// Port 18 data is logged in both directions, prefixed with send or receive.
					String flogStr = isSend ? "send: " : "receive: ";
					dataString = getPlcStr(receivedDp.getData(), flogStr);
				}
			}
			
			insert(cxt,channelId,dataString);
		} 
	}
	
	
	/**
	 * plc 操作结果错误类型存储
	 * 
	 */
	public static void savePlcResultToDateBase(Context cxt,String channelId,String result){
		File file = cxt.getDatabasePath("MessageShow");
		if(file.exists()){
			insert(cxt,channelId,result);
		}
	}
	
	private static void insert(Context cxt,String channelId,String dataString){
		SQLiteDatabase sqLiteDatabase = cxt.openOrCreateDatabase("MessageShow", Context.MODE_PRIVATE,null);
		// Counting before inserting means the limit test sees the size without the new row.
		Cursor cursor1 = sqLiteDatabase.rawQuery("select count(*) from table_message_show", null);
		cursor1.moveToFirst();
		long sum = cursor1.getLong(0);
		cursor1.close();
		if(sum > MAXLENGTH){
			// 删除最老的那一条记录
			Cursor curOldData = sqLiteDatabase.rawQuery("select min(_id) from table_message_show", null);
			curOldData.moveToFirst();
			long min = curOldData.getLong(0);
			curOldData.close();
			sqLiteDatabase.delete("table_message_show", "_id=?", new String[]{String.valueOf(min)});
		}
		//插入最新的
		ContentValues content = new ContentValues();
		// Time and channel id share one column, separated by a newline.
		content.put("TIME",getCurTime() + "\n" + channelId);
		content.put("DATA", dataString);
		sqLiteDatabase.insert("table_message_show", null, content);
		sqLiteDatabase.close() ;
	}
	
	 private static String getPlcStr(byte[] data,String flogStr){
		 String string = flogStr;
		 if(data != null){
			
			 for(int i = 0;i < data.length ;i++){
				 // Each byte becomes two uppercase hex digits and a space, so a byte of -1 prints
				 // as "FF ".
				 string += String.format("%02X ", data[i]);
			 }
			 // Packets of at least 11 bytes also show bytes 8 and 9 as DID and byte 10 as length;
			 // for example, a 12-byte packet prints twelve hex pairs, then these three.
			 if(data.length >= 11){
				 string += "\n\nDID:" + String.format("%02X ", data[8]) + String.format("%02X ", data[9]) + "\n" +
				 		"长度:" + String.format("%02X ", data[10]);
			 }
		 }
		return string;
	 }
	 
	 private static String getXmlStr(DatagramPacket receivedDp){
		 XmlDecoder decode = new XmlDecoder();
		 XmlMessage xml = null;
		try {
			xml = decode.decode(ByteBuffer.wrap(receivedDp.getData(),
					receivedDp.getOffset(), receivedDp.getLength()));
		} catch (SAXException e) {
			// Decode failures are only printed, leaving xml null, so the stored summary says the
			// XmlMessage object is empty.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String dataString ;
		if(xml != null){
			if(!xml.hasErrors()){
				dataString = "成功";
			} else{
				// Only the name of the first error is stored.
				dataString =xml.getErrorInfos().get(0).getErrorName();
			}
		} else{
			dataString = "XmlMessage对象为空";
		} 
		
		return "xml:" + dataString;
	 }
	
	/**
	 * 获取当前时间的字符串
	 * "yyyy-MM-dd  HH:mm:ss"
	 * 
	 * @return
	 */
	private static String getCurTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间 
		String curTimeStr = formatter.format(curDate);
		return curTimeStr;
	}

}
