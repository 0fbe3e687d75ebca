/*
 * Connects a channel login SDK to QuickSDK's user interface. login opens the channel login screen;
 * on success it builds a UserInfo whose token combines the channel token and login time, then
 * passes it to Connect together with the QuickSDK login notifier. The userInfo field holds the
 * current user: getUserInfo returns it and logout clears it before notifying. setGameRoleInfo
 * sends role data to the channel SDK as JSON. Login and logout failures are logged, sent to
 * ExCollector and passed to the matching notifier when one is set.
 */
package com.quicksdk.apiadapter.damaizhushou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.SDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

import org.json.JSONObject;

/**
 *         用户登录管理类
 */
public class UserAdapter implements IUserAdapter {
    private final String tag = "channel user damaizhushou";
    /**
     * Null until a login succeeds and again after logout, so getUserInfo returns null in those
     * periods.
     */
    UserInfo userInfo = null;

    public UserAdapter() {

    }

    /**
     * Holder idiom: the JVM creates the instance once, the first time getInstance touches this
     * class.
     */
    private static class AdapterHolder {
        private static UserAdapter instance = new UserAdapter();

    }

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        Log.d(tag, "getUserInfo");
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        try {
            Log.d(tag, "login");
            // The listener runs later, so userInfo is set only when loginSuccess fires, not when
            // this call returns.
            SDKManager.getInstance(activity).showLogin(activity, true,
                    new OnLoginListener() {
                        @Override
                        public void loginSuccess(LogincallBack login) {
                            Log.d(tag, "login success");
                            // The float view appears before Connect has checked the token.
                            SDKManager.getInstance(activity).showFloatView();

                            //登录成功
                            String token = login.token;
                            long logintime = login.logintime;
                            String username = login.username;

                            Log.d(tag, "logintime:" + logintime + "\nusername:" + username + "\n");

                            Log.d(tag, "token received, logintime=" + logintime);

                            userInfo = new UserInfo();
                            // Example: token "abc" and logintime 123 give
                            // "token=abc&logintime=123".
                            userInfo.setToken("token=" + token + "&logintime=" + logintime);
                            // The channel username serves as both the UID and the display name.
                            userInfo.setUID(username);
                            userInfo.setUserName(username);
                            // Connect, not this class, reports the outcome of the token check to
                            // the login notifier.
                            Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());

                        }

                        @Override
                        public void loginError(LoginErrorMsg errorMsg) {
                            Log.d(tag, "login fail errorMsg :" + errorMsg);
                            // Games may not register a notifier, so it is checked before use.
                            if (QuickSDK.getInstance().getLoginNotifier() != null) {
                                QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败", errorMsg.msg);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d(tag, "login Exception ");
            SdkAdapter.printThrowableInfo(e);

            // The error is reported before the notifier hears of the failure.
            ExCollector.reportError(e, ExNode.LOGIN);
            if (QuickSDK.getInstance().getLoginNotifier() != null) {
                QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {
            // Cleared first, so getUserInfo returns null even if the notifier throws.
            userInfo = null;
            if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                QuickSDK.getInstance().getLogoutNotifier().onSuccess();
            }

            Log.d(tag, "logout success");
        } catch (Exception e) {
            Log.d(tag, "logout Exception");
            SdkAdapter.printThrowableInfo(e);

            ExCollector.reportError(e, ExNode.LOGOUT);
            if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                QuickSDK.getInstance().getLogoutNotifier().onFailed("注销失败", e.toString());
            }

        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.d(tag, "setGameRoleInfo");
        // Stored first, so the getters below read the values from this call.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        try {
            /**** 上根角色信息 *****/
            int type = 0;
            JSONObject json = new JSONObject();

            json.put("service", CheckGameRoleInfo.getServerName());
            json.put("role", CheckGameRoleInfo.getGameRoleName());
            // Example: an empty server name keeps type 0 and replaces the role with "0"; a server
            // name such as "s1" gives type 1 and the real role name.
            if (!TextUtils.isEmpty(CheckGameRoleInfo.getServerName())) {
                type = 1;//玩家选择区服后
            } else {
                //服务器列表
                json.put("role", "0");
            }
            json.put("grade", CheckGameRoleInfo.getGameRoleLevel());

            // Any exception here, JSON errors included, is only logged, and no notifier is told.
            SDKManager.getInstance(activity).submitExtendData(type, json);
        } catch (Exception e) {
            Log.d(tag, "submitExtendData Exception");
            SdkAdapter.printThrowableInfo(e);
        }
    }
}
