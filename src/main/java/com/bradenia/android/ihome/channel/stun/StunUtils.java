/*
 * Verifies a STUN message's integrity attribute and prints messages as labelled, hex-dumped text.
 * print sets the shared stream sOut, then walks the header and payload through pf, printToHex and
 * printAttribute. The public printPayload and printAttribute therefore write to whichever stream
 * the last print call set, System.out at first. main is a line-driven tool: each stdin line names
 * a file. handle copies that file into a file named with "-parsed" appended, collecting the hex
 * that follows a "::" marker into the shared buffer buff. When the hex run ends, parse decodes the
 * buffer into a Message and prints it into the same output.
 */
package com.bradenia.android.ihome.channel.stun;

import com.bradenia.android.ihome.channel.stun.crypto.Digest;
import com.bradenia.android.ihome.channel.stun.crypto.DigitalSignature;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Iterator;

public class StunUtils {

    /**
     * Shared by every print helper; print replaces it, and the replacement stays in place for
     * later calls.
     */
    private static PrintStream sOut = System.out;
    /**
     * Holds one hex-decoded message between handle and parse; more than 1000 bytes makes put throw
     * BufferOverflowException, which handle does not catch.
     */
    private static ByteBuffer buff = ByteBuffer.allocate(1000);

    /**
     * Returns true only for a digest (64) or signature (96) attribute whose check passes; type 80
     * and every other type give false.
     */
    public static boolean check(byte[] stunMessage, Attribute digestAttr, Key theKey){
        boolean ret = false;
        switch(digestAttr.type){
        case 64: // digest
            // The checked range starts at 0 and leaves out the last digestAttr.length bytes, so a
            // 100-byte message with a 20-byte attribute length checks bytes 0 to 79.
            ret = Digest.isEqual(
                stunMessage,
                0,
                stunMessage.length - digestAttr.length,   
                (byte[])digestAttr.getValue());
            break;
        case 96: // digital signature
            if( theKey == null  ){
                System.err.println("stun message check : key is null\n");
                return false;
            }
            try {
                // A key that is not a PublicKey throws ClassCastException here; the catch turns
                // it, like any verification error, into false.
                ret = DigitalSignature.checkSignature(
                    stunMessage,
                    0,
                    stunMessage.length - digestAttr.length,
                    (PublicKey)theKey,
                    (byte[])digestAttr.getValue());
            } catch( Exception e ){
                e.printStackTrace();
            }
            break;
        case 80: // MAC digest, not checked
            break;
        default:
        }
        return ret;
    }

    public static void print(String name, Message msg, PrintStream out){
        sOut = out;
        out.println(name + ":");
        if ( msg != null) {
            PrintHeader(msg);
            printPayload(msg.getPayload());
        }
    }

    /**
     * Prints the label left-justified in 20 columns after "##"; the literal " " passed by
     * printToHex skips the colon, so continuation lines show only padding.
     */
    private static void pf(String f){
        if (f != " "){
            f += ":";
        }
        sOut.printf("##   %-20s", f);
    }

    /**
     * Unknown method or class codes print nothing, so the Type line may show one word or none.
     */
    private static void PrintHeader(Message msg){
        pf("Type");
        int type = msg.getMessageMethod();
        switch(type){
        case 1:
            sOut.print("Binding");
            break;
        case 2:
            sOut.print("Registering");
            break;
        case 4:
            sOut.print("Probing");
            break;
        case 8:
            sOut.print("Authenticating");
            break;
        default:
        }

        type = msg.getMessageClass();
        switch(type){
        case 0:
            sOut.print("Request");
            break;
        case 3:
            sOut.print("Indication");
            break;
        case 1:
            sOut.print("SuccessResponse");
            break;
        case 2:
            sOut.print("FailureResponse");
            break;
        default:
        }
        sOut.println();

        pf("Length");
        // Shows the length of the whole encoded message from getBytes, not a header field.
        sOut.print(msg.getBytes().length);
        sOut.println();

        byte[] id = msg.getTransactionID();
        pf("TransactionID");
        printToHex(id, sOut);
        sOut.println();
    }

    private static void printToHex(byte[] data, PrintStream out){
        int l = data.length;
        for (int i = 0; i < l; i++){
            // Breaks after every 12 bytes and starts the next line with a blank label so the bytes
            // stay aligned; 20 bytes print as a row of 12 and a row of 8.
            if (i % 12 == 0 && i != 0){
                out.println();
                pf(" ");
            }
            out.printf("%02x ", data[i]);
        }
    }

    public static void printPayload(ArrayList<Attribute> payload){
        // A null payload prints nothing, not even the Payload label; entries are numbered from 0.
        if (payload != null) {
            int n = payload.size();
            pf("Payload(" + n + ")");
            sOut.println();
            int index = 0;
            Iterator<Attribute> iterator = payload.iterator();
            while(iterator.hasNext()){
                Attribute tmp = iterator.next();
                printAttribute(tmp, index++);
                sOut.println();
            }
        }
    }

