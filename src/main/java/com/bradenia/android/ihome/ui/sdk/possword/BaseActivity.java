/*
 * Base activity for the password screens. It builds a custom action bar with optional text and
 * image buttons on each side and forwards their clicks to an IOnTitleClick callback. It hides the
 * soft keyboard on touches that reach the activity, and offers a helper that tells the user an
 * item is gone and drops it from the local archive. setLeftText has to be called before
 * restoreActionBar, setOnclick before any title tap, and setRightBtnClikable has an effect only
 * after restoreActionBar has looked up the views.
 */
package com.bradenia.android.ihome.ui.sdk.possword;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.R;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.LinkedList;
import java.util.List;

/**
 * 密码界面的基类
 */
public class BaseActivity extends FragmentActivity{
	/**
	 * Set by restoreActionBar; stays null until that runs, which setRightBtnClikable checks for.
	 */
	TextView textViewRight;
	TextView tvTitle;
	ActionBar actionBar;
	/**
	 * Read by restoreActionBar, so it must be set before that call; a null value is treated as
	 * non-empty.
	 */
	String leftText;
	/**
	 * Receives every title click; it must be set before any visible title view is tapped, because
	 * the listeners call it without a null check.
	 */
	IOnTitleClick iOnTitleClick;
	ImageButton rightImageButton;
	
	public void setLeftText(String leftText){
		this.leftText = leftText;
	}
	
	/**
	 * An empty rightText hides the right text view, and a resource id of 0 hides the matching
	 * image button; the heading the user sees is centerTitle in the custom view.
	 */
	public void restoreActionBar(String titleString,String centerTitle,
			int leftImageRes, int rightImageRes, String rightText) {


        actionBar = getActionBar(); 
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        Resources resourse = getBaseContext().getResources();
        Drawable top_bg = resourse.getDrawable(R.drawable.titlecolor_shape);
        actionBar.setBackgroundDrawable(top_bg);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
 
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// Inflated against a throwaway RelativeLayout with attach set to false, so the layout's
		// own params are resolved without adding it to any parent.
		View viewTitleBar = getLayoutInflater().inflate(R.layout.action_bar_title,
				new RelativeLayout(getApplicationContext()), false);
		actionBar.setCustomView(viewTitleBar, layout);

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        tvTitle = (TextView) this.getActionBar().getCustomView()
                .findViewById(R.id.mtitle);

        actionBar.setTitle(titleString);
        tvTitle.setText(centerTitle);
        textViewRight = (TextView)findViewById(R.id.title_right_textView);
        textViewRight.setText(rightText);
		TextView textViewLeft = (TextView) findViewById(R.id.title_left_textView);
		textViewLeft.setText(leftText);
		// "".equals tolerates null, so a null rightText leaves the view shown with a listener.
		if(!"".equals(rightText)){
			textViewRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					iOnTitleClick.OnRightClick(arg0);
				}
			});
		}else{
			textViewRight.setVisibility(View.GONE);
		}
		if(!"".equals(leftText)){
			textViewLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				iOnTitleClick.OnLeftClick(arg0);
			}
		});	
		}else{
			textViewLeft.setVisibility(View.GONE);
		}
		ImageButton leftImageButton = (ImageButton) findViewById(R.id.title_left_btn);
		// Both left views report through OnLeftClick, so the callback can tell the text from the
		// image only by the view passed in.
		if(leftImageRes != 0){
			leftImageButton.setImageResource(leftImageRes);
			leftImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					iOnTitleClick.OnLeftClick(arg0);
				}
			});
		}else{
			leftImageButton.setVisibility(View.GONE);
		}
		 rightImageButton = (ImageButton) findViewById(R.id.title_right_btn);
		if(rightImageRes != 0){
			rightImageButton.setImageResource(rightImageRes);
			rightImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					iOnTitleClick.OnRightClick(arg0);
				}
			});
		}else{
			rightImageButton.setVisibility(View.GONE);
		}
		
    }

	/**
	 * 设置这个参数。接口，监听左边，右边按钮的事件 <br>
	 * @param iOnTitleClick
	 */
	public void setOnclick(IOnTitleClick iOnTitleClick){
		this.iOnTitleClick = iOnTitleClick;
	}

	/**
	 * 设置文本按钮是否能被点击<br>
	 * @param isRightBtnClickable
	 */
	public void setRightBtnClikable(boolean isRightBtnClickable) {

		// A disabled button is dimmed to 38% opacity as well as made unclickable; enabling it
		// restores full opacity.
		if(rightImageButton != null){
			if(isRightBtnClickable){
				rightImageButton.setAlpha(1);
			}else{
				rightImageButton.setAlpha((float) 0.38);
			}
			rightImageButton.setClickable(isRightBtnClickable);
		}

		if(textViewRight != null){
			if(isRightBtnClickable){
				textViewRight.setAlpha(1);
			}else{
				textViewRight.setAlpha((float) 0.38);
			}
			textViewRight.setClickable(isRightBtnClickable);
		}
	}

	/**
	 * 作用：获取点击事件。隐藏输入框<br>
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the soft keyboard for touches that reach the activity, then keeps the normal touch
		// handling.
		DetailStaticInfo.hideInputbord(event,BaseActivity.this);
		return super.onTouchEvent(event);
	}

	/**
	 *删除当前的对象
	 * @param updateType
	 * @param curObject
	 */
	protected void deleteCurObject(UpdateType updateType, Object curObject){

		// Each case shows its toast whether or not curObject has the matching type, and removes
		// the archive entry only when it does; a mismatched object just produces the message.
		switch (updateType){
			case updateSceanrio:
				Toast.makeText(getApplicationContext(),"此情景模式已被删除，无法完成此操作！",Toast.LENGTH_SHORT).show();
				if(curObject instanceof Scenario){
					ArchivesInfo.deleteScenario((Scenario) curObject);
				}
				break;
			case updateDevice:
				Toast.makeText(getApplicationContext(),"此设备已被删除，无法完成此操作！",Toast.LENGTH_SHORT).show();
				if(curObject instanceof DeviceInfo){
					DeviceInfo deviceInfo = (DeviceInfo) curObject;
					// delDevice takes a list of ids, so the single device's aid is wrapped in a
					// one-element list.
					List<Long> aids = new LinkedList<Long>();
					aids.add(deviceInfo.getAid());
					ArchivesInfo.delDevice(aids);
				}
				break;
			case updateVdevice:
				Toast.makeText(getApplicationContext(),"此虚拟设备已被删除，无法完成此操作！",Toast.LENGTH_SHORT).show();
				if(curObject instanceof VdeviceInfo){
					ArchivesInfo.delOneVdevice((VdeviceInfo) curObject);
				}
				break;
			case updateRoom:
				Toast.makeText(getApplicationContext(),"此房间已被删除，无法完成此操作！",Toast.LENGTH_SHORT).show();
				if(curObject instanceof RoomInfo){
					ArchivesInfo.delRoom((RoomInfo) curObject);
				}
				break;

			default:
				break;
		}

	}


	/**
	 *结束当前页面
	 * @param activity
	 */
	protected void finishCurActivity(Activity activity){
        // Finishes the activity passed in, which need not be this one.
        activity.finish();
	}

	/**
	 * 设备，房间和场景模块
	 */
	public enum UpdateType{
		updateSceanrio,updateDevice, updateVdevice, updateRoom
	}

	public interface IOnTitleClick {
		public void OnLeftClick(View view);
		public void OnRightClick(View view);
	}


}
