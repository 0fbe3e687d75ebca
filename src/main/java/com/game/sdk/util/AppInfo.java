/*
 * Collects app-level settings for the game SDK at startup. initConfig reads manifest meta-data
 * into static fields of SDKService and decrypts a JSON key blob into its uid and token. It then
 * calls readChannelFromApk, which scans the installed APK's META-INF entries for a channel name
 * and further credentials, using readStream to load each entry as text. The channel found on the
 * first run is stored in the "config" SharedPreferences under "spagent" and reused on later runs.
 * The version-name and user-agent helpers stand alone.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.webkit.WebView;

import com.game.sdk.SDKService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class AppInfo {

	/**
	 * 获取版本名
	 */
	public static String getVersionName(Context context) {
		PackageManager packageMan = context.getPackageManager();

		// Stays empty when the package lookup throws NameNotFoundException.
		String versionName = "";
		try {
			PackageInfo packageInfo = packageMan.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String readStream(InputStream is) {
		if (is != null) {
			String result = null;
			// Reads the whole stream into memory in 1024-byte chunks and decodes it with the
			// platform default charset; returns null for a null stream or when a read fails.
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			try {
				while ((len = is.read(buffer)) != -1) {
					bo.write(buffer, 0, len);
				}
				result = new String(bo.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bo != null) {
						bo.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return result;
		}

		return null;

	}

	/**
	 * 获取userAgent
	 */
	public static String getUserAgent(Context context) {
		// A throwaway WebView is built only to read its default user-agent string, which is logged
		// and returned.
		WebView webview = new WebView(context);
		webview.layout(0, 0, 0, 0);
		final String userAgent = webview.getSettings().getUserAgentString();
		Logger.log(userAgent);
		return userAgent;
	}

	/**
	 * 读取AndroidManifest里面配置
	 */

	public static void initConfig(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			SharedPreferences prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
			ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;

			// When the manifest has no meta-data nothing is configured, and the SDKService fields
			// keep whatever values they already had.
			if (metaData != null) {
				// YT_APPID is read as an int, so a missing entry becomes "0"; the same string is
				// also used as the channel code.
				SDKService.appId = metaData.getInt("YT_APPID")+"";
				SDKService.extraInfo = "default";
				SDKService.channelCode = SDKService.appId;
				String key = metaData.getString("LM_APP");
				// 使用默认key
				if (key == null || "".equals(key)) {
					// Fallback encrypted key, used when LM_APP is absent or empty.
					key = "zxMwO/agD1cegnXN6JDmhOmlaV4h4p9cZEtU6ppQr1tTy2hNgLJFm01JtqcrlufKrOE8zGAwf3A=";
				}
				// A key that fails to decrypt or parse is only logged; uid and token are set only
				// when both "i" and "k" are non-empty.
				try {
					// 解密key
					String keywords = Crypto.decrypt(key);
					JSONObject infos = new JSONObject(keywords);
					if (!JsonUtil.isEmpty(infos, "i")
							&& !JsonUtil.isEmpty(infos, "k")) {
						SDKService.uid = infos.getString("i");
						SDKService.token = infos.getString("k");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 读取 内置key渠道
				String value = readChannelFromApk(context);
				if (value != null && !"".equals(value)) {
					// Only the first channel value is persisted; on later runs the stored value
					// wins, even if the APK now carries a different one.
					String spagent = prefs.getString("spagent", "");
					if (spagent == null || "".equals(spagent)) {
						Editor edit = prefs.edit();
						edit.putString("spagent", value);
						edit.commit();
						SDKService.extraInfo = value;
					} else {
						SDKService.extraInfo = spagent;
					}
				}
			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static String readChannelFromApk(Context context) {
		Logger.log("获取配置");
		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		ZipEntry entry;
		Enumeration<?> enumeration;
		String value = "default";
		// 最近读到的渠道文件名
		String channelEntry = "default";
		int index = 0;
		try {
			zipFile = new ZipFile(sourceDir);
			enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				entry = (ZipEntry) enumeration.nextElement();
				value = entry.getName();
				// Each client entry is decrypted and parsed as JSON; when both "i" and "k" are
				// non-empty they overwrite SDKService.uid and token. The entry is counted whether
				// or not this succeeds.
				if (value.startsWith("META-INF/client")) {
					InputStream inputStream = zipFile.getInputStream(entry);
					String meta = readStream(inputStream);
					if (meta != null && !"".equals(meta)) {
						// A client entry that fails to decrypt or parse is skipped, and the scan goes on.
						try {
							meta = Crypto.decrypt(meta);
							JSONObject metaInfo = new JSONObject(meta);
							if (!JsonUtil.isEmpty(metaInfo, "i")
									&& !JsonUtil.isEmpty(metaInfo, "k")) {
								SDKService.uid = metaInfo
										.getString("i");
								SDKService.token = metaInfo
										.getString("k");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					index++;
				}

				// A name that is not a gamechannel entry is swapped back to the last channel name,
				// so value ends up as a gamechannel entry name or "default".
				if (value.startsWith("META-INF/gamechannel")) {
					index++;
				} else {
					value = channelEntry;
				}
				// The scan stops once two counted entries have been seen, in any mix, e.g. one
				// client entry and one gamechannel entry.
				if (index == 2) {
					break;
				}
				channelEntry = value;
			}

		} catch (IOException e) {
			// On failure, the last channel name found so far is returned.
			value = channelEntry;
			e.printStackTrace();
		} catch (Exception e) {
			value = channelEntry;
			e.printStackTrace();
		} finally {
			if(zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Keeps the text after the first underscore: "META-INF/gamechannel_abc_x" gives "abc". A
		// name with nothing after the underscore, or "default", is returned unchanged.
		String[] split = value.split("_");
		if(value != null && !("".equals(value)) && split.length > 1 && (!"".equals(split[1]))) {
			value = split[1];
		}
		return value;
	}
}
