/*
 * Grid variant of RoomGalleryAdapter: the binding and recycling are the same, but it inflates the
 * grid item layout and shows each room's round icon.
 */
package com.bradenia.android.ihome.ui.control;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bradenia.android.ihome.model.api.RoomInfo;

import java.util.List;

/**
 * 房间网格(GridView)的adapter：圆形的房间图标和名字
 */
public class RoomGridviewAdapter extends RoomGalleryAdapter {

	public RoomGridviewAdapter(Context mContext, List<RoomInfo> list) {
		super(mContext, list);
	}

	@Override
	int layout() {
		return R.layout.room_gridviewitem_layout;
	}

	/**
	 * Called from the parent's getView each time a row is bound.
	 */
	@Override
	Drawable icon(RoomInfo room) {
		return room.getIconRoundDrawable();
	}
}
