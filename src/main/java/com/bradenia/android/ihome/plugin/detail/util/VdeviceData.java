/*
 * Holds one display row for a sub-device: icon, name, an attached object, whether the current
 * scenario configures it, a status label and the configured sections. getMyVdeviceData fills it
 * and attaches the source VdeviceInfo; until then, the row reads as unconfigured with status 未添加
 * (not added).
 */
package com.bradenia.android.ihome.plugin.detail.util;

import android.graphics.drawable.Drawable;

import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.LinkedList;
import java.util.List;

public class VdeviceData {
	//子设备图标
	private Drawable icon;
	//子设备名称
	private String name;
	//子设备绑定的Attachment
	private Object attachment;
	//子设备状态 是否配置 true 配置  false 没有配置
	private Boolean isConfiged=false;
	//子设备状态字符串
	private String switchStatus="未添加";
	//子设备配置的Section列表
	private List<Section> sections=new LinkedList<Section>();
	/**
	 * 子设备图标
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	/**
	 * 子设备名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 子设备状态字符串
	 */
	public void setSwitchSatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}
	/**
	 * 是否已配置
	 */
	public void setIsConfiged(Boolean isConfiged) {
		this.isConfiged = isConfiged;
	}
	
	/**
	 * 绑定的Attachment
	 */
	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}
	/**
	 * Stores the given list reference and replaces the empty default; getMyVdeviceData passes in
	 * the config's own list.
	 */
	public void setSection(List<Section> sections){
		this.sections=sections;
	}
	/**
	 * 子设备图标
	 */
	public Drawable getIcon() {
		return icon;
	}
	/**
	 * 子设备名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * 子设备状态字符串
	 */
	public String getSwitchStatus() {
		return switchStatus;
	}
	/**
	 * 子设备状态 是否配置 true 配置  false 没有配置
	 */
	public Boolean getIsConfiged() {
		return isConfiged;
	}
	/**
	 * 绑定的Attachment
	 */
	public Object getAttachment() {
		return attachment;
	}
	/**
	 * Returns the empty default list until setSection is called, and after that whatever list was
	 * set.
	 */
	public List<Section> getSection(){
		return sections;
	}
	
	
}
