/*
 * Pages a room's devices into a ViewPager, with up to 12 tiles per page in two rows of six, and
 * passes clicks and long clicks to the DevCallBack. An extra "add device" tile with id -100 goes
 * at the end. getCount counts that tile in advance and stores the page count in page. initData
 * then appends the tile to the list if it is absent and rebuilds all pages whenever
 * instantiateItem asks for one. notifyDataSetChanged with getItemPosition makes the pager recreate
 * its pages after changes, and the RoomInfo is only held for the caller through its getter and
 * setter.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DevicePageAdapter extends PagerAdapter{
	private List<VdeviceInfo> list;        					//数据链表
	private Context mContext;
	private DevCallBack mCallBack;
	private List<View> viewList;
	private RoomInfo roomInfo;
	private int page, mChildCount = 0;
	
	
	public interface DevCallBack{
		public void  onDevClick(VdeviceInfo devInfo);
		public void  onDevLongClick(VdeviceInfo devInfo);
	}
	
	
	/**
	 * 构造函数
	 * @param mlist 传入的数据链表
	 * @param context 调用的上下文环境
	 * @param mCallback 回调接口
	 */
	public DevicePageAdapter(List<VdeviceInfo> mlist, RoomInfo roomInfo, Context context, DevCallBack mCallback)
	{
		list = mlist;
		this.roomInfo = roomInfo;
		mContext = context;
		mCallBack = mCallback;
		viewList = new ArrayList<View>();
	}
	
	/**
	 * The tile is added to the list object that was passed in, so the caller's list grows by one.
	 * onDevClick also receives this tile, which can be told apart by its id of -100.
	 */
	private void initData(){
		//若链表中还没有“添加设备”图标（id为-100），则在末尾添加
		if(!hasAddTile()){
			VdeviceInfo addIcon = new VdeviceInfo("添加设备", "", mContext.getResources().getDrawable(R.drawable.add));
			addIcon.setId(-100);
			list.add(addIcon);
		}
		
		if(viewList != null){
			viewList.clear();
		}
		for(int i=0; i<page; i++){
			LinearLayout layoutContainer = new LinearLayout(mContext);
			layoutContainer.setOrientation(LinearLayout.VERTICAL);
			LinearLayout layout1st;
			LinearLayout layout2nd;
			//定义数据结构
			layout1st = new LinearLayout(mContext);
			layout2nd = new LinearLayout(mContext);
			
			layoutContainer.addView(layout1st);
			layoutContainer.addView(layout2nd);
			
			int iCount = 0;
			// Same split as the other pages: page i holds items i*12 to i*12+11, with the first
			// six in the top row.
			for(int j = i*12; (j<i*12 + 12) && (j < list.size()); j++ )
			{
				
				View view = LayoutInflater.from(mContext).inflate(R.layout.device_info_item_tv, null);
				ImageView imageView = (ImageView)view.findViewById(R.id.image_device_logo);
				TextView textView = (TextView)view.findViewById(R.id.text_device_name);
				imageView.setBackground(list.get(j).getIconDefault());
				//叶子节点显示名称
				textView.setText(list.get(j).getName());
				
				//设置对应的布局样式
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(125, 125);
				lps.leftMargin = 50;
				lps.topMargin = 20;
				// The listeners read the list field when they fire, so after setDataList they
				// index the new list.
				final int curIndex = j;							//该变量作为内部类索引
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
	
	public RoomInfo getRoomInfo(){
		return roomInfo;
	}
	
	public void setRoomInfo(RoomInfo mRoomInfo){
		this.roomInfo = mRoomInfo;
	}
	
	/**
	 * 更新list数据
	 * @param mlist 新的数据链表
	 */
	public void setDataList(List<VdeviceInfo> mlist){
		// A new list gets the add tile on the next initData, which runs when the pager
		// instantiates a page.
		list = mlist;
	}
	
	/** Whether the list already holds the add tile (id -100). */
	private boolean hasAddTile(){
		for(VdeviceInfo vinfo : list){
			if(vinfo.getId() == -100){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getCount() {
		// The size counts the add tile even before initData appends it. Up to 12 tiles give 1 page, and 13 give 2.
		int size = hasAddTile() ? list.size() : list.size() + 1;
		int len = size / 12;
		if(size % 12 == 0){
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
        // Records the page count, add tile included, so the next that many getItemPosition calls
        // return POSITION_NONE and the pager rebuilds those pages.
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
