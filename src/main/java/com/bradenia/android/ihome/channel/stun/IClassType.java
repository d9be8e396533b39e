/*
 * Two-bit message classes that Header splits across two type bytes.
 */
package com.bradenia.android.ihome.channel.stun;

public interface IClassType {
	int REQUEST = 0;
	int SUCCESSRESPONSE = 1;
	int FAILURERESPONSE = 2;
	int INDICATION = 3;
}
