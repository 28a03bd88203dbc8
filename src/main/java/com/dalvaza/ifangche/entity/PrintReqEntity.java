package com.dalvaza.ifangche.entity;

import java.util.List;

/**
 * Pairs a list of print parameter entries with a count; printNum is a separate Integer and is not
 * tied to the list size, so the two can differ.
 */
public class PrintReqEntity {
	
	
	private List<PrintParamsEntity> printList;
	
	private Integer printNum;

	public List<PrintParamsEntity> getPrintList() {
		return printList;
	}

	public void setPrintList(List<PrintParamsEntity> printList) {
		this.printList = printList;
	}

	public Integer getPrintNum() {
		return printNum;
	}

	public void setPrintNum(Integer printNum) {
		this.printNum = printNum;
	}
}
