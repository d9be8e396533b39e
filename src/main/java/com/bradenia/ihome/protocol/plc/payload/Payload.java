/*
 * Mutable container pairing a query flag with an ordered list of Section objects.
 */
package com.bradenia.ihome.protocol.plc.payload;

import java.util.ArrayList;
import java.util.List;

/**
 * PLC 应用层数据: 查询或设置命令加若干数据段, 字节布局由 PlcEncoder/PlcDecoder 决定
 */
public class Payload {

	private boolean query;
	private List<Section> sections = new ArrayList<Section>();

	public boolean getQuery() {
		return query;
	}

	public void setQuery(boolean query) {
		this.query = query;
	}

	public List<Section> getSections() {
		return sections;
	}

	/**
	 * Replaces the list itself, so later addSection calls append to the caller's list.
	 */
	public void setSections(List<Section> sections) {
		this.sections = sections;
	}

	public void addSection(Section section) {
		sections.add(section);
	}
}
