/*
 * Each constant stores the template id passed to its constructor, and getTemplateId returns that
 * string unchanged.
 */
package com.belnofen.ci.dataobject.enums;

/**
 * 短信模板枚举类型
 */
public enum BizType {
	REGISTER(""),
	LOGIN("4390"),
	GET_CASH("4795"),
	SALESMAN_VALID("5541"),
	CHANGE_PASS("");

	private String templateId;

	private BizType(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateId() {
		return templateId;
	}
}
