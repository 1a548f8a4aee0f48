/*
 * Checks the in-game halves of the Discord link and auth against a discordusers.json written
 * before the server starts. The entries are keyed to the UUIDs that uuid() derives, so the players
 * who join match them. The methods run in @Order because the second depends on the first: it
 * unlinks Dee and Gus, which leaves Eve as the only linked user for /dh list and /dh reset.
 */
package com.telberix.uhcf.integration;

import com.telberix.uhcf.ServerTest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The in-game halves of the Discord link and auth (/link, /list, /auth, /unlink) and /dh. The Discord halves
 * (the bots' -link/-auth, which issue the codes) need Discord's servers, so the codes they would have issued
 * are saved data here, given just before the start: a member who joined without linking, a link code for Dee and
 * Gus, a staff auth code for Eve.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DiscordCommandJobsTest extends ServerTest {
    @BeforeAll
    static void startServer() throws Exception {
        // Using now as linkLastTime and staffAuthCodeGiven makes LNK1, LNK2 and AUTH7 fresh. Eve's
        // linkLastTime of 1 lies far in the past, so her OLD link code has expired.
        long now = System.currentTimeMillis();
        start(dir -> write("discord/discordusers.json", "["
                + "{\"discordUserId\":\"100\",\"isLinked\":false,\"timesJoined\":1},"
                + "{\"discordUserId\":\"200\",\"isLinked\":false,\"playerId\":\"" + uuid("Dee") + "\",\"linkCode\":\"LNK1\",\"linkLastTime\":" + now + "},"
                + "{\"discordUserId\":\"300\",\"isLinked\":true,\"playerId\":\"" + uuid("Eve") + "\",\"linkCode\":\"OLD\",\"linkLastTime\":1,\"staffAuthCode\":\"AUTH7\",\"staffAuthCodeGiven\":" + now + "},"
                + "{\"discordUserId\":\"400\",\"isLinked\":false,\"playerId\":\"" + uuid("Gus") + "\",\"linkCode\":\"LNK2\",\"linkLastTime\":" + now + "}]"));
        // Fay has no entry at all; Sam is op so he can unlink others and use /dh.
        run("tick 40", "join Sam", "op Sam", "join Dee", "join Eve", "join Fay", "join Gus");
    }

    static String uuid(String name) {
        // This is a name-based UUID of "OfflinePlayer:" plus the name, the form Bukkit gives
        // players on an offline-mode server.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    @Order(1)
    void linkAuthAndUnlink() throws Exception {
        // The wrong token leaves Dee's entry unlinked, so LNK1 still works on the next line.
        assertTrue(run("Dee: /link WRONG").contains("[Dee] Discord Linker » Invalid token!"));
        assertTrue(run("Dee: /link LNK1").contains("[Dee] Linker » You have succesfully linked your discord account!"));
        // /discordlist here acts as /link and uses Gus's own code.
        assertTrue(run("Gus: /discordlist LNK2").contains("[Gus] Linker » You have succesfully linked your discord account!"));
        // OLD matches Eve's link code, but its issue time has passed the expiry.
        assertTrue(run("Eve: /link OLD").contains("Your token has been expired!"));
        assertTrue(run("Dee: /link").contains("Usage: /link <token>"));
        assertTrue(run("Fay: /link ABC").contains("You didn't start the linking progress"));

        assertTrue(run("Eve: /auth BAD").contains("[Eve] Auth » Invalid token!"));
        assertTrue(run("Eve: /discordauth AUTH7").contains("You have succesfully authenticated your discord account!"));
        // A second auth with the same code is refused once the account is authenticated.
        assertTrue(run("Eve: /auth AUTH7").contains("Account is already authenticated!"));
        assertTrue(run("Fay: /auth X").contains("Go to our discord in channel #staff-commands"));

        assertTrue(run("Gus: /unlink").contains("You have succesfully un-linked your discord account!"));
        assertTrue(run("Gus: /discordunlink").contains("This account isn't linked yet!"), "the unlinked entry is looked over");
        // A non-op who names another player gets only the usage line.
        assertTrue(run("Fay: /unlink Dee").contains("[Fay] Discord Linker » Usage: /unlink"));
        assertTrue(run("Sam: /unlink Dee").contains("You have succesfully un-linked the discord of Dee!"));
        assertTrue(run("Dee: /unlink").contains("This account isn't linked yet!"));
    }

    @Test
    @Order(2)
    void discordAdminListAndReset() throws Exception {
        // Hal joins without op so the permission check on /dh can be seen.
        run("join Hal");
        assertTrue(run("Sam: /dh").contains("Usage: /dh list | reset"));
        String list = run("Sam: /dh list");
        // The count is 1 because the first test unlinked both Dee and Gus.
        assertTrue(list.contains("Found 1 verified users (1/1)") && list.contains("[1] Eve"), list);
        assertTrue(run("Sam: /dh reset").contains("Usage: /dh reset <name>"));
        assertTrue(run("Sam: /dh reset Eve").contains("You have succesfull resetted Eve!"));
        // After the reset AUTH7 finds no entry, so Eve gets the same reply as a player who never
        // started.
        assertTrue(run("Eve: /auth AUTH7").contains("Go to our discord"), "the reset removed Eve's entry");
        assertTrue(run("Hal: /dh list").contains("[Hal] You do not have permission"));
    }
}