    public static void printAttribute(Attribute attr, int n){
        // Each type code is cast to the attribute class it is expected to carry, so a mismatched
        // subclass throws ClassCastException. Unlisted types print nothing, and error codes other
        // than the three listed print only the label.
        switch (attr.type) {
        case 32:{
            AttrXorAddress addr = (AttrXorAddress) attr;
            pf(" " + n + ". " + "MappedAddress");
            sOut.print(addr.getValue().toString());
        }break;
        case 33:{
            AttrXorAddress addr = (AttrXorAddress) attr;
            pf(" " + n + ". " + "LocalAddress");
            sOut.print(addr.getValue().toString());
        }break;
        case 35:{
            AttrBytes macAddress = (AttrBytes) attr;
            pf(" " + n + ". " + "MacAddress");
            printToHex(macAddress.getValue(), sOut);
        }break;
        case 48:{
            AttrBytes  addr = (AttrBytes) attr;
            pf(" " + n + ". " + "GID");
            printToHex(addr.getValue(), sOut);
        }break;
        case 6:{
            AttrBytes name = (AttrBytes) attr;
            pf(" " + n + ". " + "Name");
            printToHex(name.getValue(), sOut);
        }break;
        case 7: {

            AttrBytes pass = (AttrBytes) attr;
            pf(" " + n + ". " + "Password");
            printToHex(pass.getValue(), sOut);	        
        }break;
        case 9:{
            AttrErrorCode errorCode = (AttrErrorCode) attr;
            pf(" " + n + ". " + "ErrorCode");
            switch(errorCode.getValue()){
            case 1074:
                sOut.print("Password invalid");
                break;
            case 1121:
                sOut.print("Offline");
                break;
            case 1122:
                sOut.print("Gateway abnormal!");
                break;
            default:
            }
        }break;	        

        case 80:{
            AttrBytes mac = (AttrBytes) attr;
            pf(" " + n + ". " + "MAC");
            printToHex(mac.getValue(), sOut);
        }break;

        case 64: {
            AttrBytes digest = (AttrBytes) attr;
            pf(" " + n + ". " + "Digest");
            printToHex(digest.getValue(), sOut);
        }break;
        case 96: {
            AttrBytes signature = (AttrBytes) attr;
            pf(" " + n + ". " + "Signature");
            printToHex(signature.getValue(), sOut);
        }break;
        case 112: {
            AttrBytes cert = (AttrBytes) attr;
            pf(" " + n + ". " + "Certificate");
            printToHex(cert.getValue(), sOut);
        }break;

        case 118:
            pf(" " + n + ". PSK");
            printToHex( ( (AttrBytes) attr).getValue(), sOut );
            break;
        default:
        }
    }

    public static void main(String[] args){
        boolean quit = false;
        InputStreamReader stdin = new InputStreamReader(System.in);
        // Each stdin line ends at a newline or tab and is treated as a file name; end of input
        // sets quit, but the partial line read so far is still processed.
        while(!quit){
            String str = "";
            // on a read error, keep reading into the same line
            while(true){
                try{
                    while(true){
                        int r = stdin.read();
                        if (r == -1){
                            quit = true;
                            break;
                        }
                        char c = (char)r;
                        if (c == '\n' || c == '\t'){
                            break;
                        }
                        str += c;
                    }

                }catch(IOException e){
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            if (str.equals("exit") || str.equals("exit\r")){
                quit = true;
            }
            InputStreamReader in = null;
            FileOutputStream out = null;
            // Keeps only the part before a carriage return, so CRLF input still names the file.
            str = str.split("\r")[0];
            try {
                in = new InputStreamReader(new FileInputStream(str), "UTF-8");
                // If this open fails, in stays open and is closed in the branch below.
                out = new FileOutputStream(str+"-parsed");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e){
                System.out.println("File Not Found!");
            }
            if (in != null && out != null){
                handle(in, out);
                try{
                    in.close();
                    out.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (in != null){
                try{
                    in.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the file unchanged while a state machine watches for hex. One ':' sets vmsg, a second
     * ':' right after it sets sign and empties buff, and any other char clears vmsg.
     */
    private static void handle(InputStreamReader in, FileOutputStream out){
        boolean vmsg = false;
        boolean sign = false;
        try{
            while (true) {
                int ch = in.read();
                if (ch == -1){
                    break;
                }
                char c = (char)ch;
                try{
                    out.write(c);
                }catch(IOException e1){
                    e1.printStackTrace();
                }
                // In sign mode, whitespace is skipped and each other char is paired with the next
                // as two hex digits, so "::0101 0000" stores 01 01 00 00. The first non-hex pair
                // ends the run and parses the buffer; a run still open at end of input is never
                // parsed.
                if (sign){
                    if (c == ' ' || c == '\n' || c == '\t' || c=='\r' || c == '\t') {
                        continue;
                    }else{
                        try{
                            int ic = in.read();
                            if (ic == -1){
                                break;
                            }
                            out.write(ic);
                            // The pair's second char is written out but never tested for ':' by
                            // the state machine.
                            int b = Integer.parseInt((c)+""+(char)ic, 16);
                            byte h = (byte)(b & 0xFF);
                            buff.put(h);
                        }catch(NumberFormatException e){
                            sign = false;
                            parse(out);
                        }
                    }
                }
                if (c == ':'){
                    if (vmsg){
                        vmsg = false;
                        sign = true;
                        ((Buffer) buff).clear();
                    }else{
                        vmsg = true;
                        sign = false;
                    }
                }else{
                    if (vmsg)
                        vmsg = false;
                }
            }
        }catch(IOException e){
            e.printStackTrace();
            return;
        }
    }

    private static void parse(FileOutputStream out){
        // The whole 1000-byte backing array is passed, not only the bytes put since the last
        // clear.
        byte[] b = buff.array();
        Message msg;
        try{
            msg = Message.parse(b, 0);
            if (msg == null){
                return;
            }
            // The PrintStream is not closed, so out stays open for handle to keep writing and for
            // main to close; print also keeps it as sOut.
            PrintStream ps = new PrintStream(out);
            print("STUN", msg, ps);
        } catch (StunProtocolException e) {
            e.printStackTrace();
            return;
        }finally{
            ((Buffer) buff).clear();
        }

    }
}
