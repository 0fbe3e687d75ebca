/*
 * Fills a config record from a JSON object whose short keys a to d give name, multiplier, extra
 * and remark; missing keys yield empty strings, and multiplier falls back to 1.
 */
package com.game.sdk.domain;

import com.game.sdk.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEntry implements JsonParsable {
	public String name;
	public double multiplier;
	public String extra;
	public String remark;

	@Override
	public void parse(JSONObject jObj) {
		try {
			this.name = JsonUtil.isFieldMissing(jObj, "a")?"":jObj.getString("a").trim();
			// optString returns "" for an absent key, so an absent or empty "b" both give
			// multiplier 1.
			if(!"".equals(jObj.optString("b")))
				this.multiplier = JsonUtil.isFieldMissing(jObj, "b")?1:jObj.getDouble("b");
			else
				this.multiplier = 1;
			this.extra = JsonUtil.isFieldMissing(jObj, "c")?"":jObj.getString("c");
			this.remark = JsonUtil.isFieldMissing(jObj, "d")?"":jObj.getString("d");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
