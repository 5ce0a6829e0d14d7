package com.belnofen.ci.dataobject.enums;

public enum SaleCompanyStatus {
	/**
	 * Inserting a state before others shifts the ordinals of those after it.
	 */
	REGISTER,// 已注册
	VERIFY_SUCCESS, // 审核成功
	VERIFY_FAIL,// 审核失败
	ENABLE, // 可用
	DISABLE;// 禁用
}
