package com.bradenia.android.ihome.ui.common.view;

public interface DragGridBaseAdapter {
	/**
     * 移动列表项
     * @param oldPosition
     * @param newPosition
     */
     void reorderItems(int oldPosition, int newPosition);
     /**
      * 设置某个item隐藏
      * @param hidePosition
      */
     void setHideItem(int hidePosition);

}
