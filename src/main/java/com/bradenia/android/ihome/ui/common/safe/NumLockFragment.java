/*
 * Runs a four-box numeric PIN screen that either records a new four-digit password, typed twice
 * and compared, or checks an entered one against the value stored in the per-account
 * SharedPreferences file. Each box's text watcher moves focus and enablement on to the next box.
 * The fourth box's watcher decides what happens: in unlock mode it compares the input and calls
 * onTestFinish; in set mode it stores the first or second entry, depending on stepInt.
 * currentEdittext tracks the active box so the delete key can step back. Final outcomes go through
 * setResultOfActivity, which reports to the ISafe callback.
 */
package com.bradenia.android.ihome.ui.common.safe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.common.fragment.AbstractFragment;
import com.bradenia.android.ihome.ui.common.fragment.IBase;

public class NumLockFragment extends AbstractFragment {
    
    
    Account account;
    /**
     * True runs the set-password flow (enter, then confirm); false runs the verify flow against
     * the stored number password.
     */
    private boolean isSetPsd = true;
    /**
     * In set mode this becomes true only after two matching entries, and it gates the OK button.
     * In unlock mode it holds the result of the latest comparison.
     */
    private boolean setPwdSuccess = false;
    /**
     * Counts completed four-digit entries. In set mode, 1 means the first entry was captured and 2
     * the confirmation; mismatch and redraw reset it to 0. In unlock mode it counts attempts and
     * is never reset, so attempts left equal totalTestTime minus stepInt.
     */
    private int stepInt = 0;
    /**
     * Index, from 0 to 3, of the box currently taking input; the delete-key handler uses it to
     * decide which box to reopen.
     */
    private int currentEdittext = 0;
    
    private TextView text;
    
    /**
     * Four one-digit boxes, of which the watchers keep a single one enabled at a time so digits
     * are typed strictly left to right.
     */
    final EditText[] editTexts = new EditText[4];
    
    String firstNumPassWord = "";
    String secondNumPassWord = "";
    /**
     * Allowed unlock attempts. After two wrong tries stepInt is 2 and one attempt is left; a third
     * wrong try gives 0 and reports failure.
     */
    int totalTestTime = 3;
    
    /**
     * Request code passed on to setResultOfActivity, which does not read it.
     */
    int resquest = 0;
    IBase iBase;
    Context context;
    
