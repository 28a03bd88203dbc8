package com.dalvaza.ifangche.entity;

import java.util.List;

/**
 * Groups a type string with a list of parameter entries; the setter keeps the caller's list
 * reference rather than a copy.
 */
public class QcCodeReqEntity {
	
	
	private String qcCodeType;
	
	private List<QcCodeParamsEntity> params;

	public String getQcCodeType() {
		return qcCodeType;
	}

	public void setQcCodeType(String qcCodeType) {
		this.qcCodeType = qcCodeType;
	}

	public List<QcCodeParamsEntity> getParams() {
		return params;
	}

	public void setParams(List<QcCodeParamsEntity> params) {
		this.params = params;
	}
}
