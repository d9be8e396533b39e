/*
 * Loads shopping-guide packages from a server and shows them as a row of focusable items above a
 * picture carousel. `initData` sends a Volley request. The response empties the shared static
 * lists in `DataSaveTV`, refills them one package at a time, then sends a message to `handler`.
 * `handleMessage` builds one item per package and shows the first package's pictures in the
 * `ViewPager`. Focusing an item switches the carousel to that package, and clicking it opens
 * `BuyActivityTV` with the package index. The handler must exist before `initData` runs, because
 * the response only reads it when it arrives.
 */
package com.bradenia.android.ihome.scenariotv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.adapter.ShowBuyAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//导购轮播界面
public class ShowBuyActivityTV extends FragmentActivity{
	private LayoutInflater inflater;
	private LinearLayout buyButtonContainer;//导购中3D菜单栏
	private ShowBuyAdapter showBuyAdapter;//导购轮播适配器
	//导购界面右侧显示商品的轮播界面
	private ViewPager showViewPager;
	private Context context;
	private Handler handler;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataSaveTV.initImageLoader(this);
		context=this;
		inflater=LayoutInflater.from(this);
		this.setContentView(R.layout.activity_showbuy_tv);
		//3D效果页面
		buyButtonContainer=(LinearLayout) findViewById(R.id.showbuyButtonContainer);
		//轮播效果页面
		showViewPager=(ViewPager) findViewById(R.id.showBuyViewpager);
		
		leftArrow=(ImageView) findViewById(R.id.buyArrowLeft);
		rightArrow=(ImageView) findViewById(R.id.buyArrowRight);
		// Created on the main thread, so `handleMessage` runs there. It only runs after the
		// response has filled every `DataSaveTV` list.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// If `picList` is empty, `get(0)` throws and a toast is shown instead.
				// `buylistStrings` is then empty too, so the loop below adds no items.
				try{
					//默认加载第一个轮播图片
					showBuyAdapter=new ShowBuyAdapter(context,0);
					showViewPager.setAdapter(showBuyAdapter);
					// The tag holds the first package's picture count; for a `pic` of "a|b|c" it
					// is 3.
					showViewPager.setTag(DataSaveTV.picList.get(0).size());
					showViewPager.setFocusable(false);
				}catch(Exception ex){
					Toast.makeText(context, "暂无套餐数据！", Toast.LENGTH_SHORT).show();
				}
				
