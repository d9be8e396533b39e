/*
 * Keeps the set of scenarios shown on the home page as a colon-terminated list of scenario
 * numbers, such as "3:7:", stored under one key in per-user SharedPreferences. Add and delete
 * rewrite that string, the list readers split it back into numbers, and the home-page builder
 * matches a scenario list against it while attaching each scenario's icon. When no account is
 * signed in there are no preferences, so writes do nothing and reads see an empty list.
 */
package com.bradenia.android.ihome.ui.common.scenario.homePageShortcut;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class HomePageShortcur {
	/**关联sharedPreferences key*/
	public static final String SCENATIO_ADD_TO_HOME = "scenario_add_to_home";
	
	/**
	 * 把设置到桌面快捷箭头的值添加到sharedPreferences 关联键“SCENATIO_ADD_TO_HOME” 的value中
	 * @param context
	 * @param curScenario
	 */
	public static void addCurScenarioToHomepage(Context context, Scenario curScenario){
		SharedPreferences shared = getSharedPreferences(context);
		if(shared != null){
			SharedPreferences.Editor edit = shared.edit();
			// Appends without checking for an existing entry: with "3:7:" stored, adding scenario
			// 9 stores "3:7:9:", and adding 7 again stores a second 7.
			edit.putString(SCENATIO_ADD_TO_HOME, getSharesPreString(context)+curScenario.getScenarioSno()+":");
			edit.commit();
		}
	}
	
	/**
	 * 根据当前被删除的curScenario数据把sharedPreferences关联SCENATIO_ADD_TO_HOME 的值
	 * 中包含curScenario的编号删除
	 *@param curScenario
	 *@param context
	 */
	public static void deleteCurScenarioFromSharesPre(Context context, Scenario scenario){
		SharedPreferences shared = getSharedPreferences(context);
		if(shared != null){
			SharedPreferences.Editor edit = shared.edit();
			edit.putString(SCENATIO_ADD_TO_HOME, getNewStringHasDeletedCurScenario(context, scenario));
			edit.commit();
		}
	}
	
	
	/**
	 * 判断情景是否已添加到主页
	 * @param context
	 * @return
	 */
	public static boolean isInhomeList(Context context, Scenario curScenario){
		LinkedList<String> _list = getSharesPreStringList(context);
		
		for (String sr : _list) {
			if( Integer.parseInt(sr) == curScenario.getScenarioSno()){
				return true;
			}
		}
		return false;
	}
	/**
	 * 从原始scenariolist 中筛选出HomePage list 
	 * 在HomePage list中的list添加Drawable
	 * @param context
	 * @param scenarios  scenarioList
	 * @return   homepage scenarioList  带Drawable
	 */
	public static LinkedList<Scenario> scenarioListAddDrawablegetHomePageList(Context context,List<Scenario> scenarios){
		LinkedList<Scenario> _homePageList = new LinkedList<Scenario>();
		LinkedList<String> _strList = getSharesPreStringList(context);
		Channel channel = ChannelManager.getChannel();
		Account account = channel.getAccount();
		// Returns an empty list when the input is null or empty or no account is signed in;
		// otherwise every input scenario gets a drawable set, even those not on the home page.
		if (scenarios != null && scenarios.size() > 0 && account != null) {
		    for (int i = 0; i < scenarios.size(); i++) {	    	
                // The icon file lives in the app's files directory, named gateway id + "scenario"
                // + scenario number; without it the default scenario icon is used.
                File scenarioIocnFile = new File(context.getFilesDir(),account.getGatewayId()+"scenario"+ scenarios.get(i).getScenarioSno());
                if(scenarioIocnFile.exists()) {
                	BitmapDrawable iocnDrawableuser = new BitmapDrawable(BitmapFactory.decodeFile(context.getFilesDir()+"/"+ account.getGatewayId()+"scenario"+scenarios.get(i).getScenarioSno())); 
                    scenarios.get(i).setDrawable(iocnDrawableuser);
                }else{
                	scenarios.get(i).setDrawable( context.getResources().getDrawable(R.drawable.scenario_icon_defult));
                }
                if(_strList.size() > 0 ){
                	// The break keeps a scenario from being added twice even if its number is
                	// stored twice; output order follows the input list, not the stored order.
                	for (String srring : _strList) {
                		if(scenarios.get(i).getScenarioSno() == Integer.valueOf(srring).intValue() ){
                			_homePageList.add(scenarios.get(i));
                			break;
                		}
					}
                }
		    }
		}
		return _homePageList;
	}
	
	/**
	 * sharedpreferemce 中  key 关联的值string 转化为list
	 * @param context
	 * @return
	 */
	public static LinkedList<String> getSharesPreStringList(Context context){
		LinkedList<String> _list = new LinkedList<String>();
		// Splitting "" yields one empty element, and the filter below drops it, so an unset key
		// gives an empty list.
		String[] _stringArray = getSharesPreString(context).split(":");
		for (String string : _stringArray) {
			if(!"".equals(string))
				_list.add(string);
		}
		return _list;
	}
	/**
	 * 获取sharedpreferemce 中  key 关联的值string
	 * @param context
	 * @return
	 */
	public static String getSharesPreString(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		if (sharedPreferences != null) {
			return sharedPreferences.getString(SCENATIO_ADD_TO_HOME, "");
		} else {
			return "";
		}
	}
	
	/**
	 * 获取当前用户的SharePerferences
	 * @param context
	 * @return
	 */
	public static SharedPreferences getSharedPreferences(Context context){
		Channel channel = ChannelManager.getChannel();
		Account account = channel.getAccount();
		SharedPreferences sharedPreferences = null;
		if(account != null){
			// The preferences file name includes the account's username, which keeps each user's
			// home-page list separate.
			sharedPreferences = context.getSharedPreferences("HOMEPAGE_SCENARIO_" + account.getUsername(), Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
	/**
	 * 当scenario 被删除 重新刷新shareperferences 中scenario的值
	 * @param context
	 * @param curScenario 被删除的scenario
	 * @return 刷新成功的值
	 */
	private static String getNewStringHasDeletedCurScenario(Context context,Scenario curScenario){
		LinkedList<String> _list = getSharesPreStringList(context);
		// Walks backwards so removing an index does not shift the entries still to be checked, and
		// every copy of the number is removed; for example "3:7:9:" minus 7 rebuilds as "3:9:".
		for(int i = _list.size()-1 ; i >=0 ; i--){
			if(Integer.parseInt(_list.get(i)) == curScenario.getScenarioSno()){
				_list.remove(i);
			}
		}
		StringBuilder sBuilder = new StringBuilder();
		for (String str : _list) {
			sBuilder.append(str+":");
		}
		return sBuilder.toString();
	}
}
