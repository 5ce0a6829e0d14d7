/*
 * Holds one process-wide ILogin. Each registerLogin replaces the previous one and returns true,
 * and getLogin gives null before the first registration.
 */
package com.peltaria.login;

public class LoginCenter {
	
	/* 当前活动的登录模块*/
	private static ILogin currentLogin;
	
	private LoginCenter(){};
	
	/**
	 * 注册当前活动的ILogin
	 */
	public static boolean registerLogin(ILogin login){
		currentLogin = login;
		return true;
	}

	public static ILogin getLogin(){
		return currentLogin;
	}
}
