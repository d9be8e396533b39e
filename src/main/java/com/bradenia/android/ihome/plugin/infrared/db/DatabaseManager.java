/*
 * Supplies a database file from the app's assets. On the first request the named asset is copied
 * into a "database" folder under the app's data directory and then opened with SQLite; later
 * requests open the existing copy. One shared instance holds the context used for paths and
 * assets, and the string constants name a table and its columns for callers.
 */
package com.bradenia.android.ihome.plugin.infrared.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseManager {
	public static final Logger LOGGER = LoggerFactory.getLogger(DatabaseManager.class);
	/**
	 * %s takes the app's data folder.
	 */
	private static String databasePath = "%s/database";
	/**
	 * Created by the first getInstance call; a context passed to later calls is ignored.
	 */
	private static DatabaseManager databaseManager = null;
	public static final String TABLE_NAME = "infred";
	public static final String VENDOR = "vendor";
	public static final String DEVNO = "devno";
	public static final String DATA = "data";
	public static final String BITCNT = "bitcnt";
	public static final String PWIDTH = "pwidth";
	private Context mContext = null;
	
	private DatabaseManager(Context mContex) {
		mContext = mContex;
	}
	
	public static DatabaseManager getInstance(Context mContex) {
		if (databaseManager == null) {
			databaseManager = new DatabaseManager(mContex);
		}
		return databaseManager;
	}
	
	private String getDatabaseFilepath() {
		// For example, a data directory D gives "D/database", and getDatabaseFile appends "/" and
		// the file name to that.
		return String.format(databasePath, mContext.getApplicationInfo().dataDir);
	}
	
	public String getDatabaseFile(String dbName) {
		return getDatabaseFilepath() + "/" + dbName;
	}
	
	/**
	 * Streams the asset in 1 KB chunks. Returns false on any exception, after closing whatever was
	 * opened, and true otherwise. A partial file may remain after a failure, which is why
	 * getDatabase deletes it.
	 */
	public boolean copyAssetsToFilesystem(String assetsSrc, String des) {
		LOGGER.info("+++++++start Copy {} to {}", assetsSrc, des);
		InputStream istream = null;
		OutputStream ostream = null;
		try {
			AssetManager am = mContext.getAssets();
			istream = am.open(assetsSrc);
			ostream = new FileOutputStream(des);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			istream.close();
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (istream != null)
					istream.close();
				if (ostream != null)
					ostream.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			LOGGER.info("++++++++++failed from Copy {} to {}", assetsSrc, des);
			return false;
		}
		LOGGER.info("++++++++++success from Copy {} to {}", assetsSrc, des);
		return true;
	}
	
	public SQLiteDatabase getDatabase(String dbfile) {
		SQLiteDatabase database = null;
		if (mContext != null) {
			String spath = getDatabaseFilepath();
			String sfile = getDatabaseFile(dbfile);
			File file = new File(sfile);
			// Copies only when the file is missing, so an existing copy is opened as it is and a
			// changed asset does not replace it.
			if (!file.exists()) {
				file = new File(spath);
				if (!file.exists()) {
					if (!file.mkdirs()) {
						LOGGER.info("Create \"{}\" fail!", spath);
						return database;
					}
				}
				// Deleting a failed copy keeps a truncated file from being opened as the database
				// on the next call.
				if (!copyAssetsToFilesystem(dbfile, sfile)) {
					new File(sfile).delete();
					LOGGER.info(String.format("Copy %s to %s fail!", dbfile, sfile));
					return database;
				}
			}
			// The result is null when the context is null, the folder cannot be made, or the copy
			// fails.
			database = SQLiteDatabase.openDatabase(sfile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		return database;
	}
}
