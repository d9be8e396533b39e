/*
 * Builds a themed dialog that offers three icon choices (take photo, upload, default icon) by
 * inflating a layout and sending all three taps to the single listener the caller passes in; the
 * caller tells the taps apart by view id and handles showing and dismissing the dialog.
 */
package com.bradenia.android.ihome.ui.sdk.icon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.sdk.R;

/**
 * IconEditDialog类，仿源码的Dialog进行编辑的类。<br>
 * 此弹出窗口通过载入布局view，连接按钮和对应的监听事件。然后设置为内容
 *
 */
public class IconEditDialog extends Dialog {

	private View view;// 加载弹出窗口的View
	private TextView take_photo;// 拍照
	private TextView upload_photo;// 照片上传
	private TextView defult_photo;// 默认图标
	
	public IconEditDialog(Activity context, View.OnClickListener itemOnClick) {
        super(context, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so its root layout params are not applied
		// until setContentView attaches it.
		view = inflater.inflate(R.layout.one_edit_icon_dialog, null);
		// 拍照按钮
		take_photo = (TextView) view.findViewById(R.id.take_photo);
		// 本地上传
		upload_photo = (TextView) view.findViewById(R.id.upload_photo);
		// 默认图标
		defult_photo = (TextView) view.findViewById(R.id.defult_photo);
        //设置按钮监听
		take_photo.setOnClickListener(itemOnClick);
		upload_photo.setOnClickListener(itemOnClick);
		defult_photo.setOnClickListener(itemOnClick);
        
        //设置内容
        setContentView(view);
    }
	
	
}
