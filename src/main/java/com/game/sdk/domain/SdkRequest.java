/*
 * Builds the JSON bodies for login, role and payment requests. Each body mixes per-request fields
 * on the instance with session values read from SDKService statics (appId, channelCode, deviceId,
 * userName), so those statics must be set before any to*Json call. parse does nothing, so callers
 * fill the public fields directly before serialising. stripPrefix is a standalone string helper.
 */
package com.game.sdk.domain;

import com.game.sdk.SDKService;
import com.game.sdk.util.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class SdkRequest implements JsonParsable{
	
	public String extraData;  		//支付透传信息
	public int status=0;  			//状态     
	public int platform=2;    		//平台
	public String appId; 	      	//应用 APPID
	public String cpOrderId;		//商户订单相关        
	public String payChannel;		//支付渠道
	public String productId;		//商品id 			  
	public String productName;	  	//商品名称            
	public String roleId;        	//角色                  
	public String serverId;         //服务器id              
	
	
	/**
	 * 
	 * @Title:
	 * @Description:去前缀
	 * @Output:String
	 */
	public static  String stripPrefix(String str) {
		String [] parts = str.split("_");
		// For "abc_def_g", parts[0] is "abc", so the first "abc_" is removed and "def_g" is
		// returned. For "_x", parts[0] is empty and the input comes back unchanged. Pattern.quote
		// keeps regex characters in the prefix literal.
		if(parts[0]!=null && !"".equals(parts[0])){
			return str.replaceFirst(Pattern.quote(parts[0]+"_"), "");
		}
		return str;
	}
	
	@Override
	public void parse(JSONObject jObj) {
	}
	
	public JSONObject toLoginJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("a", SDKService.appId);			
			jo.put("x", SDKService.channelCode);
			jo.put("y", SDKService.deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	/**
	 * 
	 * @Title:
	 * @Description:角色信息
	 * @Output:JSONObject
	 */
	public JSONObject toRoleJson() {	
		JSONObject jo = new JSONObject();
		try {
			jo.put("a", cpOrderId);
			jo.put("b", platform);
			jo.put("c", SDKService.userName);			
			jo.put("d", roleId);
			jo.put("e", productName);
			jo.put("f", SDKService.appId);
			jo.put("x", SDKService.channelCode);
			jo.put("y", SDKService.deviceId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	/**
	 * 
	 * @Title:
	 * @Description:订单信息
	 * @Output:JSONObject
	 */
	public JSONObject toPayJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("a", cpOrderId);
			jo.put("b", payChannel);
			jo.put("c", platform);		
			jo.put("d", SDKService.userName);			
			jo.put("e", roleId);
			jo.put("f", productName);
			jo.put("g", SDKService.appId);
			jo.put("h", serverId);
			jo.put("x", SDKService.channelCode);
			jo.put("y", SDKService.deviceId);
			// The signature covers only order id, pay channel and the three session values, and
			// appId, channelCode and deviceId are joined with no separator.
			jo.put("z", SignUtil.sign(cpOrderId +"&"+payChannel+ "&" + SDKService.appId+SDKService.channelCode+SDKService.deviceId));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