    ISafe iSafe;
    
    
    public NumLockFragment(Context context, IBase base, boolean isSetPsd, int resquest,ISafe iSafe) {
        super(base);
        this.iBase = base;
        this.isSetPsd = isSetPsd;
        this.context = context;
        this.resquest = resquest;
        this.iSafe = iSafe;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.num_lock_common, null);
        Channel channel = ChannelManager.getChannel();
        // The account's username forms the preferences file name, so onCreateView must run before
        // any watcher or the OK button reads or writes the password.
        account = channel.getAccount();
        initNumPasswordView(v);
        return v;
    }
    
    @Override
    public void onResume() {
        String TitleString  = "";
        if(isSetPsd){
            TitleString = "设备管理密码设置";
        }else{
            TitleString = "验证密码";
        }
        // The title is reset on every resume so it matches the current mode.
        iBase.SetTitleStyle(R.drawable.title_back_sel, "", 0, "", TitleString);
        super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancellation but does not return here; the key still falls through to the
        // else branch and reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultOfActivity(resquest, isSetPsd, false, true);
        }
        
        boolean result = true;
        // Delete clears the previous box, re-enables it and disables the current one. With
        // currentEdittext at 0 no case matches, but the key is still consumed because result stays
        // true.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            switch (currentEdittext) {
                case 1:
                    editTexts[0].requestFocus();
                    editTexts[0].setEnabled(true);
                    editTexts[0].setText("");
                    editTexts[1].setEnabled(false);
                    currentEdittext = 0;
                    break;
                case 2:
                    editTexts[1].requestFocus();
                    editTexts[1].setEnabled(true);
                    editTexts[1].setText("");
                    editTexts[2].setEnabled(false);
                    currentEdittext = 1;
                    break;
                case 3:
                    editTexts[2].requestFocus();
                    editTexts[2].setEnabled(true);
                    editTexts[2].setText("");
                    editTexts[3].setEnabled(false);
                    currentEdittext = 2;
                    break;
            }
        }else{
            result =  super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    /**
     * A success closes with success. Zero attempts left reports failure. Otherwise the remaining
     * count is shown and all input is cleared for another try.
     */
    private void onTestFinish(boolean isSuccess, int timesLeft) {
        if (isSuccess) {
            text.setText("解锁成功");
            setResultOfActivity(resquest, isSetPsd, true, false);
        }else if (timesLeft == 0) {
            setResultOfActivity(resquest, isSetPsd, false, false);
        } else {
            text.setText("密码输入错误，还可以输入" + timesLeft + "次");
            currentEdittext = 0;
            editTexts[0].requestFocus();
            editTexts[0].setEnabled(true);
            firstNumPassWord = "";
            secondNumPassWord = "";
            setPwdSuccess = false;
            // Clearing the boxes fires each watcher's afterTextChanged, but they all ignore empty
            // text, so focus does not move forward.
            for (EditText temp : editTexts) {
                temp.setText("");
            }
        }
    }

    /**
     * 初始化数字密码模块
     * 
     * @param parseView
     */
    private void initNumPasswordView(View parseView) {

        // The set-mode controls (redraw and OK) are shown only when a password is being set; in
        // unlock mode they are hidden but still take up layout space.
        final RelativeLayout setLayout = (RelativeLayout) parseView.findViewById(R.id.set_layout);
        editTexts[0] = (EditText) parseView.findViewById(R.id.edittext_num_pwd0);
        editTexts[1] = (EditText) parseView.findViewById(R.id.edittext_num_pwd1);
        editTexts[2] = (EditText) parseView.findViewById(R.id.edittext_num_pwd2);
        editTexts[3] = (EditText) parseView.findViewById(R.id.edittext_num_pwd3);
        // Starting state: only the first box is enabled and focused, and the others wait for the
        // watchers to open them.
        editTexts[0].requestFocus();
        editTexts[0].setEnabled(true);
        editTexts[1].setEnabled(false);
        editTexts[2].setEnabled(false);
        editTexts[3].setEnabled(false);
        text = (TextView) parseView.findViewById(R.id.textView);
        currentEdittext = 0;
        if (isSetPsd) {
            setLayout.setVisibility(View.VISIBLE);
        } else {
            setLayout.setVisibility(View.INVISIBLE);
        }

        // Redraw throws away a half-finished set-password attempt and returns to step 0. In unlock
        // mode the click does nothing.
        parseView.findViewById(R.id.redraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSetPsd) {
                    text.setText("输入4位密码");
                    currentEdittext = 0;
                    stepInt = 0;
                    editTexts[0].requestFocus();
                    editTexts[0].setEnabled(true);
                    firstNumPassWord = "";
                    secondNumPassWord = "";
                    setPwdSuccess = false;
                    for (EditText temp : editTexts) {
                        temp.setText("");
                    }
                }

            }
        });

        // OK saves the confirmed password to the per-account preferences and reports success.
        // Before both entries have matched it only shows a toast.
        parseView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSetPsd) {
                    if (setPwdSuccess) {
                        /**
                         * 保存数字密码到shareperference
                         */
                        SharedPreferences pwdSetShare = getActivity().getSharedPreferences(
                                ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(),
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pwdSetShare.edit();
                        editor.putString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD, firstNumPassWord);
                        editor.commit();
                        setResultOfActivity(resquest, isSetPsd, true, false);
                    } else {
                        Toast.makeText(context, "尚未成功设置密码！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        editTexts[0].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check matters because the boxes are cleared in code, which triggers this
                // watcher with empty text.
                if (!s.toString().isEmpty()) {
                    currentEdittext = 1;
                    editTexts[1].requestFocus();
                    editTexts[1].setEnabled(true);
                    editTexts[0].setEnabled(false);
                }

            }
        });

        editTexts[1].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    currentEdittext = 2;
                    editTexts[2].requestFocus();
                    editTexts[2].setEnabled(true);
                    editTexts[1].setEnabled(false);
                }
            }
        });

        editTexts[2].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    currentEdittext = 3;
                    editTexts[3].requestFocus();
                    editTexts[3].setEnabled(true);
                    editTexts[2].setEnabled(false);
                }

            }
        });

        editTexts[3].addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A digit in the last box completes one four-digit entry, and the mode decides
                // what is done with it.
                if (!s.toString().isEmpty()) {
                    // Resetting to 0 means the next entry starts at the first box.
                    currentEdittext = 0;
                    stepInt++;
                    if (!isSetPsd) {
                        if (setPwdSuccess) {
                            editTexts[3].clearFocus();
                        }
                        setPwdSuccess = false;
                        String inPutPassWord = "";
                        // Joins the four boxes in order; for example, "1", "2", "3" and "4" give
                        // "1234".
                        for (int i = 0; i < 4; i++) {
                            inPutPassWord += editTexts[i].getText().toString();
                        }

                        final SharedPreferences pwdSet = context.getSharedPreferences(
                                ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(),
                                Context.MODE_PRIVATE);
                        String numPwd = pwdSet.getString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD, "");
                        if (!numPwd.isEmpty()) {
                            // The stored string must equal the four typed digits exactly for the
                            // unlock to count as a success.
                            if (numPwd.equals(inPutPassWord)) {
                                setPwdSuccess = true;
                            } else {
                                setPwdSuccess = false;
                            }
                        } else {
                            setPwdSuccess = true;
                        }
                        // Attempts left are derived from stepInt; for example, on the first try
                        // stepInt is 1 and timesLeft is 2.
                        onTestFinish(setPwdSuccess, totalTestTime - stepInt);
                        // Returning here keeps unlock input out of the set-mode switch below.
                        return;
                    }

                    switch (stepInt) {
                        case 1:
                            // First entry: its digits are appended to firstNumPassWord, the boxes
                            // are cleared and the user is asked to type it again.
                            for (int i = 0; i < 4; i++) {
                                firstNumPassWord += editTexts[i].getText().toString();
                            }
                            for (EditText temp : editTexts) {
                                temp.setText("");
                            }
                            editTexts[0].requestFocus();
                            editTexts[3].setEnabled(false);
                            editTexts[0].setEnabled(true);
                            text.setText("请再次输入密码");
                            break;
                        case 2:
                            for (int i = 0; i < 4; i++) {
                                secondNumPassWord += editTexts[i].getText().toString();
                            }
                            // A matching confirmation saves the password and closes with success.
                            // A mismatch clears both strings and every box and sets stepInt back
                            // to 0, so the next entry counts as a new first entry.
                            if (firstNumPassWord.equals(secondNumPassWord)) {
                                text.setText("密码设置成功");
                                // The last box is disabled so no more input arrives while the
                                // fragment finishes.
                                editTexts[3].setEnabled(false);

                                setPwdSuccess = true;
                                /**
                                 * 设置密码成功，保存数字密码到shareperference
                                 */
                                SharedPreferences pwdSetShare = context.getSharedPreferences(
                                        ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(),
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pwdSetShare.edit();
                                editor.putString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD, firstNumPassWord);
                                editor.commit();
                                setResultOfActivity(resquest, isSetPsd, true, false);

                            } else {
                                text.setText("输入4位密码");
                                firstNumPassWord = "";
                                secondNumPassWord = "";
                                Toast.makeText(context, "两次输入的密码不正确,请重新输入！", Toast.LENGTH_LONG).show();
                                for (EditText temp : editTexts) {
                                    temp.setText("");
                                }
                                editTexts[0].requestFocus();
                                // Box 3 is disabled and box 0 reopened so typing starts again from
                                // the left.
                                editTexts[3].setEnabled(false);
                                editTexts[0].setEnabled(true);
                                stepInt = 0;
                            }

                            break;

                        // No other step count triggers any action.
                        default:
                            break;
                    }
                }
            }
        });
    }
    
    /**
	 * Finish the fragment unless the action is cancelled, then report the result.
	 * @param whoResuest the request code (not used here).
	 * @param isSetPassword true when setting a password, false when unlocking.
	 * @param isSuccess true is success ,false is failure.
	 * @param isCancle true is cancle the action, false is accept the actions.
	 */
	private void setResultOfActivity(int whoResuest, boolean isSetPassword, boolean isSuccess,boolean isCancle){
		
	    // A cancelled action leaves the fragment in place; finished or failed actions pop it
	    // first. In both cases the callback below is still notified.
	    if(!isCancle){
	        finishFragment();
	    }
		
		// Reports the mode, the outcome and the cancel flag to the ISafe that created this
		// fragment.
		iSafe.onSafeFinished(isSetPassword, isSuccess, isCancle);
	}
	
	/**
	 * The title bar's left button is handled the same way as a cancel, and returning true consumes
	 * the click.
	 */
	@Override
	public boolean OnLeftClick(View view) {
		setResultOfActivity(resquest, isSetPsd, false, true);
		return true;
	}

	/**
	 * The right title button has no action on this screen.
	 */
	@Override
	public void OnRightClick(View view) {
		
	}
}
