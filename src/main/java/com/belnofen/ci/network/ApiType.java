package com.belnofen.ci.network;

/**
 * 具体的接口类型, 包含接口名称, 参数类, 结果类, 权限控制, 接口版本等, 接口枚举类需要实现该接口
 * @see com.belnofen.ci.network.apitype.UserApiType
* @ClassName ApiType
 *
 */

public interface ApiType {

	/**
	 * 接口名称
	 * @return
	 */
	public String getApiName();

	/**
	 * 请求参数对应类
	 * @return
	 */
	public Class<? extends OneParams> getParamsClass();

	/**
	 * 返回数据对应类
	 * @return
	 */
	public Class<? extends OneData> getDataClass();

	/**
	 * 是否需要登录
	 * @return
	 */
	public boolean isNeedLogin();

	/**
	 * 接口版本信息
	 * @return
	 */
	public String getApiVersion();
}
