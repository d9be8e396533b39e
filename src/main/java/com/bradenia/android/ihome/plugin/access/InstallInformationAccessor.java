/*
 * Stores installed-plugin records in a SQLite database named plugins-cache through a DAO session,
 * with plugin rows and device rows linked by a plugin id column. Lookups go by group and artifact
 * id, by device category, or load everything, and writes insert or replace rows. Deleting a plugin
 * removes its devices by a second query. The database opens in the constructor and stays open
 * until close, which the close guard reports if skipped.
 */
package com.bradenia.android.ihome.plugin.access;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bradenia.android.ihome.plugin.cache.DaoMaster;
import com.bradenia.android.ihome.plugin.cache.DaoSession;
import com.bradenia.android.ihome.plugin.cache.Device;
import com.bradenia.android.ihome.plugin.cache.DeviceDao;
import com.bradenia.android.ihome.plugin.cache.PluginInfo;
import com.bradenia.android.ihome.plugin.cache.PluginInfoDao;

import java.util.List;

class InstallInformationAccessor {
	private static final String DB_NAME = "plugins-cache";
	
	private final DaoSession session;
	private final SQLiteDatabase db;
	/**
	 * Opened in the constructor and closed in close, so finalize can warn when close was never
	 * called.
	 */
	private final CloseGuard closeGuard = CloseGuard.get();

	
	public InstallInformationAccessor(Context cxt) {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(cxt, DB_NAME, null);
		this.db = helper.getWritableDatabase();
		this.session = new DaoMaster(db).newSession();
		
		closeGuard.open("close cache");
	}
	
	PluginInfo queryPlugin(String groupId, String artifactId){
		PluginInfoDao dao = session.getPluginInfoDao();
		// Values are bound as arguments; more than one match trips the assert below, and with
		// assertions off the first row is returned.
		List<PluginInfo> result = dao.queryRaw("WHERE GROUP_ID=? AND ARTIFACT_ID=?", groupId, artifactId);
		
		PluginInfo pi = null;
		if(result.size() == 0){
			pi = null;
		}else{
			assert result.size() == 1;
			pi = result.get(0);
		}
		
		return pi;
	}
	
	Device queryDevice(long category){
		DeviceDao deviceDao = session.getDeviceDao();
		List<Device> result = deviceDao.queryRaw("WHERE CATEGORY=?", Long.toString(category));
		
		Device d = null;
		if(result.size() == 0){
			d = null;
		}else{
			assert result.size() == 1;
			d = result.get(0);
		}
		
		return d;
	}
	
	List<Device> queryDevices(long... categories){
		DeviceDao deviceDao = session.getDeviceDao();
				
		final String condition = "CATEGORY=?";
		StringBuilder where = new StringBuilder();
		String[] strs = new String[categories.length];
		// Every condition is the same text, so filling strs by index keeps the arguments aligned:
		// for {3, 5} the clause is "WHERE CATEGORY=? OR CATEGORY=?" with arguments "3" and "5". An
		// empty array passes an empty clause and no arguments.
		for(int i = categories.length -1; i >= 0 ; i--){
			where.append(condition);
			if(i!=0){
				where.append(" OR ");
			}
			strs[i] = Long.toString(categories[i]);
		}
		
		return deviceDao.queryRaw(where.length() == 0 ? "" : "WHERE " + where, strs);
	}
	
	List<PluginInfo> queryAllPlugin(){
		PluginInfoDao dao = session.getPluginInfoDao();
		return dao.loadAll();
	}
	
	long savePlugin(PluginInfo pi){
		PluginInfoDao dao = session.getPluginInfoDao();
		return dao.insertOrReplace(pi);
	}
	
	void saveDevices(List<Device> ds){
		DeviceDao dao = session.getDeviceDao();
		dao.insertOrReplaceInTx(ds);
	}
	
	PluginInfo deletePlugin(Long id){
		PluginInfoDao dao = session.getPluginInfoDao();
		// Returns null without deleting anything when no plugin has this id.
		PluginInfo pi = dao.load(id);
		
		if(pi == null){
			pi = null;
		}else{
			dao.delete(pi);
			deleteDevices(pi.getId());
		}
		
		return pi;
	}
	
	void deleteDevices(Long pluginId){
		DeviceDao dao = session.getDeviceDao();
		// A null pluginId throws here.
		List<Device> ds = dao.queryRaw("WHERE PLUGIN_ID=?", pluginId.toString());
		dao.deleteInTx(ds);
	}
	
	void deleteAllPlugin(){
		session.getPluginInfoDao().deleteAll();
		session.getDeviceDao().deleteAll();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try{
			if(closeGuard != null){
				closeGuard.warnIfOpen();
			}
			
			close();
		}finally{
			super.finalize();
		}
	}

	void close(){
		closeGuard.close();
		db.close();
	}

}
