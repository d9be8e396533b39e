/*
 * Text field that logs every key press, starts with the cursor at the end of any initial text, and
 * handles the delete key in its own way.
 */
package com.bradenia.android.ihome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Moves the cursor after the last character, so typing appends to text set from the layout
        // attributes.
        this.setSelection(this.getText().toString().length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("skzh","keycode=========="+keyCode);
        // The delete key clears the whole text instead of one character
        if(keyCode == 67){
        	setText("");
        }else{
        	return super.onKeyDown(keyCode, event);
        }
        // Returning true marks the key as consumed, so the default handler never also deletes a
        // character.
        return true;
    }
}
