/*
 * Hosts a title bar and three fragment containers (left, right and a "next" pane), and is the
 * IBase that child fragments use to swap content, style the title and go back. Each AddFragment
 * call runs one replace transaction on the activity's support FragmentManager, and the
 * AddFragMentType decides which containers are shown or hidden. Title clicks and activity results
 * go to the ITitle given through SetTitleClick, so it must be set before either happens. The first
 * fragment and the title style are stored by setters before the view exists and are applied in
 * onCreateView.
 */
package com.bradenia.android.ihome.ui.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.ResultFragment;
import com.bradenia.android.ihome.ui.util.CallMenu;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends ResultFragment implements View.OnClickListener,IBase {
	/**
	 * Static, so every instance shares these two fields. The constructor overwrites them, and
	 * onDestroy sets both to null for all instances.
	 */
	public static CallMenu callMenu ;
    public static PollInfoFromGateWayTask.ArchivesIcon archivesIcon ;
    AddFragMentType firstAddFragMentType;
    
    /**
     * The last AbstractFragment passed to AddFragment. It receives back-key events when the next
     * pane is hidden, and a non-AbstractFragment leaves it unchanged.
     */
    AbstractFragment currentFragment;
    Fragment firstFragment;
	private View rootView;
	private FrameLayout frameContainLeft;
	private FrameLayout frameContainRight;
	private FrameLayout frameNext;
	private Button leftButton;
	private Button rightButton;
	private TextView mtitle;
	private TextView leftTextView;
	private TextView rightTextView;
	private ITitle iTitle;
	/**
	 * Zero backgrounds and empty strings hide the matching title views when applied by
	 * SetTitleStyle.
	 */
	private int leftBg = 0,rightBg = 0;
	private String leftString = "",rightString = "", mtitleString = "";
	/**
	 * Always false except during the boolean-flag AddFragment overload, which sets it for one
	 * call.
	 */
	private boolean isAllowStateLoss;
	/**
	 * Does nothing when the back stack changes. setRightFragment removes it before adding it so it
	 * is registered at most once, and onDestroy removes it.
	 */
	private final FragmentManager.OnBackStackChangedListener backStackListener =
			new FragmentManager.OnBackStackChangedListener() {
				
				@Override
				public void onBackStackChanged() {
				}
			};
	int idss = 1;
	/**
	 * left replaces the left pane and shows the right one; right replaces the right pane; center
	 * hides the right pane and fills the left; next hides the left pane and shows the next pane;
	 * nextCenter also hides the right pane.
	 */
	public static enum AddFragMentType{left,right,center,next,nextCenter}
	public enum UpdateType{updateSceanrio,updateDevice,updateVdevice,updateRoom}
    private Class launcherClass;

	public BaseFragment(){
	}

	/**
	 * Writes the static fields, so the most recently constructed instance decides them for all.
	 */
	public BaseFragment(CallMenu callmenu, PollInfoFromGateWayTask.ArchivesIcon archivesicon,Class Launcher){
		this.callMenu = callmenu;
		this.archivesIcon = archivesicon;
		this.launcherClass = Launcher;
	}

	/**
	 * Read only in onCreateView, so it must be called before the view is created.
	 */
	public void setFirstFragment(Fragment fragment,AddFragMentType addFragMentType){
		this.firstAddFragMentType = addFragMentType;
		this.firstFragment = fragment;
	}

	public void setFirstFragmentStyle(int leftBg, String leftString, int rightBg, String rightString,
                                      String mtitleString){
		this.leftBg = leftBg;
		this.rightBg = rightBg;
		this.leftString = leftString;
		this.rightString = rightString;
		this.mtitleString = mtitleString;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, null);
		frameContainLeft = (FrameLayout) rootView.findViewById(R.id.frame_contain_left);
		frameContainRight = (FrameLayout) rootView.findViewById(R.id.frame_contain_right);
		frameNext = (FrameLayout) rootView.findViewById(R.id.frame_contain_next);
		frameNext.setVisibility(View.GONE);
		leftButton = (Button) rootView.findViewById(R.id.btnLeft);
		rightButton = (Button) rootView.findViewById(R.id.btnRight);
		leftTextView = (TextView) rootView.findViewById(R.id.btnLeftTv);
		rightTextView = (TextView) rootView.findViewById(R.id.btnRightTv);
		leftTextView.setOnClickListener(BaseFragment.this);
		rightTextView.setOnClickListener(BaseFragment.this);
		leftButton.setOnClickListener(BaseFragment.this);
		rightButton.setOnClickListener(BaseFragment.this);
		mtitle = (TextView) rootView.findViewById(R.id.mtitle);

		// First resets the panes (next hidden, left and right shown), then adds the first fragment
		// without a back-stack entry and applies the stored title style.
		if(firstFragment!=null){
			PopBackStack(AddFragMentType.nextCenter);
			AddFragment(firstFragment, firstAddFragMentType, false,null);
			SetTitleStyle(leftBg, leftString,rightBg, rightString, mtitleString);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// getActivity is null once detached, and then the listener removal is skipped.
		if(getActivity()!=null)
			getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
		archivesIcon = null;
		callMenu = null;
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Forwards to the title handler first, then to the superclass.
		this.iTitle.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
		this.iTitle.onActivityResult(requestCode, resultCode, data);
		return super.onFragmentResult(requestCode, resultCode, data);
	}

	/**
	 * A null backString names the back-stack entry after fragment.toString(). Any non-null value
	 * gives an empty name, so its text is never used.
	 */
	public void setRightFragment(Fragment fragmentAdded,boolean isAddToBack, String backString){
		frameContainRight.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.replace(R.id.frame_contain_right,fragmentAdded);
		if(isAddToBack){
			//addToBackStack的参数可以用于找到fragment，暂时没有用到，暂时不用
			if(backString==null)
			     transaction.addToBackStack(fragmentAdded.toString());
			else
			     transaction.addToBackStack(new String(""));
		}
		getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
		getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
		// commit() throws once the activity has saved its state; commitAllowingStateLoss() goes
		// ahead and may lose this change on restore.
		if(isAllowStateLoss)
		   transaction.commitAllowingStateLoss();
		else
		   transaction.commit();
	}
	/**
	 * 主页面左侧
	 * */
	public void setLeftFragment(Fragment fragmentAdded,boolean isAddToBack){
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.replace(R.id.frame_contain_left,fragmentAdded);
		if(isAddToBack)
			transaction.addToBackStack(fragmentAdded.toString());
		if(isAllowStateLoss)
		   transaction.commitAllowingStateLoss();
		else
		   transaction.commit();
	}
	/**
	 * 主页面中间
	 * */
	public void setCenterFragment(Fragment fragmentAdded,boolean isAddToBack){
		// Center content lives in the left container, with the right pane hidden.
		frameContainRight.setVisibility(View.GONE);
		setLeftFragment(fragmentAdded, isAddToBack);
	}
	private void setNextFragment(Fragment fragmentAdded,boolean isAddToBack){
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.replace(R.id.frame_contain_next,fragmentAdded);
		if(isAddToBack)
			transaction.addToBackStack(fragmentAdded.toString());
		if(isAllowStateLoss)
		   transaction.commitAllowingStateLoss();
		else
		   transaction.commit();
	}
	@Override
	public void onClick(View v) {
		// Both left views ask the title handler, and only a true answer pops one back-stack entry.
		// Both right views only forward the click.
		if(v.getId()==leftButton.getId())
		{
	       if(iTitle.OnLeftClick(v))
	       {
	    	   FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	    	   fragmentManager.popBackStack();
	       }
		}
		else if(v.getId()==rightButton.getId())
		{
			iTitle.OnRightClick(v);
		}
		else if(v.getId()==rightTextView.getId())
		{
			iTitle.OnRightClick(v);
		}
		else if(v.getId()==leftTextView.getId())
		{
	       if(iTitle.OnLeftClick(v))
	       {
	    	   FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	    	   fragmentManager.popBackStack();
	       }
		}
	}
	@Override
	public void AddFragment(Fragment fragment, AddFragMentType addFragMentType,
			boolean isAddToBack, String backString) {
	   try{
		  if(fragment instanceof AbstractFragment)
			   currentFragment = (AbstractFragment)fragment;
	   }catch(Exception e)
	   {
		   e.printStackTrace();
	   }
       switch(addFragMentType)
       {
          // Shows the right pane again, undoing a hide made by an earlier center or next call.
          case left:
        	  setLeftFragment(fragment, isAddToBack);
		      frameContainRight.setVisibility(View.VISIBLE);
        	  break;
          case right:
        	  setRightFragment(fragment, isAddToBack,backString);
        	  break;
          case center:
        	  setCenterFragment(fragment, isAddToBack);
        	  break;
          // The right pane keeps its current visibility here. nextCenter below hides it as well.
          case next:
        	  setVisable(AddFragMentType.left, View.GONE);
        	  setVisable(AddFragMentType.next, View.VISIBLE);
        	  setNextFragment(fragment, isAddToBack);
        	  break;
          case nextCenter:
        	  setVisable(AddFragMentType.left, View.GONE);
        	  setVisable(AddFragMentType.right, View.GONE);
        	  setVisable(AddFragMentType.next, View.VISIBLE);
        	  setNextFragment(fragment, isAddToBack);
        	  break;
       }
	}
	/**
	 * Both panes are replaced in a single transaction, so one back-stack pop undoes both.
	 */
	@Override
	public void AddFragment(Fragment leftfragment,Fragment rightfragment, boolean isAddToBack){
		try{
			  if(leftfragment instanceof AbstractFragment)
				   currentFragment = (AbstractFragment)leftfragment;
		   }catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		frameContainRight.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.replace(R.id.frame_contain_left,leftfragment);
		transaction.replace(R.id.frame_contain_right,rightfragment);
		if(isAddToBack)
			transaction.addToBackStack(leftfragment.toString());
		if(isAllowStateLoss)
		   transaction.commitAllowingStateLoss();
		else
		   transaction.commit();
	}
	@Override
	public void AddFragment(Fragment fragment, AddFragMentType addFragMentType,
			boolean isAddToBack) {
		AddFragment(fragment, addFragMentType,
				isAddToBack,null);
	}
	/**
	 * Sets the flag just for this call and then restores it. The commit inside reads the flag
	 * synchronously, so only this call is affected.
	 */
	@Override
	public void AddFragment(Fragment fragment, AddFragMentType addFragMentType,
			boolean isAddToBack, boolean isAllowStateLoss) {
		boolean previousAllowStateLoss = this.isAllowStateLoss;
		this.isAllowStateLoss = isAllowStateLoss;
		AddFragment(fragment, addFragMentType,
				isAddToBack,null);
		this.isAllowStateLoss = previousAllowStateLoss;
	}
	/**
	 * Returns true when the back press was handled. While the next pane is not GONE, back only
	 * hides it and shows the left and right panes, with no pop. Otherwise the current child
	 * decides, and the result is false when there is none.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isContinue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& frameNext != null
				&& frameNext.getVisibility() != View.GONE) {
			PopBackStack(AddFragMentType.next);
			isContinue = true;
		}
		else if(currentFragment!=null)
		{
			try{
			   isContinue = currentFragment.onKeyDown(keyCode, event);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return isContinue;
	}
	@Override
	public void SetTitleStyle(int leftBg, String leftString, int rightBg,String rightString,String mTitle) {
			    //左边按钮的更改
			    if(leftBg!=0)
			    {
			    	leftButton.setVisibility(View.VISIBLE);
			    	leftButton.setBackgroundResource(leftBg);
			    }
			    else
			    {
			    	leftButton.setBackgroundColor(Color.parseColor("#00000000"));
			    	leftButton.setVisibility(View.GONE);
			    }
			    if(!leftString.equals(""))
			    {
			    	leftTextView.setVisibility(View.VISIBLE);
			    	leftTextView.setText(leftString);
			    }
			    else
			    {
			    	leftTextView.setVisibility(View.GONE);
			    }
				//右边按钮的更改
			    if(rightBg!=0)
			    {
			    	rightButton.setVisibility(View.VISIBLE);
			    	rightButton.setBackgroundResource(rightBg);
			    }
			    else
			    {
			    	rightButton.setBackgroundColor(Color.parseColor("#00000000"));
			    	rightButton.setVisibility(View.GONE);
			    }
			    if(!rightString.equals(""))
			    {
			    	rightTextView.setVisibility(View.VISIBLE);
			    	rightTextView.setText(rightString);
			    }
			    else
			    {
			    	rightTextView.setVisibility(View.GONE);
			    }
			    mtitle.setText(mTitle);
	}
	@Override
	public void SetTitleClick(ITitle iTitle) {
		this.iTitle = iTitle;
	}

	/**
	 * Always shows the "already deleted" toast for the given kind. It removes the object from
	 * ArchivesInfo only when curObject has the expected class; a device is removed through a
	 * one-element list holding its aid.
	 */
	public static void deleteCurObject(Context context,UpdateType updateType,Object curObject)
	{
		switch(updateType)
		{
		  case updateSceanrio:
			  Toast.makeText(context, "此情景模式已被删除，无法完成此操作！",
					  Toast.LENGTH_SHORT).show();
			  if(curObject instanceof Scenario)
				  ArchivesInfo.deleteScenario((Scenario)curObject);
			  break;
		  case updateDevice:
			  Toast.makeText(context, "此设备已被删除，无法完成此操作！",
					  Toast.LENGTH_SHORT).show();
			  if(curObject instanceof DeviceInfo)
			  {
			      DeviceInfo deviceInfo =(DeviceInfo)curObject;
			      List<Long> aids = new LinkedList<Long>();
			      aids.add(deviceInfo.getAid());
				  ArchivesInfo.delDevice(aids);
		      }
			  break;
		  case updateVdevice:
			  Toast.makeText(context, "此虚拟设备已被删除，无法完成此操作！",
					  Toast.LENGTH_SHORT).show();
			  if(curObject instanceof VdeviceInfo)
				  ArchivesInfo.delOneVdevice((VdeviceInfo)curObject);
			  break;
		  case updateRoom:
			  Toast.makeText(context, "此房间已被删除，无法完成此操作！",
					  Toast.LENGTH_SHORT).show();
			  if(curObject instanceof RoomInfo)
				  ArchivesInfo.delRoom((RoomInfo)curObject);
			  break;
		}
	}
	/**
	 * 控制左侧和右侧的显隐匿
	 * */
	@Override
	public void setVisable(AddFragMentType addFragmentType,int visable)
	{
		// center maps to the left container because center content is placed there. next and
		// nextCenter both map to the next pane.
		switch(addFragmentType)
		{
	    case left:
	    	frameContainLeft.setVisibility(visable);
	    	break;
	    case right:
	    	frameContainRight.setVisibility(visable);
	    	break;
	    case center:
	    	frameContainLeft.setVisibility(visable);
	    	break;
	    case next:
	    case nextCenter:
	    	frameNext.setVisibility(visable);
	    	break;
		}
	}
	@Override
	public void PopBackStack() {
		// Pops the activity's back stack; popBackStack runs asynchronously. Exceptions are printed
		// and swallowed.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		try{
		    fragmentManager.popBackStack();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void PopBackStack(AddFragMentType addFragMentType) {
		// For next and nextCenter this only switches visibility back to the left and right panes:
		// nothing is popped, and the next pane's fragment stays in its hidden container. Every
		// other type pops one entry.
		switch(addFragMentType)
		{
		   case next:
		   case nextCenter:
			   setVisable(AddFragMentType.next, View.GONE);
			   setVisable(AddFragMentType.left, View.VISIBLE);
			   setVisable(AddFragMentType.right, View.VISIBLE);
			   break;
		   default:
			   PopBackStack();
		}
	}
	@Override
	public void ReMoveEditFragment() {

	}

	@Override
	public Class getLoginClass() {
		// Null when the no-argument constructor was used.
		return launcherClass;
	}

}
