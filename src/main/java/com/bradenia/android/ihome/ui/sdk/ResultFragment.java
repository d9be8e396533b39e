/*
 * Base fragment whose onFragmentResult returns false until a subclass overrides it.
 */
package com.bradenia.android.ihome.ui.sdk;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class ResultFragment extends Fragment{
	
	protected boolean onFragmentResult(int requestCode, int resultCode, Intent data){
		return false;
	}
}
