/*
 * Keeps a capped history of gateway traffic in the app's "MessageShow" SQLite database, but only
 * while that database file already exists. saveToDateBase turns a packet into display text: an XML
 * result summary for port 9, a hex dump for port 18, or a fixed send or timeout text otherwise.
 * savePlcResultToDateBase takes text that is already ready. Both pass their text to insert, which
 * trims the oldest row when the table is over MAXLENGTH and stores a timestamp, the channel name
 * and the text.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.SAXException;

public class MessageInfoShowPlc {

    /**
     * Row limit checked before each insert; trimming removes one row only when the count exceeds
     * 180, so once full the table settles at 181 rows.
     */
    private static final int MAXLENGTH = 180;

    /**
     * 保存收发数据到数据库中
     * @param cxt  上下文对象
     * @param channelName 通道标识
     * @param receivedDp  返回的数据包对象
     * @param isSend 是否是发送的数据包
     */
    public static void saveToDateBase(Context cxt, String channelName,
            DatagramPacket receivedDp, boolean isSend) {
        File databaseFile = cxt.getDatabasePath("MessageShow");
        boolean isExsit = databaseFile.exists();
        // Returning when the file is missing keeps openOrCreateDatabase in insert from creating
        // the database, so nothing is recorded until it exists.
        if (isExsit) {
            // Default text is "send: " for sends and a receive-timeout message for receives; it is
            // what gets stored when receivedDp is null or its port is neither 9 nor 18.
            String dataString = "send: ";
            if (!isSend) {
                dataString = "receive: 与网关通信超时";
            }

            if (null != receivedDp) {
                if (receivedDp.getPort() == 9) {
                    // Sent XML packets on port 9 are not recorded at all; only the received
                    // replies are.
                    if (isSend) {
                        return;
                    } else {
                        dataString = getXmlStr(receivedDp);
                    }
                } else if (receivedDp.getPort() == 18) {

                    // The direction prefix becomes the start of the hex string, so a sent packet
                    // is stored as e.g. "send: 01 A0 ...".
                    dataString = getPlcStr(receivedDp.getData(),
                            isSend ? "send: " : "receive: ");
                }
            }
            insert(cxt, channelName, dataString);
        }

    }

    public static void savePlcResultToDateBase(Context cxt,
            String channelName, String result) {
        File databaseFile = cxt.getDatabasePath("MessageShow");
        boolean isExsit = databaseFile.exists();
        if (isExsit) {
            insert(cxt, channelName, result);
        }

    }

    private static void insert(Context cxt, String channelName,
            String dataString) {
        SQLiteDatabase sqLiteDatabase = cxt.openOrCreateDatabase("MessageShow",
                Context.MODE_PRIVATE, null);
        // 判断数据库内容总条数
        Cursor currentCur = sqLiteDatabase.rawQuery(
                "select count(*) from table_message_show", null);
        currentCur.moveToFirst();
        long currentSum = currentCur.getLong(0);
        currentCur.close();
        // Example: with 181 rows, 181 > 180, so the row with the smallest _id is deleted and the
        // new insert brings the count back to 181.
        if (currentSum > MAXLENGTH) {
            // 清除最旧一条数据
            Cursor curOldData = sqLiteDatabase.rawQuery(
                    "select min(_id) from table_message_show", null);
            curOldData.moveToFirst();
            long oldId = curOldData.getLong(0);
            curOldData.close();
            sqLiteDatabase.delete("table_message_show", "_id=?",
                    new String[] { String.valueOf(oldId) });
        }
        ContentValues content = new ContentValues();
        // TIME holds the timestamp and, on a second line, the channel name.
        content.put("TIME", getCurTime() + "\n" + channelName);
        content.put("DATA", dataString);
        sqLiteDatabase.insert("table_message_show", null, content);
        sqLiteDatabase.close();
    }

    /**
     * Appends each byte as two upper-case hex digits and a space to the prefix; Byte values format
     * unsigned, so -96 becomes "A0". For 11 or more bytes it adds byte 8 and 9 as DID and byte 10
     * as length, e.g. bytes 0x12, 0x34, 0x05 give "DID:12 34 " and "05 ".
     */
    private static String getPlcStr(byte[] temp, String result) {

        // A null array returns the prefix unchanged.
        if (null != temp) {
            for (int i = 0; i < temp.length; i++) {
                result += String.format("%02X ", temp[i]);
            }

            if (temp.length >= 11) {
                result += "\n\nDID:" + String.format("%02X ", temp[8])
                        + String.format("%02X ", temp[9]) + "\n" + "长度:"
                        + String.format("%02X ", temp[10]);
            }
        }

        return result;
    }

    /**
     * Decodes only the packet's offset/length window as XML and reduces it to one word: the
     * success string, the name of the first error, or the xml_null string when decoding yields no
     * message; the result is prefixed with "xml:".
     */
    private static String getXmlStr(DatagramPacket receivedDp) {

        String dataString = MyApplication
                .getStringFromResouse(R.string.unknowmessage);
        XmlDecoder decoder = new XmlDecoder();
        XmlMessage response = null;
        // Parse and IO exceptions are printed and swallowed, leaving response null.
        try {
            response = decoder.decode(ByteBuffer.wrap(receivedDp.getData(),
                    receivedDp.getOffset(), receivedDp.getLength()));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != response) {
            if (!response.hasErrors()) {
                dataString = MyApplication.getStringFromResouse(R.string.succee);
            } else {
                dataString = response.getErrorInfos().get(0).getErrorName();
            }
        } else {
            dataString = MyApplication.getStringFromResouse(R.string.xml_null);
        }
        return "xml:" + dataString;
    }

    private static String getCurTime() {

        // Two spaces separate date and time; formatting uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String curTimeStr = formatter.format(curDate);
        return curTimeStr;
    }

}
