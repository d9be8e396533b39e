/*
 * Static helpers that attach icons to model objects rather than returning them. A physical
 * device's numeric category selects a default, failed and selected drawable, and positive unknown
 * categories are flagged unsupported and get a generic image. A virtual device's type string,
 * parsed as an int, selects a default and a selected drawable, and unknown types are left
 * untouched. A room takes a user image stored in the app's files directory when one exists,
 * otherwise bundled defaults.
 */
package com.bradenia.android.ihome.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.util.CommonMethod;

import java.io.File;

public class ResourcesMap {

	/** The id of this app's drawable of that name, e.g. "room_default_icon3" (0 when there is none). */
	public static int drawableByName(Context cxt, String name) {
		// Looks the id up by name at runtime and returns 0 when no drawable of that name exists.
		return cxt.getResources().getIdentifier(name, "drawable", cxt.getPackageName());
	}

	/**
	 * 获取设备默认icon
	 * 
	 * @param deviceInfo
	 * 
	 *            说明：资源文件的drawable中的图片为基本的图片
	 * 
	 *            每类图片资源，分别准备三张图片，分别是
	 * 
	 *            _default.png ; _selected.png ; _failed.png ;
	 * 
	 *            请在这个函数里面，【增加】下面的支持材 （注意命名ID是根据_default等图片名字确定的）
	 */
	public static void searchDeviceIcon(Context cxt, DeviceInfo deviceInfo) {
		// 0 means no match, since generated resource ids are never 0.
		int defaultDrawable = 0;
		int failedDrawable = 0;
		int selectedDrawable = 0;

		// Each branch matches one exact category value and sets all three ids together.
		long deviceType = deviceInfo.getCategory();
		if (deviceType == 281471050842112L) {// 热释电探测器
			defaultDrawable = R.drawable.d_bodyinfrared_default;
			failedDrawable = R.drawable.d_bodyinfrared_failed;
			selectedDrawable = R.drawable.d_bodyinfrared_selected;
		} else if (deviceType == 281470715298304L) {// 窗帘控制器
			defaultDrawable = R.drawable.d_curtaincontrol_default;
			failedDrawable = R.drawable.d_curtaincontrol_failed;
			selectedDrawable = R.drawable.d_curtaincontrol_selected;
		} else if (deviceType == 281470748852480L) {// 一路窗帘控制器
			defaultDrawable = R.drawable.d_onecurtain_default;
			failedDrawable = R.drawable.d_onecurtain_failed;
			selectedDrawable = R.drawable.d_onecurtain_selected;
		} else if (deviceType == 281470748852736L) {// 两路窗帘
			defaultDrawable = R.drawable.d_twocurtain_default;
			failedDrawable = R.drawable.d_twocurtain_failed;
			selectedDrawable = R.drawable.d_twocurtain_selected;
		} else if (deviceType == 281470899847168L) {
			defaultDrawable = R.drawable.d_elecdetector_default;
			failedDrawable = R.drawable.d_elecdetecto_failed;
			selectedDrawable = R.drawable.d_elecdetecto_selected;
		} else if (deviceType == 281470832738560L) {// 红外转发器
			defaultDrawable = R.drawable.d_infrared_default;
			failedDrawable = R.drawable.d_infrared_failed;
			selectedDrawable = R.drawable.d_infrared_selected;
		} else if (deviceType == 281471067619584L) {// LCD
			defaultDrawable = R.drawable.d_lcd_default;
			failedDrawable = R.drawable.d_lcd_failed;
			selectedDrawable = R.drawable.d_lcd_selected;
		} else if (deviceType == 281471084396800L) {// 电源控制器
			defaultDrawable = R.drawable.d_powerswitch_default;
			failedDrawable = R.drawable.d_powerswitch_failed;
			selectedDrawable = R.drawable.d_powerswitch_selected;
		} else if (deviceType == 281470883070208L) {// 智能插座
			defaultDrawable = R.drawable.d_smartsocket_default;
			failedDrawable = R.drawable.d_smartsocket_failed;
			selectedDrawable = R.drawable.d_smartsocket_selected;
		} else if (deviceType == 281470715298048L) {// 触摸开关
			defaultDrawable = R.drawable.d_touchswitch_default;
			failedDrawable = R.drawable.d_touchswitch_failed;
			selectedDrawable = R.drawable.d_touchswitch_selected;
		} else if (deviceType == 281471017287680L) {// 灯光亮度
			defaultDrawable = R.drawable.d_bright_default;
			failedDrawable = R.drawable.d_bright_failed;
			selectedDrawable = R.drawable.d_bright_selected;
		} else if (deviceType == 281471034064896L) {// 彩色灯光
			defaultDrawable = R.drawable.d_color_default;
			failedDrawable = R.drawable.d_color_failed;
			selectedDrawable = R.drawable.d_color_selected;
		} else if (deviceType == 281471000510464L) {// 灯光控制
			defaultDrawable = R.drawable.d_lightcontrol_default;
			failedDrawable = R.drawable.d_lightcontrol_failed;
			selectedDrawable = R.drawable.d_lightcontrol_selected;
		} else if (deviceType != 281474708275200L) {
			if (deviceType == 281470849515520L) {// 烟雾报警
				defaultDrawable = R.drawable.d_smoke_alarm_default;
				failedDrawable = R.drawable.d_smoke_alarm_failed;
				selectedDrawable = R.drawable.d_smoke_alarm_selected;
			} else if (deviceType == 281471101173760L) {// 环境能源
				defaultDrawable = R.drawable.d_energy_default;
				failedDrawable = R.drawable.d_energy_failed;
				selectedDrawable = R.drawable.d_energy_selected;
			} else if (deviceType == 281471168282624L) {// 电表
				defaultDrawable = R.drawable.d_elecmonitor_default;
				failedDrawable = R.drawable.d_elecmonitor_failed;
				selectedDrawable = R.drawable.d_elecmonitor_selected;
			} else if (deviceType == 281471117950976L) {// 热水器
				defaultDrawable = R.drawable.d_waterheater_default;
				failedDrawable = R.drawable.d_waterheater_failed;
				selectedDrawable = R.drawable.d_waterheater_seleced;
			}
		}

		// Falls through here for any category that matched no branch.
		if (defaultDrawable == 0) {// 没有匹配到已知的设备类型
			// Nothing is flagged or assigned, so the device keeps whatever icons it already had.
			if (deviceType <= 0) {// 设备类型尚未获取到，直接返回
				return;
			}
			// Reached only for a positive unknown category; all three states then share one
			// generic image.
			deviceInfo.setUnSupport(true);// 设置该设备为当前程序不识别的设备
			defaultDrawable = R.drawable.d_failed;
			failedDrawable = R.drawable.d_failed;
			selectedDrawable = R.drawable.d_failed;
		}

		// 以下代码勿动
		// 每类图片资源，分别准备三张图片，分别是
		// _default.png ; _selected.png ; _failed.png ;
		// 上面的defaultDrawable，failedDrawable，selectedDrawable最终确定setIcon，
		// 分别到对应的图片资源
		Drawable iconDefaultDrawable = cxt.getResources().getDrawable(defaultDrawable);
		// Each state is looked up on its own, so each receives a separate Drawable object even
		// when all three ids are the same.
		deviceInfo.setIconDefault(iconDefaultDrawable);
		Drawable iconDrawable_failed = cxt.getResources().getDrawable(failedDrawable);
		deviceInfo.setIconFailed(iconDrawable_failed);
		Drawable iconDrawable_selected = cxt.getResources().getDrawable(selectedDrawable);
		deviceInfo.setIconSelected(iconDrawable_selected);
	}

