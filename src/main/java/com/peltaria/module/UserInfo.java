/*
 * Login result that LoginActivity posts on the event bus, holding the session and user id.
 */
package com.peltaria.module;

/**
 * 登录成功以后的用户信息
 */
public class UserInfo {
	public String sessionId;
	/* 用户的id */
	public String id;
}
