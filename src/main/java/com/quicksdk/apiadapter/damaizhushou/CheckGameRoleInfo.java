/*
 * Holds the game role info last passed to setGameRoleInfo and offers getters over it that never
 * return null. Role ID, role name, server ID and server name remember their last non-empty value
 * in static fields and fall back to it. Balance, role level and VIP level fall back to "0", and
 * party name falls back to "". PayAdapter reads the role and server IDs from here when it starts a
 * payment.
 */
package com.quicksdk.apiadapter.damaizhushou;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class CheckGameRoleInfo {
    /**
     * Copied from ActivityAdapter.logTag once, when this class is first initialized; later changes
     * to that tag are not seen here.
     */
    private static String logTag = ActivityAdapter.logTag;
    /**
     * Stays null until setGameRoleInfo is called; every getter checks for that and logs an error.
     */
    private static GameRoleInfo gameRoleInfo=null;

    private static String serverName = "";
    /**
     * Fallbacks returned before any non-empty value has been seen: "0" for the IDs and "" for the
     * names.
     */
    private static String serverID = "0";
    private static String gameRoleName = "";
    private static String gameRoleID = "0";

    public static String getGameBalance() {
        String gameBalance = "";

        if (gameRoleInfo == null) {
            gameBalance = "0";
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return gameBalance;
        }

        gameBalance = gameRoleInfo.getGameBalance();
        // Unlike the ID and name getters, no earlier value is kept, so an empty balance always
        // gives "0".
        if (gameBalance == null || "".equals(gameBalance)) {
            Log.e(logTag, "gameBalance is empty");
            gameBalance = "0";
            return gameBalance;
        }
        return gameBalance;
    }

    /**
     * 获取游戏角色ID
     */
    public static String getGameRoleID() {
        String gameRoleID = "";
        if (gameRoleInfo == null) {
            gameRoleID = CheckGameRoleInfo.gameRoleID;
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return gameRoleID;
        }

        // Example: after info with ID "123" this returns "123" and caches it; if a later info has
        // an empty ID, "123" is still returned.
        gameRoleID = gameRoleInfo.getGameRoleID();
        if (gameRoleID == null || "".equals(gameRoleID)) {
            gameRoleID = CheckGameRoleInfo.gameRoleID;
            Log.e(logTag, "gameRoleID is empty");
        } else {
            CheckGameRoleInfo.gameRoleID = gameRoleID;
        }

        return gameRoleID;
    }

    public static String getGameRoleLevel() {
        String gameRoleLevel = "";

        if (gameRoleInfo == null) {
            gameRoleLevel = "0";
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return gameRoleLevel;
        }

        gameRoleLevel = gameRoleInfo.getGameRoleLevel();
        if (gameRoleLevel == null || "".equals(gameRoleLevel)) {
            Log.e(logTag, "gameRoleLevel is empty");
            gameRoleLevel = "0";
            return gameRoleLevel;
        }
        return gameRoleLevel;
    }

    public static String getGameRoleName() {
        String gameRoleName = "";

        if (gameRoleInfo == null) {
            gameRoleName = CheckGameRoleInfo.gameRoleName;
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return gameRoleName;
        }

        gameRoleName = gameRoleInfo.getGameRoleName();
        if (gameRoleName == null || "".equals(gameRoleName)) {
            gameRoleName = CheckGameRoleInfo.gameRoleName;
            Log.e(logTag, "gameRoleName is empty");
        } else {
            CheckGameRoleInfo.gameRoleName = gameRoleName;
        }
        return gameRoleName;
    }

    public static String getPartyName() {
        String partyName = "";

        if (gameRoleInfo == null) {
            partyName = "";
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return partyName;
        }

        // An absent party name yields an empty string rather than "0".
        partyName = gameRoleInfo.getPartyName();
        if (partyName == null || "".equals(partyName)) {
            Log.e(logTag, "partyName is empty");
            partyName = "";
            return partyName;
        }
        return partyName;
    }

    public static String getServerID() {
        String serverId = "";

        if (gameRoleInfo == null) {
            serverId = CheckGameRoleInfo.serverID;
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return serverId;
        }

        serverId = gameRoleInfo.getServerID();
        if (serverId == null || "".equals(serverId)) {
            serverId = CheckGameRoleInfo.serverID;
            Log.e(logTag, "serverID is empty");
        } else {
            CheckGameRoleInfo.serverID = serverId;
        }
        return serverId;
    }

    public static String getServerName() {
        String serverName = "";

        if (gameRoleInfo == null) {
            serverName = CheckGameRoleInfo.serverName;
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return serverName;
        }

        serverName = gameRoleInfo.getServerName();
        if (serverName == null || "".equals(serverName)) {
            serverName = CheckGameRoleInfo.serverName;
            Log.e(logTag, "serverName is empty");
        } else {
            CheckGameRoleInfo.serverName = serverName;
        }
        return serverName;
    }

    public static String getVipLevel() {
        String vipLevel = "";

        if (gameRoleInfo == null) {
            vipLevel = "0";
            Log.e(logTag, "getGameRoleName but not call setGameRoleInfo error");
            return vipLevel;
        }

        // An empty VIP level gives "0", with no cached earlier value.
        vipLevel = gameRoleInfo.getVipLevel();
        if (vipLevel == null || "".equals(vipLevel)) {
            Log.e(logTag, "vipLevel is empty");
            vipLevel = "0";
        }
        return vipLevel;
    }

    /**
     * Replaces the stored info; passing null makes the getters return their fallback values again.
     */
    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        CheckGameRoleInfo.gameRoleInfo = gameRoleInfo;
        Log.d(logTag, "CheckGameRoleInfo setGameRoleInfo");
    }
}
