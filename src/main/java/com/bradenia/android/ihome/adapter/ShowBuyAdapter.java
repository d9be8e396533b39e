/*
 * Shows the pictures for one entry of DataSaveTV.picList as pages of a ViewPager. The constructor
 * builds one view per URL in that list up front and starts each image load, and the pager later
 * only adds and removes these prebuilt views.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.scenariotv.DataSaveTV;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowBuyAdapter extends PagerAdapter{
	private List<View> gridViewList;
	private LayoutInflater inflater;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int picIndex; 
	private DisplayImageOptions options; 
	
	/**
	 * The index picks one list from the static DataSaveTV.picList; the list must exist at that
	 * index when the adapter is built, because the whole page list is made here.
	 */
	public ShowBuyAdapter(Context context,int i){
		super();
		this.context=context;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(com.bradenia.android.ihome.R.drawable.icon_image_onloading_buy) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(com.bradenia.android.ihome.R.drawable.icon_image_empty)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(com.bradenia.android.ihome.R.drawable.icon_image_error)  //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build();//构建完成
		picIndex=i;
		inflater=LayoutInflater.from(context);
		gridViewList=new ArrayList<View>();
		List<String> list=DataSaveTV.picList.get(picIndex);
		for (int j = 0; j < list.size(); j++) {
			// Inflated with no parent, because instantiateItem attaches each view to the pager's
			// container later.
			View view = inflater.inflate(R.layout.show_buy_item_tv, null);
			ImageView imageView=(ImageView) view.findViewById(R.id.showbuyViewpagerItem);
			// The load is asynchronous, so the loading drawable shows until the image arrives; an
			// empty URI or a failed load shows the other two drawables.
			imageLoader.displayImage(list.get(j), imageView, options);
			gridViewList.add(view);
		}
	}

	@Override
	public int getCount() {
		// The page count is fixed at the number of URLs read in the constructor; later changes to
		// picList do not reach the pager.
		return gridViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which is why isViewFromObject compares by
        // identity.
        View view = gridViewList.get(position);
        container.addView(view);
        return view;
    }

}