				// Both `buylistStrings` and `picList` get one entry per package, so index `i`
				// names the same package in both.
				for(int i=0;i<DataSaveTV.buylistStrings.size();i++)
				{
					View view=inflater.inflate(R.layout.show_buy_buttonitem_tv, null);
					//根据获取到的导购数据列表显示3D菜单
					
					Button nameButton=(Button) view.findViewById(R.id.imageButtonname);
					TextView textView=(TextView) view.findViewById(R.id.showbuyitemtitle);
					nameButton.setText(DataSaveTV.buylistStrings.get(i));
					textView.setText(DataSaveTV.buylistStrings.get(i));
					view.setFocusable(true);
					// The tag is the package index that the focus and click listeners read back.
					view.setTag(i);
					// Each item is 120 by 200 pixels with a 20-pixel left gap.
					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(120, 200);
					lp.setMargins(20, 0, 0, 0);
					buyButtonContainer.addView(view,lp);
					
					//设置焦点控件的监听事件，获得焦点显示相应的轮播图片，并且显示焦点控件
					view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View arg0, boolean arg1) {
							if(arg1){
								TextView textView=(TextView) arg0.findViewById(R.id.showbuyitemtitle);
								LinearLayout linearLayout=(LinearLayout) arg0.findViewById(R.id.showbuyitemlindear);
								// Resets every item to its collapsed look and then expands the
								// focused one. This relies on child `i` of the container being the
								// item for index `i`.
								for(int i=0;i<DataSaveTV.buylistStrings.size();i++)
								{
									View view=buyButtonContainer.getChildAt(i);
									((TextView)view.findViewById(R.id.showbuyitemtitle)).setVisibility(textView.VISIBLE);
									((LinearLayout)view.findViewById(R.id.showbuyitemlindear)).setVisibility(linearLayout.GONE);
								}
								textView.setVisibility(View.GONE);
								linearLayout.setVisibility(View.VISIBLE);
								// Rebuilds the carousel for the focused package; focusing the
								// third item passes 2.
								showBuyAdapter=new ShowBuyAdapter(context,(Integer)arg0.getTag());
								showViewPager.setAdapter(showBuyAdapter);
								showViewPager.setTag(DataSaveTV.picList.get((Integer)arg0.getTag()).size());
								
							}else{
								TextView textView=(TextView) arg0.findViewById(R.id.showbuyitemtitle);
								LinearLayout linearLayout=(LinearLayout) arg0.findViewById(R.id.showbuyitemlindear);
							}
						}
					});
					
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(context,BuyActivityTV.class);
							intent.putExtra("index", (Integer)arg0.getTag());
							startActivity(intent);
							
						}
					});
					// The arrows move the pager one page back or forward from its current page.
					leftArrow.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							showViewPager.setCurrentItem(showViewPager.getCurrentItem()-1);
						}
					});
					rightArrow.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							showViewPager.setCurrentItem(showViewPager.getCurrentItem()+1);
						}
					});
				}
			}
		};
		initData();
		
	}
	//初始化导购数据
		public void initData(){
			// The queue is created once and reused by later calls.
			if(requestQueue==null){
				requestQueue = Volley.newRequestQueue(getApplicationContext());
			}
			// The URL comes from a system property, with a fixed fallback.
			JsonArrayRequest req = new JsonArrayRequest(System.getProperty("ihome.shop.url", "http://shop.example/znjjapi/product.php"),  
					new Response.Listener<JSONArray>() {

						@Override
						public void onResponse(JSONArray response) {
							//重新获取数据之前需要先清空存储的数据
							DataSaveTV.buylistStrings.clear();
							DataSaveTV.contentlist.clear();
							DataSaveTV.oldpricelist.clear();
							DataSaveTV.pricelist.clear();
							DataSaveTV.qrcodelist.clear();
							DataSaveTV.nameList.clear();
							DataSaveTV.picList.clear();
							
							Gson gson = new Gson();
							// Gson fills each `ShowBuyBgData` by matching JSON keys to its field
							// names.
							List<ShowBuyBgData> listCollectNum = gson.fromJson(response.toString(),
							        new TypeToken<List<ShowBuyBgData>>() {}.getType());
							for(int i=0;i<listCollectNum.size();i++){
								DataSaveTV.buylistStrings.add(listCollectNum.get(i).getName());
								// `nameList` gets each name twice so it lines up with the paired
								// lists. Package 1 uses indices 2 (`with_e`) and 3 (`without_e`).
								DataSaveTV.nameList.add(listCollectNum.get(i).getName());
								DataSaveTV.nameList.add(listCollectNum.get(i).getName());
								DataSaveTV.contentlist.add(listCollectNum.get(i).getIntroduction_with_e());
								DataSaveTV.contentlist.add(listCollectNum.get(i).getIntroduction_without_e());
								DataSaveTV.oldpricelist.add(listCollectNum.get(i).getOldprice_with_e());
								DataSaveTV.oldpricelist.add(listCollectNum.get(i).getOldprice_without_e());
								DataSaveTV.pricelist.add(listCollectNum.get(i).getPrice_with_e());
								DataSaveTV.pricelist.add(listCollectNum.get(i).getPrice_without_e());
								DataSaveTV.qrcodelist.add(listCollectNum.get(i).getEwm_with_e());
								DataSaveTV.qrcodelist.add(listCollectNum.get(i).getEwm_without_e());
								// The pipe is escaped because `split` takes a regex; "a.jpg|b.jpg"
								// yields two URLs.
								final String[] temp=listCollectNum.get(i).getPic().split("\\|");
								List<String> urlitemList=new ArrayList<String>();
								for(int j=0;j<temp.length;j++){
									urlitemList.add(temp[j]);
								}
								DataSaveTV.picList.add(urlitemList);
							}
							
							// This message is what builds the menu and carousel.
							handler.sendEmptyMessage(0);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							// On failure the screen closes rather than staying open with no data.
							Toast.makeText(context, "购买套餐数据获取失败！", 2000).show();
							ShowBuyActivityTV.this.finish();
						}
					});
			requestQueue.add(req);
		}
	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so no pending request delivers to this destroyed activity.
		if(requestQueue!=null){
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
