package com.bradenia.android.ihome.plugin.access;

/**
 * Thrown when a plugin package's pi.xml or a version string in it does not have the required form.
 */
public class BadFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public BadFormatException(String detailMessage) {
		super(detailMessage);
	}

	public BadFormatException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
