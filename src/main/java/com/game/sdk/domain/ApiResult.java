/*
 * Parsed server reply; callers treat code 1 as success and then parse data as JSON text.
 */
package com.game.sdk.domain;

/**
 * 服务端应答
 */
public class ApiResult {
	public int code;
	public String msg;
	public String data;
}
