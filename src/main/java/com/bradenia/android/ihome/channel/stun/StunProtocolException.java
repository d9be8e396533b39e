/*
 * Checked exception for STUN protocol failures that carries a public numeric error code, which
 * toString appends after the message.
 */
package com.bradenia.android.ihome.channel.stun;

public class StunProtocolException extends Exception {
    private static final long serialVersionUID = 1152005686429470430L;
    public int errorCode = 0;
    public StunProtocolException(int code){
        super("");
        errorCode = code;
    }
      public StunProtocolException(String str, int code){
          super(str);
          errorCode = code;
      }

      public String toString(){
          return this.getMessage() + " ErrorCode:" + errorCode;
      }
}
