package com.game.sdk.domain;

public class LogincallBack {
	public String username;// 用户名
	public long logintime;// 时间戳
	public String token;// 令牌
	
}
