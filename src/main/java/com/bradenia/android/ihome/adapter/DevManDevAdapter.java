/*
 * Pages a device list into a ViewPager, with up to 12 tiles per page in two rows of six, and
 * passes clicks and long clicks on a tile to the DevCallBack. getCount works out the page count
 * and stores it in page. initData then uses page to rebuild every page view from list each time
 * instantiateItem asks for one. notifyDataSetChanged and getItemPosition together make the pager
 * drop and recreate its pages after the data changes.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DevManDevAdapter extends PagerAdapter{
	private List<DeviceInfo> list;        					//数据链表
	private Context mContext;
	private DevCallBack mCallBack;
	private List<View> viewList;
	/**
	 * Only getCount sets page, so instantiateItem relies on the pager having called getCount
	 * first. mChildCount counts how many more pages are still to be reported as changed.
	 */
	private int page, mChildCount = 0;
	
	
	public interface DevCallBack{
		public void  onDevClick(DeviceInfo devInfo);
		public void  onDevLongClick(DeviceInfo devInfo);
	}
	
	
	/**
	 * 构造函数
	 * @param mlist 传入的数据链表
	 * @param context 调用的上下文环境
	 * @param mCallback 回调接口
	 */
	public DevManDevAdapter(List<DeviceInfo> mlist, Context context, DevCallBack mCallback)
	{
		list = mlist;
		mContext = context;
		mCallBack = mCallback;
		viewList = new ArrayList<View>();
	}
	
	/**
	 * Rebuilds all pages at once. Page i takes items i*12 up to i*12+11, putting the first six in
	 * the top row and the rest in the bottom row. With 13 devices, page 0 gets indexes 0 to 11 and
	 * page 1 gets index 12 alone in its top row.
	 */
	private void initData(){
		if(viewList != null){
			viewList.clear();
		}
		for(int i=0; i<page; i++){
			LinearLayout layoutContainer = new LinearLayout(mContext);
			layoutContainer.setOrientation(LinearLayout.VERTICAL);
			LinearLayout layout1st;
			LinearLayout layout2nd;            		//每页最多显示12张图片，所以分两行显示
			//定义数据结构
			layout1st = new LinearLayout(mContext);
			layout2nd = new LinearLayout(mContext);
			
			layoutContainer.addView(layout1st);
			layoutContainer.addView(layout2nd);
			
			int iCount = 0;
			for(int j = i*12; (j<i*12 + 12) && (j < list.size()); j++ )
			{
				View view = LayoutInflater.from(mContext).inflate(R.layout.device_info_item_tv, null);
				ImageView imageView = (ImageView)view.findViewById(R.id.image_device_logo);
				TextView textView = (TextView)view.findViewById(R.id.text_device_name);
				imageView.setBackground(list.get(j).getIconDefault());
				//叶子节点显示名称
				textView.setText(list.get(j).getName());
				
				//设置对应的布局样式
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(100, 150);
				lps.leftMargin = 60;
				// The listeners read the list field when they fire, so after setDataList the same
				// index points into the new list.
				final int curIndex = j;						//当前数据的索引
				view.setFocusable(true);
				//点击按钮
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mCallBack.onDevClick(list.get(curIndex));
					}
				});
				//长按按钮
				view.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						mCallBack.onDevLongClick(list.get(curIndex));
						return true;
					}
				});
				//获得焦点变化按钮动画
				view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Gaining focus plays the scale animation, and setFillAfter keeps its end
						// state. Losing focus clears the animation so the tile returns to normal
						// size.
						if(hasFocus){
							Animation animationselect = AnimationUtils.loadAnimation(mContext, R.anim.image_scale_tv);
				        	animationselect.setFillAfter(true);
				        	v.startAnimation(animationselect);
						}else{
							v.clearAnimation();
						}
						
					}
				});
				
				if(iCount < 6){				//上面一行6个
					layout1st.addView(view, lps);
				}
				else{						//其余的放在下面一行
					layout2nd.addView(view, lps);
				}
				iCount++;
			}
			viewList.add(layoutContainer);
		}
	}
	
	
	/**
	 * 更新list数据
	 * @param mlist 新的数据链表
	 */
	public void setDataList(List<DeviceInfo> mlist){
		list = mlist;
	}
	
	@Override
	public int getCount() {
		// Rounds the page count up: 24 items give 2 pages, 25 give 3 and an empty list gives 0.
		int len = list.size() / 12;
		if(list.size() % 12 == 0){
			page = len;
		}else{
			page = len + 1;
		}
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) { 
        ((ViewPager)container).removeView((View)object); 
    } 
	
	@Override  
    public Object instantiateItem(ViewGroup container, int position) { 
        initData();
        View view = viewList.get(position); 
        container.addView(view);
        return view; 
    } 

	public void notifyDataSetChanged() { 
        // Stores the current page count so that the next that many getItemPosition calls return
        // POSITION_NONE. This makes the pager destroy each page and instantiate it again with
        // fresh views.
        mChildCount = getCount();
        Log.v("skzh", "list size ======" + list.size());
        super.notifyDataSetChanged(); 
    } 

    public int getItemPosition(Object object) { 
        if (mChildCount > 0) { 
            mChildCount --; 
            return POSITION_NONE; 
        } 
        return super.getItemPosition(object); 
    } 
}