	/**
	 * 虚拟设备图片处理
	 * 
	 * @param cxt
	 * @param vdeviceInfo
	 */
	public static void searchVirtualDeviceIcon(Context cxt, VdeviceInfo vdeviceInfo) {
		int defaultDrawable = 0;
		int selectedDrawable = 0;
		// parseInt throws NumberFormatException when the type is null or not a decimal integer.
		// Types 12, 13 and 15 reuse the physical device images.
		int type = Integer.parseInt(vdeviceInfo.getType());
		if (type == 3) {
			defaultDrawable = R.drawable.v_aircondition_default;
			selectedDrawable = R.drawable.v_aircondition_selected;
		} else if (type == 7) {
			defaultDrawable = R.drawable.v_blower_default;
			selectedDrawable = R.drawable.v_blower_selected;
		} else if (type == 4) {
			defaultDrawable = R.drawable.v_box_default;
			selectedDrawable = R.drawable.v_box_selected;
		} else if (type == 8) {
			defaultDrawable = R.drawable.v_bright_default;
			selectedDrawable = R.drawable.v_bright_selected;
		} else if (type == 9) {
			defaultDrawable = R.drawable.v_color_default;
			selectedDrawable = R.drawable.v_color_selected;
		} else if (type == 10) {
			defaultDrawable = R.drawable.v_curtain_default;
			selectedDrawable = R.drawable.v_curtain_selected;
		} else if (type == 0) {
			defaultDrawable = R.drawable.v_general_default;
			selectedDrawable = R.drawable.v_general_selected;
		} else if (type == 1) {
			defaultDrawable = R.drawable.v_light_default;
			selectedDrawable = R.drawable.v_light_selected;
		} else if (type == 11) {
			defaultDrawable = R.drawable.v_tv_default;
			selectedDrawable = R.drawable.v_tv_selected;
		} else if (type == 12) {
			defaultDrawable = R.drawable.d_smartsocket_default;
			selectedDrawable = R.drawable.d_smartsocket_selected;
		} else if (type == 13) {
			defaultDrawable = R.drawable.d_elecmonitor_default;
			selectedDrawable = R.drawable.d_elecmonitor_selected;
		} else if (type == 15) {// 热水器
			defaultDrawable = R.drawable.d_waterheater_default;
			selectedDrawable = R.drawable.d_waterheater_seleced;
		}
		// Unlike physical devices, an unmatched type gets no fallback image and no unsupported
		// flag.
		if (defaultDrawable != 0) {
			Drawable iconDefaultDrawable = cxt.getResources().getDrawable(defaultDrawable);
			vdeviceInfo.setIconDefault(iconDefaultDrawable);
			Drawable iconDrawable_selected = cxt.getResources().getDrawable(selectedDrawable);
			vdeviceInfo.setIconSelected(iconDrawable_selected);
		}
	}

