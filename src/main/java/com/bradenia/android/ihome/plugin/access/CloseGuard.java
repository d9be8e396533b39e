package com.bradenia.android.ihome.plugin.access;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Remembers where a resource was opened and warns if it is finalized without close.
 */
final class CloseGuard {
	private static final Logger LOGGER = LoggerFactory.getLogger(CloseGuard.class);

	private Throwable allocationSite;

	static CloseGuard get() {
		return new CloseGuard();
	}

	void open(String closer) {
		allocationSite = new Throwable("Explicit termination method '" + closer + "' not called");
	}

	void close() {
		allocationSite = null;
	}

	void warnIfOpen() {
		if (allocationSite != null) {
			LOGGER.warn("A resource was acquired at attached stack trace but never released.", allocationSite);
		}
	}
}
