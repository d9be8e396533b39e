/*
 * Shows a fixed list of scenario names; tapping one writes that name into the given input field
 * and closes the dialog.
 */
package com.bradenia.android.ihome.scenariotv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bradenia.android.ihome.R;

/**
 * 配置情景面板时选择名称的列表
 *        
 *
 */
public class ScenarioNameListDialogTV extends AlertDialog {
    private Context context;
	private EditText nameEditText;
	/**
	 * Rows appear in array order, so a clicked position indexes straight into this array.
	 */
	private String[] namelist={"客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开",
			   "客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开",
			   "客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开",
			   "客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开",
			   "客厅灯全开","客厅灯全开","客厅灯全开","客厅灯全开"};
	private ListView nameListView;
	private ScenarioNameListDialogTV thisDialog;
	/**
	 * 构造函数。
	 * @param context     这个dialog的父容器，一般是Activity
	 * @param textview    显示所选名称的输入框
	 */
	public ScenarioNameListDialogTV(Context context,EditText textview) {
		super(context);
		this.context=context;
		this.nameEditText = textview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenario_name_list_tv);
		thisDialog=this;
		nameListView=(ListView)findViewById(R.id.scenarioNameList);
		// With this constructor, ArrayAdapter needs scenario_name_item_tv to be a TextView layout.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.scenario_name_item_tv,namelist);
		nameListView.setAdapter(adapter);
		nameListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the position of the clicked row.
				nameEditText.setText(namelist[arg2]);
				thisDialog.dismiss();
			}
		});
	}
}
