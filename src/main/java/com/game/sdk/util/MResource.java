/*
 * Looks up resource ids by type and name within the app's own package.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 按名称取资源id（type: layout、id、drawable、style…）
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		// getIdentifier returns 0 when no resource has that type and name; callers pass pairs such
		// as ("id", "lv_money").
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
