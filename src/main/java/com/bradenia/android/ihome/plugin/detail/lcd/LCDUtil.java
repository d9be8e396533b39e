/*
 * Helpers that keep the shared DetailStaticInfo.lcdScenario list in step with edits, plus the
 * mapping from LCD key code to icon position.
 */
package com.bradenia.android.ihome.plugin.detail.lcd;

import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

public class LCDUtil {
	
	/** 按键码对应的图标位置，未知按键返回-1 */
	public static int convertKeyCodeToPos(int keyCode){
		// Key codes 0 to 5 map to fixed icon positions, e.g. 3 gives 10; any other code gives -1.
		int pos=-1;
		 switch(keyCode){
		 case 0:pos=14;break;
		 case 1:pos=13;break;
		 case 2:pos=8;break;
		 case 3:pos=10;break;
		 case 4:pos=9;break;
		 case 5:pos=7;break;
		 }
		return pos;
	}
	public static void updataLcdScenario(Scenario curOrdinaryScenario){
		if(DetailStaticInfo.lcdScenario!=null){
			for(int i=0;i<DetailStaticInfo.lcdScenario.size();i++){
				// Matches on LCD address and key code and copies the remaining fields into every
				// matching entry, not only the first; nothing happens when the list is null.
				if((curOrdinaryScenario.getLcdAid()==DetailStaticInfo.lcdScenario.get(i).getLcdAid())&&
						(curOrdinaryScenario.getLcdKeyCode().equals(DetailStaticInfo.lcdScenario.get(i).getLcdKeyCode()))){
					DetailStaticInfo.lcdScenario.get(i).setDeviceConfigs(curOrdinaryScenario.getDeviceConfigs()) ;
					DetailStaticInfo.lcdScenario.get(i).setRoomId(curOrdinaryScenario.getRoomId());
					DetailStaticInfo.lcdScenario.get(i).setScenarioFlag(curOrdinaryScenario.getScenarioFlag());
					DetailStaticInfo.lcdScenario.get(i).setScenarioName(curOrdinaryScenario.getScenarioName());
					DetailStaticInfo.lcdScenario.get(i).setScenarioSno(curOrdinaryScenario.getScenarioSno());
					DetailStaticInfo.lcdScenario.get(i).setPicNo(curOrdinaryScenario.getPicNo());
				}
			}
		}
	}
	public static void addLcdScenario(Scenario myScenario){
		// Adding is skipped when the shared list is null.
		if(DetailStaticInfo.lcdScenario!=null)
		DetailStaticInfo.lcdScenario.add(myScenario);
	}
}
