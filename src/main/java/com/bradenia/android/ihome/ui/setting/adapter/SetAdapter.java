/*
 * Builds the settings menu from SetItem entries and adds a Quit entry at construction, because the
 * final row is always drawn as a quit button. Ordinary rows report clicks through onitemClick and
 * the quit button through onLastItemClick. While the list has fewer than nine entries, four quick
 * taps on the icon of the row just above the quit row insert seven gateway debug entries ahead of
 * Quit. The same taps also create a local message table.
 */
package com.bradenia.android.ihome.ui.setting.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.android.ihome.ui.setting.R;

import java.util.List;

public class SetAdapter extends BaseAdapter{
    
    private List<SetItem> mList;
    private Context context;
    private LayoutInflater mInflater;
    private IOnSetItemClick iOnSetItemClick;
    
    /**
     * Identifies each menu entry, and each SetItem carries one.
     */
    public static enum SET_ITEM_LIST{
        DevandroomSet,//设备房间设置
        Aboutus,//关于我们
        Safe,
        MessageStorer,
        AddDev,//添加子设备
        Quit,
        FeedBack,
        NetWork,//组网
        GetGatewayInfo,//获取网关信息
        NoticeGatewayUpdate,//通知网关升级
        GetMobileMessageInfo,//获取移动端报文信息
        NoticeGatewayResert,//通知网关复位
        GetGatewayPrintInfo,//获取网关打印信息
        NotifyGatewayDbRecovery,//通知网关数据库恢复出厂
        AdvancedSetting,//高级设置
        SetGatewayConnectToServer//设置网关连接服务器
    }
    
    
    public SetAdapter(List<SetItem> list,Context context,IOnSetItemClick listener) {
        
        // This appends to the caller's own list, because mList is the same object. The caller sees
        // the extra entry, and building two adapters from one list adds Quit twice.
        SetItem setItem=new SetItem("退出登录", SET_ITEM_LIST.Quit,R.drawable.set_about);
        list.add(setItem);
        mList = list;
        mInflater = LayoutInflater.from(context);
        iOnSetItemClick=listener;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int posion, View convertView, ViewGroup parent) {
        View view;
        // The last position always gets the quit layout, whatever that entry holds.
        if(posion==mList.size()-1){
            // Above nine entries the bottom variant is used. For example, 6 entries become 13 once
            // the seven debug entries are added.
            if(mList.size()>defaultMaxSize){
                view=mInflater.inflate(R.layout.set_lastitem_bottom, null);
            }else
                view= mInflater.inflate(R.layout.set_lastitem, null);
            Button btnQuit=(Button)view.findViewById(R.id.set_quit_btn);
            btnQuit.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    iOnSetItemClick.onLastItemClick(v);
                }
            });
        }else {
            view = mInflater.inflate(R.layout.set_item, null);
            LinearLayout item=(LinearLayout)view.findViewById(R.id.set_item);
            TextView itemTextView=(TextView)view.findViewById(R.id.set_itemname_tv);
            ImageView itemImageView=(ImageView)view.findViewById(R.id.set_itemicon_im);
            item.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    iOnSetItemClick.onitemClick(v);
                }
            });
            // Returning false consumes nothing, so the click listener on the same layout still
            // fires.
            item.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            itemTextView.setText(mList.get(posion).name);
            itemImageView.setImageResource(mList.get(posion).imageResID);
            
            /***快速连续点击倒数第二项的图标，显示调试项***/
            if(mList.size()<defaultMaxSize&&posion==mList.size()-2){
                // The trigger is armed only when there are fewer than nine entries, and only on
                // the second-to-last row. For example, with six entries including Quit it sits on
                // position 4. At nine entries or more the icon is made non-clickable instead.
                itemImageView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // A tap within 1000 ms of the previous one raises the count. clickCount
                        // starts at 1, so four taps each under a second apart trigger it. A slow
                        // tap resets the count.
                        if ((System.currentTimeMillis() - firstClickTime) < 1000){
                            clickCount++;
                        } else {
                            clickCount = 1;
                        }
                        if (clickCount == 4) {
                            // Quit is removed first and added back afterwards, so it stays last,
                            // which getView relies on to draw the quit row.
                            mList.remove(mList.size()-1);
                            showDebugView();
                            mList.add(new SetItem("退出登录", SET_ITEM_LIST.Quit,R.drawable.set_about));
                            // The seven added entries push the count past nine, so the redrawn
                            // list uses the bottom quit layout and no longer arms the trigger.
                            notifyDataSetChanged();
                        }
                        firstClickTime = System.currentTimeMillis();
                    }
                });
            }else {
                itemImageView.setClickable(false);
            }
            
            view.setTag(mList.get(posion));
        }
        
        return view;
    }
    private static final int defaultMaxSize=9;
    /**
     * This tap state and clickCount are shared by the adapter. Only one row's icon carries the
     * listener at a time.
     */
    private long firstClickTime=0;
    private int clickCount=1;
    public void showDebugView(){
        mList.add(new SetItem("组网", SET_ITEM_LIST.NetWork,R.drawable.gateway_network));
        mList.add(new SetItem("获取网关信息", SET_ITEM_LIST.GetGatewayInfo,R.drawable.gateway_getinfo));
        mList.add(new SetItem("通知网关升级", SET_ITEM_LIST.NoticeGatewayUpdate,R.drawable.gateway_update));
        mList.add(new SetItem("通知网关复位", SET_ITEM_LIST.NoticeGatewayResert,R.drawable.gateway_reset));
        mList.add(new SetItem("查看报文详细信息", SET_ITEM_LIST.GetMobileMessageInfo,R.drawable.gateway_getinfo));
        mList.add(new SetItem("查看网关打印信息", SET_ITEM_LIST.GetGatewayPrintInfo,R.drawable.gateway_print));
        mList.add(new SetItem("设置网关连接服务器", SET_ITEM_LIST.SetGatewayConnectToServer,R.drawable.gateway_network));
        // Opens or creates a private database and adds a message table with an autoincrement _id
        // and untyped TIME and DATA columns. No rows are written here.
        SQLiteDatabase db= context.openOrCreateDatabase("MessageShow",Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists table_message_show (_id integer default '0' not null primary key autoincrement,TIME,DATA)");
        db.close();
    }
    
    /**
     * onitemClick receives the inner layout of an ordinary row, and onLastItemClick receives the
     * quit button.
     */
    public interface IOnSetItemClick{
        void onitemClick(View view);
        void onLastItemClick(View view);
    }
}
