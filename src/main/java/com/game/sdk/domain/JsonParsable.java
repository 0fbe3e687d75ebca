/*
 * Contract for types that fill their own fields from a JSONObject.
 */
package com.game.sdk.domain;

import org.json.JSONObject;

public interface JsonParsable {
	void parse(JSONObject jObj);
}
