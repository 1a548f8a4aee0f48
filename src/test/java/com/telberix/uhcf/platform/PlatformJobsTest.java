/*
 * Seeds a player faction Alpha with five members, and a safezone Spawn faction with a claim,
 * before the server starts. It then checks /swiftpvp and its reload, the Vault Economy provider,
 * and the custom faction and spawn events. A listener is registered here the way another plug-in
 * would register one. Calls into the economy go through onMain, which runs them on the server
 * thread as an outside caller would.
 */
package com.telberix.uhcf.platform;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.event.PlayerLeftFactionEvent;
import com.telberix.uhcf.factions.event.PlayerPreLeaveFactionEvent;
import com.telberix.uhcf.factions.event.SpawnEnterEvent;
import com.telberix.uhcf.factions.event.SpawnLeaveEvent;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;

/** /swiftpvp and its reload, the Vault Economy provider, the custom events another plug-in listens to. */
class PlatformJobsTest extends ServerTest {

    static final String ALPHA = "11111111-1111-1111-1111-111111111111", SPAWN = "33333333-3333-3333-3333-333333333333";

    static String member(String name, String role) {
        // This is the name-based UUID an offline-mode server gives the player, so the seeded
        // members match the players who join.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return "{\"uuid\":\"" + id + "\",\"name\":\"" + name + "\",\"role\":\"" + role + "\",\"faction\":\"" + ALPHA + "\"}";
    }

    @BeforeAll
    static void startServer() throws Exception {
        start(data -> {
            write("factions/" + ALPHA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + ALPHA + "\",\"name\":\"Alpha\"}");
            write("factionplayers.json", "[" + member("Lea", "LEADER") + "," + member("Cap", "CAPTAIN") + "," + member("Stay", "MEMBER")
                    + "," + member("Go", "MEMBER") + "," + member("Kid", "MEMBER") + "]");
            write("factions/" + SPAWN + ".json", "{\"type\":\"SpawnFaction\",\"id\":\"" + SPAWN + "\",\"name\":\"Spawn\",\"safezone\":true,\"color\":\"§a\"}");
            // The claim spans x and z from -20 to 20 in game_world, so 5 60 5 lies inside spawn
            // and 300 60 -300 outside it.
            write("claims/" + SPAWN + ".json", "[{\"ownerId\":\"" + SPAWN + "\",\"worldName\":\"game_world\",\"minX\":-20,\"minZ\":-20,\"maxX\":20,\"maxZ\":20}]");
        });
        run("tick 1"); // the root commands are registered one tick after the start
    }

    static <T> T onMain(Callable<T> call) throws Exception {
        // callSyncMethod only queues the call for the main thread and returns a Future.
        var result = Bukkit.getScheduler().callSyncMethod(UHCF.getInstance(), call);
        // The tick runs the queued call, so it must come before get(); an exception thrown by the
        // call surfaces from get() as an ExecutionException.
        run("tick 1");
        return result.get();
    }

    @Test
    void swiftpvpAndReload() throws Exception {
        run("join Ann", "join Adm", "op Adm");
        assertTrue(run("Ann: /swiftpvp").contains("[Ann]  Plugin version: 1.0"));
        String notAdmin = run("Ann: /uhcf reload");
        // Without the rights, reload falls back to the version info and reloads nothing.
        assertTrue(notAdmin.contains("Plugin version") && !notAdmin.contains("Reloaded"), notAdmin);

        var language = dataFolder.toPath().resolve("language.yml");
        // Changing the message in language.yml proves the reload really read the file again.
        Files.writeString(language, Files.readString(language).replace("Reloaded the configuration in", "Read the files again in"));
        assertTrue(run("Adm: /uhcf reload").contains("[Adm] HCF » Read the files again in"));
        assertTrue(run("console: swiftpvp reload").contains("Read the files again in"));
        // An extra argument after reload is not treated as a reload.
        assertTrue(run("Adm: /swiftpvp reload now").contains("[Adm]  Plugin version"));
    }

