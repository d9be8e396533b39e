/*
 * Full-screen popup version of the same three-choice icon menu: it inflates its own layout and
 * hands all three taps to one caller listener. It dismisses itself when the user lifts a finger
 * above the pop_layout panel. It is focusable so that it receives input while shown.
 */
package com.bradenia.android.ihome.ui.sdk.icon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.sdk.R;

/**
 * 房间、情景模式、虚拟设备和智能家居的头像编辑<br>
 * 默认图标——即取消头像。<br>
 *
 */
public class IconEditPopupWindow extends PopupWindow {

	/** 加载弹出窗口的View */
	private View view;
	/** 拍照 */
	private TextView take_photo;
	/** 照片上传 */
	private TextView upload_photo;
	/** 默认图标 */
	private TextView defult_photo;

	/**
	 * Suppresses the warnings for FILL_PARENT and the one-argument getDrawable used below.
	 */
	@SuppressWarnings("deprecation")
	public IconEditPopupWindow(Activity context, View.OnClickListener itemOnClick) {
		super(context);
		// 加载布局，并且连接控件，添加监听事件
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.one_edit_icon_popupwindow, null);
		// 拍照按钮
		take_photo = (TextView) view.findViewById(R.id.take_photo);
		// 本地上传
		upload_photo = (TextView) view.findViewById(R.id.upload_photo);
		// 默认图标
		defult_photo = (TextView) view.findViewById(R.id.defult_photo);

		take_photo.setOnClickListener(itemOnClick);
		upload_photo.setOnClickListener(itemOnClick);
		defult_photo.setOnClickListener(itemOnClick);

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent_bg));
		// view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only a release above the panel's top edge dismisses the popup; with the top at
				// 600, a release at y=100 closes it and one at y=700 does not.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch that reaches the root so nothing falls through; taps on the
				// three clickable items are still handled by their own listener.
				return true;
			}
		});
	}

}
