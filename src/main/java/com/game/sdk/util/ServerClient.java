/*
 * Sends every platform request through post, which POSTs a body to serverUrl + "/sdk/" + the
 * action name and returns the response text or null. The typed methods build or pass through a
 * JSON body. The fire-and-forget methods drop the answer, and toResult turns the code/msg/data
 * envelope into an ApiResult. Every call blocks on the network, so these methods belong on a
 * background thread.
 */
package com.game.sdk.util;

import android.content.Context;

import com.game.sdk.domain.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 平台服务端接口：POST json，应答 {"code":1|0,"msg":"…","data":…}
 */
public class ServerClient {
	/** 平台服务端地址 */
	public static String serverUrl = "http://sdk.gameportal.example";

	private static final ServerClient instance = new ServerClient();

	/**
	 * Returns one shared instance; the context argument is not used to build it.
	 */
	public static ServerClient getInstance(Context context) {
		return instance;
	}

	/**
	 * 渠道列表，返回应答原文
	 */
	public String fetchChannelList(String appId, String uid, String token) {
		JSONObject params = new JSONObject();
		try {
			params.put("a", appId);
			params.put("x", uid);
			params.put("y", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the raw response text, or null when the request failed.
		return post("channels", params.toString());
	}

	public void reportEvent(int type, JSONObject data) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", type);
			params.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The response is discarded; a failed report is only printed by post.
		post("event", params.toString());
	}

	public void saveGameData(String params) {
		post("gamedata", params);
	}

	public void reportStats(String params) {
		post("stats", params);
	}

	public ApiResult fetchPtbInfo(String params) {
		return toResult(post("ptb", params));
	}

	public ApiResult login(String params) {
		return toResult(post("login", params));
	}

	public ApiResult submitOrder(String params) {
		return toResult(post("order", params));
	}

	public ApiResult fetchOrderStatus(String orderId) {
		JSONObject params = new JSONObject();
		try {
			params.put("orderid", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return toResult(post("orderstatus", params.toString()));
	}

	/**
	 * 服务端为现在支付的预签名串补全并签名
	 */
	public ApiResult signNowpay(String params) {
		return toResult(post("nowpay", params));
	}

	private static ApiResult toResult(String text) {
		if (text == null || "".equals(text)) {
			// Missing or empty text means the request failed, and it is reported as null rather
			// than as an ApiResult.
			return null;
		}
		try {
			JSONObject obj = new JSONObject(text);
			ApiResult result = new ApiResult();
			// A missing code reads as 0 and a missing msg as "".
			result.code = obj.optInt("code");
			result.msg = obj.optString("msg");
			// Non-null data is kept as text, so an object such as {"b":""} becomes the string
			// {"b":""}, and JSON null becomes "".
			result.data = obj.isNull("data") ? "" : obj.get("data").toString();
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 失败返回null
	 */
	private String post(String action, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl + "/sdk/" + action)
					.openConnection();
			// Connecting and reading each time out after 10 seconds, which ends as an IOException
			// and a null result.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = conn.getInputStream();
			// The whole body is read as UTF-8 before it is logged and returned.
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			Logger.log(action + " => " + text);
			return text;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// The disconnect runs after success and failure alike.
				conn.disconnect();
			}
		}
	}
}
