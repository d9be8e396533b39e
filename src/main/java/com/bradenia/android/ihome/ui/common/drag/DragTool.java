/*
 * Shows a small pop-up menu with delete and edit buttons centred above a given view, and reports
 * which button was pressed to an IDragTool callback along with that view and its position. One
 * PopupWindow is built in the constructor and reused. Each showPopWindow call inflates fresh
 * content, places it and wires both buttons, and each button dismisses the pop-up after calling
 * back. The context must be an Activity, because its window manager is reached by a cast.
 */
package com.bradenia.android.ihome.ui.common.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bradenia.android.ihome.ui.common.R;

public class DragTool {
	 PopupWindow popupWindow;
	 Context context;
	 private View popView;
	 IDragTool iDragTool;
	public DragTool(Context context,IDragTool iDragTool)
	{
       this.context = context;
       this.iDragTool = iDragTool;
       createPopWindows();
	}
	
	/**
	 * Builds the window only once. The background drawable, outside-touchable and focusable
	 * settings let touches outside the window close it.
	 */
	private void createPopWindows()
	{
		if(popupWindow==null)
		{
			popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	        popupWindow.setOutsideTouchable(true);
	        popupWindow.setFocusable(true);
		}
	}
	/**
	 * Same as the three-argument overload with no motion event.
	 */
	public void showPopWindow(View view,int posion)
	{
		showPopWindow(view,null,posion);
	}
	public void cancel()
	{
		popupWindow.dismiss();
	}
    public void showPopWindow(final View view,MotionEvent ev,final int posion)
    {

    	Rect r = new Rect();
    	view.getGlobalVisibleRect(r); //其中r是矩形，传进去，然后就可以返回值了。  
    	float popWidth = context.getResources().getDimension(R.dimen.width201);
    	float popHight = context.getResources().getDimension(R.dimen.width95);
        // Centres the pop-up over the view and puts its bottom edge on the view's top edge. For
        // example, a view at global left 100 and top 300 with width 200, and a pop-up 120 wide and
        // 50 high, gives left = 100 + 100 - 60 = 140 and top = 250.
        int left = (int) (r.left+view.getWidth()/2-popWidth/2);
        int top = (int) (r.top - popHight);
        WindowManager wm = ((Activity) context).getWindowManager();
    	int width = wm.getDefaultDisplay().getWidth();
    	int height = wm.getDefaultDisplay().getHeight();
        LayoutInflater inflater = LayoutInflater.from(context);
        popView = inflater.inflate(R.layout.popwindowcenter, null);
        popupWindow.setContentView(popView);
        // The window is shown only when at least one coordinate is positive, but the buttons below
        // are wired in every case.
        if(left>0||top>0)
        	popupWindow.showAtLocation(view,0,left, top);
        Button deleteBtn = (Button)popView.findViewById(R.id.delete);
        Button editBtn = (Button)popView.findViewById(R.id.edit);
        deleteBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
			   // The callback runs before the dismiss, while the pop-up is still showing.
			   iDragTool.setOnPopDeleteClickListener(view,posion);
			   popupWindow.dismiss();
			}
        });
        editBtn.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v) {
        	   iDragTool.setOnPopEditClickListener(view,posion);
               popupWindow.dismiss();		
		   }	
        });
    }
    /**
     * 监听弹出菜单删除和编辑按钮的接口
     *
     */
    public interface IDragTool
    {
    	public void setOnPopEditClickListener(View view,int posion);
    	public void setOnPopDeleteClickListener(View view,int posion);
    }
}
