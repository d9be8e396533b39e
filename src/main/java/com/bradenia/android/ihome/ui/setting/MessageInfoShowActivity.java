/*
 * Lists every row of table_message_show in the private "MessageShow" database, newest _id first,
 * showing the TIME and DATA columns in each list item. The database is opened in onCreate, kept in
 * a field and closed in onDestroy. Both title buttons simply finish the screen.
 */
package com.bradenia.android.ihome.ui.setting;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;

public class MessageInfoShowActivity extends BaseActivity {

	private SQLiteDatabase sqLiteDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreActionBar("返回", "报文详细信息", R.drawable.title_back_sel, 0, "");
		setContentView(R.layout.message_info_show);
		ListView messagelistview = (ListView) this
				.findViewById(R.id.message_info_show_listview);
		// Mode 0 is MODE_PRIVATE; the handle is kept so onDestroy can close it.
		sqLiteDatabase = MessageInfoShowActivity.this.openOrCreateDatabase(
				"MessageShow", 0, null);
		// select * keeps the _id column, which SimpleCursorAdapter requires, and ordering by it
		// descending puts the newest rows on top.
		Cursor cursor = sqLiteDatabase.rawQuery(
				"select * from table_message_show order by _id desc", null);
		SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(this,
				R.layout.message_info_show_listview_item, cursor, new String[] {
						"TIME", "DATA" }, new int[] {
						R.id.message_info_show_listview_item_time,
						R.id.message_info_show_listview_item_data });
		messagelistview.setAdapter(simpleCursorAdapter);
		setOnclick(new BaseActivity.IOnTitleClick() {

			@Override
			public void OnRightClick(View view) {
				MessageInfoShowActivity.this.finish();
			}

			@Override
			public void OnLeftClick(View view) {
				MessageInfoShowActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
		}
	}

}
