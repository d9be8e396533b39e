package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 写RGB三色值
 */
public abstract class ColorWriteTask extends AbstractPlcWriteTask {

	/**
	 * Passed unchanged to SetColorValueSection; no range check is done here.
	 */
	private final int red;
	private final int green;
	private final int blue;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param proxy 服务代理/agent
	 * @param targetAid 目标设备aid
	 * @param red 三色的红色
	 * @param green 三色的绿色
	 * @param blue 三色的蓝色
	 */
	public ColorWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, int red, int green, int blue) {
		super(context, proxy, targetAid,ColorWriteTask.class.getName());

		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * 得到写RGB三色值的 PlcRequestor对象
	 */
	@Override
	protected PlcRequestor getPlcRequestor() {
		
		// One section only, with the same false flag as the other write tasks.
		List<Section> sections = new ArrayList<Section>(1);
		Section.SetColorValueSection clr = new Section.SetColorValueSection(red, green, blue);
		sections.add(clr);
		return new PlcRequestor(false, sections);
	}
}
