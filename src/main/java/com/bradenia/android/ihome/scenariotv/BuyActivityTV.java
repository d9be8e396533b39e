/*
 * Shows one purchase package from parallel lists in DataSaveTV: name, content, old price, price
 * and QR code image. Each product owns two neighbouring entries: buyIndex*2 is shown first and
 * buyIndex*2+1 is the alternative. The toggle button switches between the pair, tracked by withE.
 * One generated button per buylistStrings item switches to another product at its even entry. A
 * content string is split on "、" into up to eighteen text fields through getBuyContentName,
 * setBuyContent and contentView.
 */
package com.bradenia.android.ihome.scenariotv;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BuyActivityTV extends FragmentActivity {
	/**
	 * Product position chosen from the intent or a generated button; the entries read are
	 * buyIndex*2 and buyIndex*2+1, so for buyIndex 2 these are 4 and 5.
	 */
	private int buyIndex;
	private DisplayImageOptions options;
	private Button buyQrcodeButton;
	private TextView buyName;
	private LinearLayout adviseButtonContainer;
	private TextView textContent1,textContent2,textContent3,textContent4,textContent5
					,textContent6,textContent7,textContent8,textContent9,textContent10
					,textContent11,textContent12,textContent13,textContent14,textContent15
					,textContent16,textContent17,textContent18;
	private TextView textOldPrice;
	private TextView buyPrice;
	private ImageView buyQrcode;
	private TextView buyETextView;
	
	/**
	 * True while the even entry is shown; the toggle button reads it to choose the other entry.
	 */
	private boolean withE = true;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_tv);
		
		// Shows placeholder drawables while a QR image loads, when its URI is empty and when
		// loading fails; images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_image_onloading) // resource or
																// drawable
		.showImageForEmptyUri(R.drawable.icon_image_empty) // resource or
															// drawable
		.showImageOnFail(R.drawable.icon_image_error) // resource or
														// drawable
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();
		
		// Falls back to product 0 when the intent has no "index" extra.
		buyIndex = getIntent().getIntExtra("index", 0);
		buyName = (TextView)findViewById(R.id.buyName);
		textContent1 =  (TextView)findViewById(R.id.text_content1);
		textContent2 =  (TextView)findViewById(R.id.text_content2);
		textContent3 =  (TextView)findViewById(R.id.text_content3);
		textContent4 =  (TextView)findViewById(R.id.text_content4);
		textContent5 =  (TextView)findViewById(R.id.text_content5);
		textContent6 =  (TextView)findViewById(R.id.text_content6);
		textContent7 =  (TextView)findViewById(R.id.text_content7);
		textContent8 =  (TextView)findViewById(R.id.text_content8);
		textContent9 =  (TextView)findViewById(R.id.text_content9);
		textContent10 =  (TextView)findViewById(R.id.text_content10);
		textContent11 =  (TextView)findViewById(R.id.text_content11);
		textContent12 =  (TextView)findViewById(R.id.text_content12);
		textContent13 =  (TextView)findViewById(R.id.text_content13);
		textContent14 =  (TextView)findViewById(R.id.text_content14);
		textContent15 =  (TextView)findViewById(R.id.text_content15);
		textContent16 =  (TextView)findViewById(R.id.text_content16);
		textContent17 =  (TextView)findViewById(R.id.text_content17);
		textContent18 =  (TextView)findViewById(R.id.text_content18);
		
		textOldPrice = (TextView)findViewById(R.id.old_price);
		
		buyPrice = (TextView)findViewById(R.id.buyPrice);
		buyQrcode = (ImageView)findViewById(R.id.buyQrcode);
		buyETextView = (TextView)findViewById(R.id.showBuySelectEword);
		
		
		buyName.setText(DataSaveTV.nameList.get(buyIndex*2));
		List<String> listcontent = getBuyContentName(DataSaveTV.contentlist.get(buyIndex*2));
		setBuyContent(listcontent);
		textOldPrice.setText(DataSaveTV.oldpricelist.get(buyIndex*2));
		// The strike-through flag is OR'd into the existing paint flags, so other flags stay set,
		// and it remains in force when the old price text changes later.
		textOldPrice.setPaintFlags(textOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		buyPrice.setText(DataSaveTV.pricelist.get(buyIndex*2));
		 imageLoader.displayImage(DataSaveTV.qrcodelist.get(buyIndex*2), buyQrcode, options);
		
		buyQrcodeButton = (Button)findViewById(R.id.buyWithoutEButton);
		buyQrcodeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the even entry shown, a click loads the odd entry buyIndex*2+1 and flips
				// withE; the next click restores the even entry.
				if(withE){
					buyName.setText(DataSaveTV.nameList.get(buyIndex*2+1));
					List<String> listcontent = getBuyContentName(DataSaveTV.contentlist.get(buyIndex*2+1));
					setBuyContent(listcontent);
					textOldPrice.setText(DataSaveTV.oldpricelist.get(buyIndex*2+1));
					buyPrice.setText(DataSaveTV.pricelist.get(buyIndex*2+1));
					 imageLoader.displayImage(DataSaveTV.qrcodelist.get(buyIndex*2+1), buyQrcode, options);
					 buyETextView.setText("如无闪电小e，请点击下面购买有闪电小e套餐");
					 withE =false;
				}else{
					buyName.setText(DataSaveTV.nameList.get(buyIndex*2));
					List<String> listcontent = getBuyContentName(DataSaveTV.contentlist.get(buyIndex*2));
					setBuyContent(listcontent);
					textOldPrice.setText(DataSaveTV.oldpricelist.get(buyIndex*2));
					buyPrice.setText(DataSaveTV.pricelist.get(buyIndex*2));
					 imageLoader.displayImage(DataSaveTV.qrcodelist.get(buyIndex*2), buyQrcode, options);
					 buyETextView.setText("如已有闪电小e，请点击下面购买无闪电小e套餐");
					 withE =true;
				}
				
			}
		});
		
		/**添加更多产品按钮**/
		adviseButtonContainer = (LinearLayout)findViewById(R.id.adviseButtonContainer);
        // Button i stands for product i and loads entry i*2, so buylistStrings must be in the same
        // order as the product pairs in the other lists.
        for (int i = 0; i < DataSaveTV.buylistStrings.size(); i++)
        {
        	// Copied into a final local so the click listener keeps the value of i from its own
        	// pass through the loop.
        	final int index = i;
            Button btnButton = new Button(this);
            btnButton.setText(DataSaveTV.buylistStrings.get(i));
            btnButton.setWidth(100);
            btnButton.setHeight(50);
            btnButton.setBackgroundResource(R.drawable.tv_btn_devman_bg_selector);
            btnButton.setTextColor(Color.rgb(255, 255, 255));
            
            // Each button is 100 by 50 pixels with a 20-pixel left margin, laid out in order in
            // the container.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(100,50);
            lParams.setMargins(20, 0, 0, 0);
            adviseButtonContainer.addView(btnButton, lParams);
            
            btnButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// buyIndex is updated so the toggle button then works on the newly chosen
					// product's pair.
					buyIndex = index;
					buyName.setText(DataSaveTV.nameList.get(index*2));
					List<String> listcontent = getBuyContentName(DataSaveTV.contentlist.get(index*2));
					setBuyContent(listcontent);
					textOldPrice.setText(DataSaveTV.oldpricelist.get(index*2));
					buyPrice.setText(DataSaveTV.pricelist.get(index*2));
		 			 imageLoader.displayImage(DataSaveTV.qrcodelist.get(index*2), buyQrcode, options);
		 			 buyETextView.setText("如已有闪电小e，请点击下面购买无闪电小e套餐");
		 			 // The even entry is now shown, so withE goes back to true to keep the toggle
		 			 // in step.
		 			 withE =true;
				}
			});
        }
		
		
		
	}
	
	/**
	 * A null or empty string gives null, which setBuyContent treats as clearing every field;
	 * otherwise, for example, "A、B、C" becomes [A, B, C].
	 */
	private List<String> getBuyContentName(String content) {
		List<String> list;
		if (TextUtils.isEmpty(content))
			list = null;
		else {
			String[] strNames = content.split("、");
			list = new ArrayList<String>();
			for (String strTmp : strNames) {
				list.add(strTmp);
			}
		}
		return list;
	}
	
	/**
	 * Fills up to eighteen text fields in order and blanks the rest; for example, five items fill
	 * fields 1 to 5 and clear 6 to 18. The fields are textContent1 to textContent18, in that
	 * order.
	 */
	private void setBuyContent(List<String> list){
		// 没有内容时清空全部条目
		if(list == null){
			list = new ArrayList<String>();
		}
		for(int i=0;i<list.size();i++){
			// Only eighteen fields exist, so items past the eighteenth are not shown, since
			// contentView has no slot for index 18.
			if(i==18){
				break;
			}
			TextView tempTextView = contentView(i);
			tempTextView.setText(list.get(i));
		}
		// For example, with five items the loop above filled fields 1 to 5, and this clears fields
		// 6 to 18 so text from an earlier product does not remain.
		if(list.size()<18){
			for(int j=list.size();j<18;j++){
				TextView tempTextView = contentView(j);
				tempTextView.setText("");
			}
		}
	}
	
	/**
	 * Valid for i from 0 to 17 only; any other index throws ArrayIndexOutOfBoundsException.
	 */
	private TextView contentView(int i) {
		TextView[] views = {textContent1, textContent2, textContent3, textContent4, textContent5,
				textContent6, textContent7, textContent8, textContent9, textContent10,
				textContent11, textContent12, textContent13, textContent14, textContent15,
				textContent16, textContent17, textContent18};
		return views[i];
	}
	
	/**
	 * These lifecycle overrides only call the superclass, so this activity holds no extra state to
	 * save or release.
	 */
	@Override
	protected void onDestroy() {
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
