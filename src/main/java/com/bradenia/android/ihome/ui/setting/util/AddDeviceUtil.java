/*
 * Turns one DeviceInfo into a list of VdeviceInfo entries chosen by the device's category code,
 * through a lazily created singleton that keeps a Context for loading drawables. Each recognised
 * category adds exactly one entry with a type string, a name and a pair of icons. The icons are
 * either copied from the device or loaded from resources. Any category not matched by a branch
 * gives an empty list.
 */
package com.bradenia.android.ihome.ui.setting.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.setting.R;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceUtil {

	 /**
	  * Lazy initialisation without synchronisation. The Context from the first call is kept for
	  * good, and the argument of later calls is ignored.
	  */
	 static AddDeviceUtil addDeviceUtil = null;
	 
	 private Context context ;
	 public static AddDeviceUtil getinstance(Context context){
		 if(addDeviceUtil == null)
		 {
			 addDeviceUtil = new AddDeviceUtil(context);
		 }
		 return addDeviceUtil;
	 }
	 
	 private AddDeviceUtil(Context mcontext)
	 {
		 this.context = mcontext;
	 }

	/**
	 * The common fields are set on a single entry before the branches. A branch then sets icons,
	 * name and type and adds the entry, so the result holds either zero or one element.
	 */
	public List<VdeviceInfo> getVdevices(DeviceInfo value) {
		List<VdeviceInfo> vdeviceInfos =new ArrayList<VdeviceInfo>();
		VdeviceInfo vdeviceInfo;
		vdeviceInfo = new VdeviceInfo();
		vdeviceInfo.setAid(value.getAid());
		vdeviceInfo.setChannel(1);
		vdeviceInfo.setRoomInfo(value.getRoom());
		vdeviceInfo.setDeviceInfo(value);
		// This branch and the two near the end reuse the device's own icons; the others load fixed
		// drawables through the stored Context.
		if(value.getCategory()==281470883070208L)
		{
			Drawable name =  value.getIconDefault();
			vdeviceInfo.setIconDefault(name);
			vdeviceInfo.setIconSelected(value.getIconSelected());
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("12");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281471017287680L)
		{//调光灯
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(R.drawable.v_bright_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(R.drawable.v_bright_selected));
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("8");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281471034064896L)
		{//彩灯
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(R.drawable.v_color_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(R.drawable.v_color_selected));
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("9");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281470748852480L)
		{//窗帘
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(R.drawable.v_curtain_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(R.drawable.v_curtain_selected));
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("10");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281470748852736L)
		{//窗帘
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(R.drawable.v_curtain_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(R.drawable.v_curtain_selected));
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("10");
			vdeviceInfos.add(vdeviceInfo);
		}
		
		else if(value.getCategory()==281470832738560L)
		{//空调控制器
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(
					R.drawable.v_aircondition_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(
					R.drawable.v_aircondition_selected));
			// This branch and the next use a fixed label as the name instead of the device's own
			// name.
			vdeviceInfo.setName("空调");
			vdeviceInfo.setType("3");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281471000510464L)
		{//灯控制器
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(
					R.drawable.v_light_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(
					R.drawable.v_light_selected));
			vdeviceInfo.setName("灯控制器一路");
			vdeviceInfo.setType("1");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281471084396800L)
		{//灯控制器
			vdeviceInfo.setIconDefault(context.getResources().getDrawable(
					R.drawable.v_light_default));
			vdeviceInfo.setIconSelected(context.getResources().getDrawable(
					R.drawable.v_light_selected));
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("1");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()==281471168282624L)
		{
			vdeviceInfo.setIconDefault(value.getIconDefault());
			vdeviceInfo.setIconSelected(value.getIconSelected());
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("13");
			vdeviceInfos.add(vdeviceInfo);
		}else if(value.getCategory()==281471117950976L)
		{
			vdeviceInfo.setIconDefault(value.getIconDefault());
			vdeviceInfo.setIconSelected(value.getIconSelected());
			vdeviceInfo.setName(value.getName());
			vdeviceInfo.setType("15");
			vdeviceInfos.add(vdeviceInfo);
		}
		else if(value.getCategory()!=281471050842112L)
		{
			value.getCategory();
		}
		return vdeviceInfos;
	}

}
