/*
 * Logs any exception that escapes a thread, then passes it to whatever default handler was
 * installed before, so the usual crash behaviour still follows. A single eagerly created instance
 * is shared, and init must run before it has any effect.
 */
package com.bradenia.android.ihome.ui.security.exceptionhandle;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理未捕获Exception：记录后交给系统原有的处理者
 */
public class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {

	private static final Logger LOG = LoggerFactory.getLogger(UncaughtExceptionHandlerImpl.class);

	private static final UncaughtExceptionHandlerImpl INSTANCE = new UncaughtExceptionHandlerImpl();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private UncaughtExceptionHandlerImpl() {
	}

	public static UncaughtExceptionHandlerImpl getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Installed once; a second init must not chain the handler to itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LOG.error("uncaught exception in thread " + thread.getName(), ex);
		// When no handler was installed before init, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
