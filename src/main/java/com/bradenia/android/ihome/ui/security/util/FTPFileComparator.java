/*
 * Sorts FTP listing entries in ascending order of file name, ignoring letter case.
 */
package com.bradenia.android.ihome.ui.security.util;

import java.util.Comparator;

import org.apache.commons.net.ftp.FTPFile;

public class FTPFileComparator implements Comparator<FTPFile> {

	@Override
	public int compare(FTPFile arg0, FTPFile arg1) {
		return arg0.getName().compareToIgnoreCase(arg1.getName());
	}

}