    @Test
    void vaultEconomyAsAnotherPluginCallsIt() throws Exception {
        run("join Eco");
        // The provider is looked up through the services manager, as another plug-in would find
        // it.
        Economy economy = onMain(() -> Bukkit.getServicesManager().getRegistration(Economy.class).getProvider());
        assertEquals("UHCF", economy.getName());
        // Later amounts are checked against this starting balance, since the player may start with
        // money.
        double start = onMain(() -> economy.getBalance(Bukkit.getOfflinePlayer("Eco")));

        assertTrue(onMain(() -> economy.depositPlayer(Bukkit.getOfflinePlayer("Eco"), 150)).transactionSuccess());
        // Depositing through the OfflinePlayer form and withdrawing through the name form must
        // reach the same account: 150 in and 50 out leaves start plus 100.
        assertTrue(onMain(() -> economy.withdrawPlayer("Eco", 50)).transactionSuccess());
        assertEquals(start + 100, onMain(() -> economy.getBalance("Eco")));
        assertTrue(onMain(() -> economy.has("Eco", start + 100)));

        // start + 101 is one more than the balance of start + 100.
        EconomyResponse tooMuch = onMain(() -> economy.withdrawPlayer("Eco", start + 101));
        assertEquals("Insufficient funds.", tooMuch.errorMessage);
        EconomyResponse unknown = onMain(() -> economy.depositPlayer("Nobody", 10));
        assertEquals("Player has no account.", unknown.errorMessage);

        run("quit Eco");
        // The balance survives the player quitting.
        assertEquals(start + 100, onMain(() -> economy.getBalance("Eco")));
    }

    @Test
    void customEventsFire() throws Exception {
        List<String> seen = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPreLeave(PlayerPreLeaveFactionEvent event) {
                seen.add("pre " + event.getFactionPlayer().getName() + " " + event.getReason());
                // Cancelling for Stay means his leave never happens, so he gets a "pre" line but
                // no "left" line.
                event.setCancelled(event.getFactionPlayer().getName().equals("Stay"));
            }

            @EventHandler
            public void onLeft(PlayerLeftFactionEvent event) {
                seen.add("left " + event.getFactionPlayer().getName() + " " + event.getReason() + " " + event.getFaction().getName());
            }

            @EventHandler
            public void onSpawn(SpawnLeaveEvent event) {
                seen.add("spawn leave " + event.getPlayer().getName());
            }

            @EventHandler
            public void onSpawn(SpawnEnterEvent event) {
                seen.add("spawn enter " + event.getPlayer().getName());
            }
        }, UHCF.getInstance());

        run("join Lea", "join Cap", "join Stay", "join Go", "join Kid");
        assertTrue(seen.remove("spawn enter Lea"));
        // Joining may fire spawn events for anyone; after Lea's is checked, all of them are
        // dropped so only the faction events are compared next.
        seen.removeIf(line -> line.startsWith("spawn"));
        run("Stay: /f leave", "Go: /f leave", "Cap: /f kick Kid", "tick 2");
        // A leave carries reason LEAVE and a kick carries reason KICK, and each "left" line
        // follows its own "pre" line.
        assertEquals(List.of("pre Stay LEAVE", "pre Go LEAVE", "left Go LEAVE Alpha", "pre Kid KICK", "left Kid KICK Alpha"), seen);
        String log = run("Lea: /f activity");
        // Only the leave that went through is written to the faction's activity log.
        assertTrue(log.contains("Go left Alpha.") && !log.contains("Stay"), log);

        seen.clear();
        // With the donor rank, as a move inside the donor mine under spawn bounces a player without it.
        run("perm Lea uhcf.donormine", "tp Lea 300 60 -300", "tp Lea 301 60 -301", "tp Lea 5 60 5", "tp Lea 6 60 6");
        // Leaving the claim fires one leave and coming back fires one enter; moves that stay on
        // the same side fire nothing.
        assertEquals(List.of("spawn leave Lea", "spawn enter Lea"), seen);
    }
}
