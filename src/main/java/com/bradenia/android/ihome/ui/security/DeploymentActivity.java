/*
 * Lets the user pick infrared devices grouped by room and save them as a deployment on the
 * gateway. The expandable list is backed by ExListAdapter over the shared
 * SecurityUtil.roomDeviceInfoMap, and child clicks are passed to the adapter's changeStatus. The
 * save button then reads the keys of SecurityUtil.selecedBodyInfaredMap, which is shared static
 * state. A successful save stores the sent deployments in SecurityUtil.deploymentList and closes
 * the screen, while a failure keeps it open and shows a toast.
 */
package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.inner.deployment.task.AddDeploymentInfosTask;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.adapter.ExListAdapter;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.ihome.protocol.gateway.data.Deployment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeploymentActivity extends Activity{

	private ExpandableListView lstView;
	
	private TextView tipsTv;
	
	public final static Logger LOGGER= LoggerFactory.getLogger(DeploymentActivity.class);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.deployment_layout);
		this.addClick();
		this.tipsTv = (TextView) this.findViewById(R.id.tips_tv);
		
		// The tips text appears when the infrared list is missing or empty; the device list below
		// is still built either way.
		if(SecurityUtil.bodyInfaredList == null || SecurityUtil.bodyInfaredList.size() == 0){
			this.tipsTv.setVisibility(View.VISIBLE);
		}
		
		this.lstView = (ExpandableListView) this.findViewById(R.id.expandableListView1);
		final ExListAdapter adapter = new ExListAdapter(this, SecurityUtil.roomDeviceInfoMap);
		this.lstView.setAdapter(adapter);
		this.lstView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPos,
					int childPos, long id) {
				adapter.changeStatus(groupPos, childPos);
				// Returning false reports the click as not consumed, so ExpandableListView's
				// default child-click handling still runs.
				return false;
			}
		});
	}
	
	private void addClick(){
		this.findViewById(R.id.SecurityBodyinfraredSave).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				deploymentSetting();
			}
		});
	}
	
	private void deploymentSetting() {
		// With no selection map at all the save does nothing and shows nothing; an empty map still
		// sends a deployment with no ids.
		if (null == SecurityUtil.selecedBodyInfaredMap) {
			return ;
		}
		
		List<String> aids = new ArrayList<String>();
		// Each Long key becomes its decimal string, e.g. keys 12 and 7 give "12" and "7", in the
		// map's key-set order.
		for (Long aid : SecurityUtil.selecedBodyInfaredMap.keySet()) {
			aids.add("" + aid);
		}
		
		List<Deployment> deployments = new ArrayList<Deployment>();
		deployments.add(new Deployment("1", false, aids));
		
		MyAddDeploymentTask addTask = new MyAddDeploymentTask(this, IhomeContextNoAnimation.getIhomeContext(), SecurityFragment.class.getName(),deployments);
		addTask.execute();
	}
	
	
	class MyAddDeploymentTask extends AddDeploymentInfosTask {
		
		List<Deployment> deps;

		public MyAddDeploymentTask(Context context, PluginFragment.IhomeContext ihomeContext,
				String channelId, List<Deployment> deployments) {
			super(context, ihomeContext, channelId, deployments);
			this.deps = deployments;
		}

		/**
		 * 返回布防撤防任务执行结果

		 * @param result 执行结果

		 * true：执行成功

		 * false：执行失败
		 */
		@Override
		protected void postResult(boolean result) {
			if (result) {
				LOGGER.debug("++++++++++add deployment success");
				// The shared list is replaced with what was sent only after the gateway reports
				// success.
				SecurityUtil.deploymentList = this.deps;
				DeploymentActivity.this.finish();
			}else {
				Toast.makeText(DeploymentActivity.this, MyApplication.getStringFromResouse(R.string.set_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
