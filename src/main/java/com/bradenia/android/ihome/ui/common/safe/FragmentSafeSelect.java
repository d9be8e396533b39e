/*
 * Shows a choice page for picking a gesture or number password, reporting the tapped button's
 * Choice to the listener given to setOnSelectChoice. That listener must be set before either
 * button is tapped. Building the view also calls the dialog's dismiss-listener hook.
 */
package com.bradenia.android.ihome.ui.common.safe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.common.fragment.AbstractFragment;
import com.bradenia.android.ihome.ui.common.fragment.IBase;

/**
 * 安全功能fragment
 *
 */
public class FragmentSafeSelect extends AbstractFragment {
	public interface OnSafeSelectSelect{
		public void onClick(View view, Choice choice);
	}
	
	SafeDialog.IDialog iDialog;
	IBase iBase;
	String titleString;
	OnSafeSelectSelect onSafeSelectSelect;
	public FragmentSafeSelect(IBase iBase, String title, SafeDialog.IDialog iDialog){
		super(iBase);
		this.iBase = iBase;
		titleString = title;
		this.iDialog = iDialog;
	}
	
	/**
	 * 密码类型(gues:手势密码，num:数字密码)
	 *
	 */
	public enum Choice{Gues, Num};
	
	
	/**
	 * 设置选择触发事件
	 */
	public void setOnSelectChoice(OnSafeSelectSelect OnSelect){
		onSafeSelectSelect = OnSelect;
	}
	
	@Override
	public void OnRightClick(View view) {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied to the root.
		View rootView = inflater.inflate(R.layout.fragment_safe_slect_common, null);		
		iDialog.OnDialogDismissListener();
		//设置对话框标题
		TextView title = (TextView)rootView.findViewById(R.id.choicetitle);
		// The title must be non-null; an empty title keeps the layout's own text.
		if(!titleString.isEmpty())
			title.setText(titleString);
		rootView.findViewById(R.id.pic_password_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Gesture button maps to Choice.Gues.
				onSafeSelectSelect.onClick(v, Choice.Gues);
			}
		});
		
		rootView.findViewById(R.id.text_password_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Number button maps to Choice.Num.
				onSafeSelectSelect.onClick(v, Choice.Num);
			}
		});
		
		return rootView;
	}
}
