/*
 * Reply to the bundle version query; it reports the request's operation type and keeps version
 * entries in the order they were added.
 */
package com.bradenia.ihome.protocol.gateway.xml.bundle;

import com.bradenia.ihome.protocol.gateway.data.BundleVersionInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class GetBundleVersionInfoResponse extends XmlMessage {

	private List<BundleVersionInfo> bundleVersionInfos = new LinkedList<BundleVersionInfo>();
		
	public GetBundleVersionInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetBundleVersionInfoRequest.OPERATION;
	}
	
	/**
	 * 在列表结尾添加一组升级信息
	 * @param bundleVersionInfos
	 */
	public void addBundleVersionInfos(List<BundleVersionInfo> bundleVersionInfos) {
		// Appends the entries in the given order; an empty list changes nothing, and a null list
		// throws NullPointerException from addAll.
		this.bundleVersionInfos.addAll(bundleVersionInfos);
	}
	
	/**
	 * 在列表结尾添加一条升级信息
	 * @param bundleVersionInfo
	 */
	public void addBundleVersionInfo(BundleVersionInfo bundleVersionInfo) {
		this.bundleVersionInfos.add(bundleVersionInfo);
	}
	/**
	 * 获取所有升级包信息
	 * @return
	 */
	public List<BundleVersionInfo> getBundleVersionInfos() {
		// Returns the live list, so edits made by the caller change this message.
		return bundleVersionInfos;
	}
}
