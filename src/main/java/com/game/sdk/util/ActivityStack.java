/*
 * Keeps one process-wide list of activities that register through add and unregister through
 * remove. finishActivity uses it to close every open activity whose simple class name matches,
 * whichever screen asks.
 */
package com.game.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK界面栈，按类名关闭界面
 */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	public void finishActivity(String simpleClassName) {
		// Loops over a copy so that add or remove calls made while an activity finishes cannot
		// disturb the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().getSimpleName().equals(simpleClassName)) {
				activity.finish();
			}
		}
	}
}
