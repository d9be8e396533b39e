/*
 * Holds the shared constants of the update flow: server and FTP settings, the download folder, the
 * message codes passed between the update thread and UpdateTool's handler, the thread mode
 * arguments and the preference key for the DownloadManager id.
 */
package com.bradenia.android.ihome.ui.common.update;

import android.os.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateStaticFinal {
	public static final String SERVER_URL = "http://update.example:8080/upgrade-gateway/updateloc.action";
	public static final String USERNAME = "<ftp-username>";
	public static final String PASSWORD = "<ftp-password>";
	public static final String DES_DIR = "/download/";
	/**
	 * Resolved once, when the class loads, from the external storage path at that moment.
	 */
	public static final String DES_DIR_AB = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + DES_DIR;
	
	public static final int MSG_WHAT_DIALOG_SHOW = 0;
	public static final int MSG_WHAT_DIALOG_DISMISS = 1;
	public static final int MSG_WHAT_PROGRESSBAR_SHOW = 3;
	public static final int MSG_WHAT_PROGRESSBAR_DISMISS = 4;
	public static final int MSG_WHAT_PROGRESSBAR_UPDATE = 5;
	public static final int MSG_WHAT_PROMPT_INSTALL = 6;
	public static final String DL_ID = "downloadId";
	public static final int THREAD_ARGS_CHECK = 0;
	public static final int THREAD_ARGS_DOWNLOAD = 1;
	public static final Logger LOGGER = LoggerFactory.getLogger(UpdateTool.class);
}
