/*
 * Default ITitle behaviour for fragments hosted by an IBase: a left click returns true so the host
 * pops back, other callbacks do nothing, and back keys aren't consumed. finishFragment pops the
 * host only when one was given.
 */
package com.bradenia.android.ihome.ui.common.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

public abstract class AbstractFragment extends Fragment implements ITitle{
	private IBase iBase;
    public AbstractFragment(IBase iBase)
    {
    	this.iBase = iBase;
    }
	@Override
	public void OnRightClick(View view) {
		
	}

	@Override
	public boolean OnLeftClick(View view) {
		return true;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	public void finishFragment()
	{
		if(iBase!=null)
		    iBase.PopBackStack();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
}
