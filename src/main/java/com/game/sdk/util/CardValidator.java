/*
 * Checks the lengths of a prepaid card's number and password against a fixed pair of lengths for
 * each card type. Each public method only picks the display name and the two lengths and passes
 * them to check. check shows a short toast naming the first mismatch and returns false, or returns
 * true when both lengths fit.
 */
package com.game.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 充值卡卡号、密码长度校验
 */
public class CardValidator {

	/**
	 * The number is checked before the password, so at most one toast appears per call. For
	 * example, checkSzxCard with a 16-character number and a 19-character password reports only
	 * "神州行卡号应为17位". Lengths are counted in chars, and nothing here checks that the characters are
	 * digits.
	 */
	private static boolean check(Context context, String cardName, String cardNo,
			String cardPwd, int noLength, int pwdLength) {
		String tip = null;
		if (cardNo.length() != noLength) {
			tip = cardName + "卡号应为" + noLength + "位";
		} else if (cardPwd.length() != pwdLength) {
			tip = cardName + "密码应为" + pwdLength + "位";
		}
		if (tip != null) {
			Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Expects a 17-character number and an 18-character password; the other methods follow the
	 * same pattern with their own pair of lengths.
	 */
	public static boolean checkSzxCard(Context context, String no, String pwd) {
		return check(context, "神州行", no, pwd, 17, 18);
	}

	public static boolean checkUnicomCard(Context context, String no, String pwd) {
		return check(context, "联通卡", no, pwd, 15, 19);
	}

	public static boolean checkTelecomCard(Context context, String no, String pwd) {
		return check(context, "电信卡", no, pwd, 19, 18);
	}

	public static boolean checkJunnetCard(Context context, String no, String pwd) {
		return check(context, "骏网一卡通", no, pwd, 16, 16);
	}

	public static boolean checkSndaCard(Context context, String no, String pwd) {
		return check(context, "盛大一卡通", no, pwd, 15, 8);
	}

	public static boolean checkZhengtuCard(Context context, String no, String pwd) {
		return check(context, "征途卡", no, pwd, 16, 8);
	}

	public static boolean checkQqCard(Context context, String no, String pwd) {
		return check(context, "Q币卡", no, pwd, 9, 12);
	}

	public static boolean checkJiuyouCard(Context context, String no, String pwd) {
		return check(context, "久游卡", no, pwd, 13, 10);
	}

	public static boolean checkNeteaseCard(Context context, String no, String pwd) {
		return check(context, "网易卡", no, pwd, 13, 9);
	}

	public static boolean checkWanmeiCard(Context context, String no, String pwd) {
		return check(context, "完美卡", no, pwd, 10, 15);
	}

	public static boolean checkSohuCard(Context context, String no, String pwd) {
		return check(context, "搜狐卡", no, pwd, 20, 12);
	}

	public static boolean checkZongyouCard(Context context, String no, String pwd) {
		return check(context, "纵游一卡通", no, pwd, 15, 15);
	}

	public static boolean checkTianxiaCard(Context context, String no, String pwd) {
		return check(context, "天下一卡通", no, pwd, 15, 8);
	}

	public static boolean checkTianhongCard(Context context, String no, String pwd) {
		return check(context, "天宏一卡通", no, pwd, 10, 15);
	}
}
