/*
 * Method codes; Header.parse returns null for any other method.
 */
package com.bradenia.android.ihome.channel.stun;

public interface IMethodType {
	int BINDING = 0x0001;
	int REGISTERING = 0x0002;
	int PROBING = 0x0004;
	int AUTHENTICATING = 0x0008;
}