	/**
	 * 如果用户还未设置，则获取默认的房间ICON 设置房间图标照片
	 * 
	 */
	public static void searchDeviceIcon(Context cxt, RoomInfo roomInfo) {
		Drawable iconDefaultDrawable = null;
		Drawable iconDrawable = null;
		// The file name is the gateway id followed by the room id with no separator. For gateway
		// 12 and room 3 it is "123"; the leading "" makes the + join text rather than add numbers.
		File file = new File(cxt.getFilesDir(), "" + ChannelManager.getChannel().getAccount().getGatewayId() + roomInfo.getId());
		if (file.exists()) {
			// Decodes the same path, built again as a string.
			Bitmap bitmap = BitmapFactory.decodeFile(cxt.getFilesDir() + "/" + ChannelManager.getChannel().getAccount().getGatewayId() + roomInfo.getId());
			iconDrawable = new BitmapDrawable(bitmap);
			// The round copy goes to setIconRoundDrawable and the plain bitmap to setIcon.
			iconDefaultDrawable = new BitmapDrawable(CommonMethod.toRoundBitmap(bitmap));
			// The flag is false when a stored image is used and true when the bundled defaults are
			// used.
			roomInfo.setUserDefaultImg(false);
		} else {
			iconDefaultDrawable = cxt.getResources().getDrawable(R.drawable.room_default);
			iconDrawable = cxt.getResources().getDrawable(R.drawable.room_default_icon);
			roomInfo.setUserDefaultImg(true);
		}
		roomInfo.setIconRoundDrawable(iconDefaultDrawable);
		roomInfo.setIcon(iconDrawable);
	}

}
