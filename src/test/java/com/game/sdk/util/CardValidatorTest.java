/*
 * Checks every CardValidator card check against the same rule. Each check accepts a number and
 * password of exactly its lengths. It rejects a number one digit too long and a password one digit
 * too short, each time with a toast naming the card and the required length. For example, 神州行
 * takes 17 and 18 digits and shows "神州行卡号应为17位" for an 18-digit number.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardValidatorTest {
    /**
     * Has the same shape as the static checks, so they can be passed as method references.
     */
    interface Check {
        boolean apply(Context context, String no, String pwd);
    }

    /**
     * A prefix of a 22-digit string. The longest needed is 21, for 搜狐卡's number of 20 plus one;
     * anything over 22 would throw.
     */
    private static String digits(int length) {
        return "1234567890123456789012".substring(0, length);
    }

    private static void rule(Check check, String name, int noLength, int pwdLength) {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(name, check.apply(context, digits(noLength), digits(pwdLength)));
        assertFalse(name, check.apply(context, digits(noLength + 1), digits(pwdLength)));
        // The toast is read right after each failed check, so it must come from that call.
        assertEquals(name + "卡号应为" + noLength + "位", ShadowToast.getTextOfLatestToast());
        assertFalse(name, check.apply(context, digits(noLength), digits(pwdLength - 1)));
        assertEquals(name + "密码应为" + pwdLength + "位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCardHasItsNumberAndPasswordLengths() {
        rule(CardValidator::checkSzxCard, "神州行", 17, 18);
        rule(CardValidator::checkUnicomCard, "联通卡", 15, 19);
        rule(CardValidator::checkTelecomCard, "电信卡", 19, 18);
        rule(CardValidator::checkJunnetCard, "骏网一卡通", 16, 16);
        rule(CardValidator::checkSndaCard, "盛大一卡通", 15, 8);
        rule(CardValidator::checkZhengtuCard, "征途卡", 16, 8);
        rule(CardValidator::checkQqCard, "Q币卡", 9, 12);
        rule(CardValidator::checkJiuyouCard, "久游卡", 13, 10);
        rule(CardValidator::checkNeteaseCard, "网易卡", 13, 9);
        rule(CardValidator::checkWanmeiCard, "完美卡", 10, 15);
        rule(CardValidator::checkSohuCard, "搜狐卡", 20, 12);
        rule(CardValidator::checkZongyouCard, "纵游一卡通", 15, 15);
        rule(CardValidator::checkTianxiaCard, "天下一卡通", 15, 8);
        rule(CardValidator::checkTianhongCard, "天宏一卡通", 10, 15);
    }
}
