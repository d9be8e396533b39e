/*
 * Lays out a device list as ViewPager pages of up to six device tiles each, and passes taps and
 * long presses on a tile to a DevCallBack. getCount derives the page count and stores it in page.
 * initData reads page to rebuild every page view, and instantiateItem calls initData on each
 * request before returning the view at the asked position. notifyDataSetChanged and
 * getItemPosition share mChildCount so that, after a data change, the pager drops its current
 * pages and asks for them again.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class ManagerDevicePageAdapter extends PagerAdapter {

	private List<DeviceInfo> list;
	private Context mContext;
	private List<View> viewList;
	/**
	 * Page count cached by getCount; initData reads it, so getCount must have run before any page
	 * is built.
	 */
	private int page;
	/**
	 * How many of the next getItemPosition calls should report POSITION_NONE after
	 * notifyDataSetChanged.
	 */
	private int mChildCount = 0;
	private DevCallBack mCallBack;
	private RoomInfo roomInfo;
	
	public interface DevCallBack {
		public void onDevClick(DeviceInfo deviceInfo);
		public void onDevLongClick(DeviceInfo deviceInfo);
	}
	
	/**
	 * Rebuilds all pages from scratch, page i covering list indices i*6 to i*6+5; with 13 devices,
	 * page 2 holds only index 12. Tiles are added to the first row layout.
	 */
	private void initData() {
		if(viewList != null) {
			viewList.clear();
		}
		
		for(int i=0; i<page; i++) {
			LinearLayout layoutContainer = new LinearLayout(mContext);
			layoutContainer.setOrientation(LinearLayout.VERTICAL);
			LinearLayout layout1st = new LinearLayout(mContext);
			LinearLayout layout2nd = new LinearLayout(mContext);
			layoutContainer.addView(layout1st);
			layoutContainer.addView(layout2nd);
			int iCount = 0;
			
			for(int j=i*6; ((j<i*6+6) && (j<list.size())); j++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.devman_device_info_item_tv, null);

				ImageView imageView = (ImageView) view.findViewById(R.id.image_device_logo);
				TextView textView = (TextView) view.findViewById(R.id.text_device_name);
				DeviceInfo deviceInfo = list.get(j);
				// A non-zero category uses the device's own default icon when joined and its
				// failed icon otherwise; category 0 falls back to the d_failed drawable whatever
				// the join state.
				if((deviceInfo.getCategory() != 0L) && (deviceInfo.isJoined() == true)){
					imageView.setBackground(deviceInfo.getIconDefault());
				}else if((deviceInfo.getCategory() != 0L) && (deviceInfo.isJoined() == false)) {
					imageView.setBackground(deviceInfo.getIconFailed());
				}else {
					imageView.setBackground(mContext.getResources().getDrawable(R.drawable.d_failed));
				}
				textView.setText(list.get(j).getName());

				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(125, 125);
				lps.leftMargin = 30;
				lps.topMargin = 20;

				// The captured index is looked up in the list field at click time, so after
				// setDataList the callback gets the item from the new list.
				final int curIndex = j;

				//点击事件
				view.setFocusable(true);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mCallBack.onDevClick(list.get(curIndex));
					}
				});
				
				//长按事件
				view.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						
						mCallBack.onDevLongClick(list.get(curIndex));
						
						// Returning true consumes the long press, so no click is delivered for the
						// same touch.
						return true;
					}
				});
				
				layout1st.addView(view, lps);
				iCount++;
			}
			
			viewList.add(layoutContainer);
		}
	}

	public ManagerDevicePageAdapter(List<DeviceInfo> mlist, RoomInfo roomInfo, Context context, DevCallBack mCallback) {

		list = mlist;
		this.roomInfo = roomInfo;
		mContext = context;
		mCallBack = mCallback;
		viewList = new ArrayList<View>();
	}
	
	public RoomInfo getRoomInfo() {
		return roomInfo;
	}
	
	public void setRoomInfo(RoomInfo mRoomInfo) {
		roomInfo = mRoomInfo;
	}
	
	/**
	 * Only swaps the reference; pages already built keep the old data until instantiateItem runs
	 * again.
	 */
	public void setDataList(List<DeviceInfo> mlist) {
		list = mlist;
	}

	@Override
	public int getCount() {
		
		// Ceiling division by six: 12 devices give 2 pages, 13 give 3, and an empty list gives 0.
		int len = list.size()/6;
		if(list.size()%6 == 0) {
			page = len;
		} else {
			page = len + 1;
		}

		return page;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// Each call builds every page view anew and then picks one, so the view returned is never
		// one handed out by an earlier call.
		initData();
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {    
        // Stores the page count so that the same number of following getItemPosition calls return
        // POSITION_NONE and each page is recreated.
        mChildCount = getCount();    
        super.notifyDataSetChanged();    
    }
	
	@Override    
  	public int getItemPosition(Object object) {    
         if (mChildCount > 0) {    
            mChildCount --;    
            // POSITION_NONE makes the ViewPager destroy this page and call instantiateItem for it
            // again.
            return POSITION_NONE;    
        }    
  
        return super.getItemPosition(object);    
    }

}
