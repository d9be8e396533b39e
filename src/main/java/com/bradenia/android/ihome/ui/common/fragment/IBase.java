/*
 * The operations a host offers its child fragments: placing fragments in panes by AddFragMentType,
 * with optional back-stack entry, back-stack name and state-loss commit; styling the title bar and
 * setting its click handler; popping back or hiding the next pane; toggling pane visibility; and
 * returning a stored Class.
 */
package com.bradenia.android.ihome.ui.common.fragment;

import android.support.v4.app.Fragment;

import com.bradenia.android.ihome.ui.common.fragment.BaseFragment.AddFragMentType;

public interface IBase {
    public void AddFragment(Fragment fragment,AddFragMentType addFragMentType,boolean isAddToBack,String backString);
	public void AddFragment(Fragment fragment,AddFragMentType addFragMentType,boolean isAddToBack);
	public void AddFragment(Fragment leftfragment,Fragment rightfragment, boolean isAddToBack);
	public void AddFragment(Fragment fragment,AddFragMentType addFragMentType,boolean isAddToBack,boolean isAllowStateLoss);
	public void SetTitleStyle(int leftBg,String leftString,int rightBg,String rightString,String mTitle);
	public void SetTitleClick(ITitle iTitle);
	public void PopBackStack();
	public void PopBackStack(AddFragMentType addFragMentType);
	public void setVisable(AddFragMentType addFragMentType,int visable);
	public void ReMoveEditFragment();
	public Class getLoginClass();
}
