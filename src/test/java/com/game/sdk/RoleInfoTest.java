/*
 * Tests role data handling. The user adapter's setGameRoleInfo posts an "event" to the server:
 * type 0 with role "0" when the role has no ids, type 1 with server name, role name and level
 * otherwise. CheckGameRoleInfo keeps per-field values. Some fields keep their last value when
 * given empty, null or no role, while others drop back to "0" or "".
 */
package com.game.sdk;

import static com.game.sdk.TestSupport.FACTORY;
import static com.game.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quicksdk.apiadapter.damaizhushou.CheckGameRoleInfo;
import com.quicksdk.entity.GameRoleInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RoleInfoTest {

    /**
     * Sets only server and role fields. Balance, party and VIP level stay unset, which the
     * fallback test relies on.
     */
    static GameRoleInfo role(String serverId, String serverName, String roleId, String roleName,
            String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(serverId);
        role.setServerName(serverName);
        role.setGameRoleID(roleId);
        role.setGameRoleName(roleName);
        role.setGameRoleLevel(level);
        return role;
    }

    /**
     * The server is shared by all tests and keeps every event received. Counting first and
     * returning the newest event makes sure the one checked came from this call.
     */
    private JSONObject sendAndReceive(Activity game, GameRoleInfo role) throws Exception {
        PlatformServer server = TestSupport.server();
        int before = server.received("event").size();
        FACTORY.adtUser().setGameRoleInfo(game, role, true);
        await(() -> server.received("event").size() > before);
        List<JSONObject> events = server.received("event");
        return events.get(events.size() - 1);
    }

    @Test
    public void roleInfoReachesTheServer() throws Exception {
        Activity game = TestSupport.newGame();
        // Empty server and role ids give a type 0 event whose role is "0", not the name passed.
        JSONObject list = sendAndReceive(game, role("", "", "", "剑客", "1"));
        assertEquals(0, list.getInt("type"));
        assertEquals("0", list.getJSONObject("data").getString("role"));

        JSONObject chosen = sendAndReceive(game, role("s1", "一区", "r1", "剑客", "30"));
        assertEquals(1, chosen.getInt("type"));
        JSONObject data = chosen.getJSONObject("data");
        assertEquals("一区", data.getString("service"));
        assertEquals("剑客", data.getString("role"));
        assertEquals("30", data.getString("grade"));
    }

    @Test
    public void checkGameRoleInfoFallsBack() throws Exception {
        TestSupport.newGame();
        // A fresh game reads back as balance "0", role id "0", name "", level "0", server id "0",
        // server name "", VIP "0" and party "", in the order of values().
        assertEquals(List.of("0", "0", "", "0", "0", "", "0", ""), values());

        GameRoleInfo full = role("s1", "一区", "r1", "剑客", "30");
        full.setGameBalance("88");
        full.setPartyName("天下会");
        full.setVipLevel("3");
        CheckGameRoleInfo.setGameRoleInfo(full);
        assertEquals(List.of("88", "r1", "剑客", "30", "s1", "一区", "3", "天下会"), values());

        // With empty strings and a null role id, role id, name, server id and server name keep r1,
        // 剑客, s1 and 一区. Level, balance and VIP drop to "0", and party drops to "".
        CheckGameRoleInfo.setGameRoleInfo(role("", "", null, "", ""));
        assertEquals(List.of("0", "r1", "剑客", "0", "s1", "一区", "0", ""), values());

        // A null role changes none of the values.
        CheckGameRoleInfo.setGameRoleInfo(null);
        assertEquals(List.of("0", "r1", "剑客", "0", "s1", "一区", "0", ""), values());
    }

    /**
     * The order here is the order every expected list in this class uses.
     */
    private static List<String> values() {
        return List.of(CheckGameRoleInfo.getGameBalance(), CheckGameRoleInfo.getGameRoleID(),
                CheckGameRoleInfo.getGameRoleName(), CheckGameRoleInfo.getGameRoleLevel(),
                CheckGameRoleInfo.getServerID(), CheckGameRoleInfo.getServerName(),
                CheckGameRoleInfo.getVipLevel(), CheckGameRoleInfo.getPartyName());
    }
}
