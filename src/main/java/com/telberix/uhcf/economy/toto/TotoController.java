/*
 * Runs the ToTo betting round around a KoTH: factions apply, players place bets on an applied
 * faction, and when the KoTH is captured the bettors on the capping faction are paid. Each applied
 * faction's bet book lives in factionBets, keyed by the faction's id. Unconfirmed bets wait in
 * placingBetPlayersCache for ten seconds until they are confirmed or expire. Chat announcements
 * cover applications opening and closing and bets opening and closing. handleToToWin or
 * forceStopToto end a round by paying or refunding and then clearing factionBets.
 */
package com.telberix.uhcf.economy.toto;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.toto.task.TOTOTaskSchedule;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.games.koth.RunningKoth;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.MessageUtil;
import com.telberix.uhcf.utils.format.ComponentUtil;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.Getter;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class TotoController implements Listener, ManagerEnabler {

    /**
     * Set by the constructor, so it refers to the most recently constructed controller.
     */
    @Getter private static TotoController instance;

    /**
     * One bet book per applied faction, keyed by the faction's id; its presence is what
     * isFactionGoingToTotoEvent checks, and it is emptied whenever a round ends.
     */
    @Getter private final Map<UUID, TotoData> factionBets;

    /**
     * Bets shown to a player but not yet confirmed, keyed by the player's UUID; entries leave on
     * expiry after ten seconds or through removeFromPlacingBetQueue.
     */
    @Getter private final Map<UUID, TempTotoData> placingBetPlayersCache;


    /**
     * Non-null only between startToToTask and cancelToToTask.
     */
    @Getter private TOTOTaskSchedule TOTOTaskSchedule;

    public TotoController() {
        instance = this;
        this.factionBets = new HashMap<>();
        this.placingBetPlayersCache = new HashMap<>();
    }

    public void disable() {

        // Refunds every stake still held before the schedule is stopped, so shutting down returns
        // players' money.
        this.forceStopToto();
        // cancelToToTask dereferences the schedule, hence the null guard for when no task was
        // started.
        if (this.TOTOTaskSchedule != null) this.cancelToToTask();
    }


    public void startToToTask() {
        // Creates the schedule from the plugin's schedule manager; it stays referenced here until
        // cancelToToTask.
        this.TOTOTaskSchedule = new TOTOTaskSchedule(UHCF.getInstance().getScheduleManager());
    }

    public void cancelToToTask() {
        this.TOTOTaskSchedule.cancel();
        this.TOTOTaskSchedule = null;
    }

    /**
     * Refunds every stake on every faction and ends the round by emptying factionBets; the refund
     * leaves each TotoData's own map filled, so clearing here is what stops a second refund from
     * the same books.
     */
    public void stopTotoOnHandleWin() {
        factionBets.forEach((uuid, totoData) -> {
            totoData.refundAllBetsOnFaction();
        });
        factionBets.clear();
    }

    /**
     * Same refund-and-clear sequence as stopTotoOnHandleWin; disable uses this one.
     */
    public void forceStopToto() {
        factionBets.forEach((uuid, totoData) -> {
            totoData.refundAllBetsOnFaction();
        });
        factionBets.clear();
    }

    public boolean isFactionGoingToTotoEvent(PlayerFaction playerFaction) {
        return this.factionBets.containsKey(playerFaction.getId());
    }


    /**
     * Returns false for a faction that already applied, so a repeat application keeps its existing
     * bets instead of replacing them with an empty book.
     */
    public boolean addFactionToToData(PlayerFaction playerFaction) {
        if (this.isFactionGoingToTotoEvent(playerFaction)) {
            return false;
        }

        final TotoData totoData = new TotoData(playerFaction);
        this.factionBets.put(playerFaction.getId(), totoData);
        return true;
    }

    /**
     * Returns false when the faction never applied; otherwise drops its bet book from the round.
     */
    public boolean removeFactionFromData(PlayerFaction playerFaction) {
        if (!this.isFactionGoingToTotoEvent(playerFaction)) {
            return false;
        }
        this.factionBets.remove(playerFaction.getId());
        return true;
    }

    /**
     * Expects the faction to have applied, since the lookup yields null for one that did not; the
     * result is false when the player already bet on this faction.
     */
    public boolean addBetToFactionData(PlayerFaction playerFaction, Player player, int amount) {
        TotoData totoData = this.getTotoDataByPlayerFaction(playerFaction);
        return totoData.addPlayerTotoBet(player.getUniqueId(), amount);
    }

    /**
     * Refunds the stake in the first book holding a bet from this player; the player must have a
     * bet, as the lookup yields null otherwise.
     */
    public boolean cancelBetFromPlayer(Player player) {
        TotoData totoData = this.getTotoDataByPlayerBet(player);
        return totoData.removePlayerTotoBet(player.getUniqueId());
    }


    /**
     * Linear scan that matches by PlayerFaction equality rather than by the map's id key; returns
     * null when no book matches.
     */
    public TotoData getTotoDataByPlayerFaction(PlayerFaction playerFaction) {
        return factionBets.values().stream()
                .filter(totoData -> totoData.getPlayerFaction()
                        .equals(playerFaction))
                .findFirst().orElse(null);
    }

    /**
     * Returns the first book, in map iteration order, that holds a bet from the player, or null if
     * none does.
     */
    public TotoData getTotoDataByPlayerBet(Player player) {
        return factionBets.values().stream()
                .filter(totoData -> totoData.getPlayerTotoBets()
                        .containsKey(player.getUniqueId()))
                .findFirst().orElse(null);
    }



    /**
     * Previews a payout as if the new bet were already placed: both the bet count and the total
     * include it before the integer average is taken. For existing bets of 100 and 300 and a new
     * bet of 200, the count is 3, the total 600 and the average 200, so the result is 400. A
     * faction with no book gives double the stake.
     */
    public int calculateWinningAmount(PlayerFaction betFaction, int betAmount) {

        TotoData totoData = this.getTotoDataByPlayerFaction(betFaction);
        if (totoData != null) {
            int totoBets = totoData.getPlayerTotoBets().size() + 1;
            int totalBet = totoData.getTotalBet() + betAmount;

            return betAmount + (totalBet / totoBets);
        } else {
           return betAmount*2;
        }
    }


    public double calculateWinningPercentage(PlayerFaction betFaction, int betAmount) {

        int percentage = 100;

        TotoData totoData = this.getTotoDataByPlayerFaction(betFaction);
        if (totoData != null) {
            int totoBets = totoData.getPlayerTotoBets().size() + 1;
            int totalBet = totoData.getTotalBet() + betAmount;


            return percentage;
        } else {
            return percentage;
        }
    }

    /**
     * Pays only the bettors on the capping faction; with a null capperFaction nobody is paid and
     * the no-winner message goes out. factionBets is cleared afterwards in every case, and stakes
     * on other factions are not returned, since they were deducted when placed.
     */
    public void handleToToWin(Player capper, PlayerFaction capperFaction, RunningKoth runningKoth) {

        Map<OfflinePlayer, Integer> winningPlayers = new HashMap<>();

        factionBets.forEach((uuid, totoData) -> {

            // Skips every book except the capping faction's, comparing by id.
            if (capperFaction == null || !totoData.getPlayerFaction().getId()
                    .equals(capperFaction.getId()))
                return;

            totoData.getPlayerTotoBets().forEach((playerId, amount) -> {

                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerId);

                // Each winner gets the stake plus the average bet on the faction, using integer
                // division, as calculateWinningAmount shows it before a bet is confirmed.
                int winningAmount = amount + (totoData.getTotalBet() / totoData.getPlayerTotoBets().size());

                // For bets of 100 and 300 the total is 400 and the average 200, so those bettors
                // receive 300 and 500; inside this loop the map holds at least one bet, so the
                // division is never by zero.
                UHCF.getInstance().getEconomyManager().addBalance(offlinePlayer, winningAmount);

                // Keyed by OfflinePlayer, so each winner appears once in the announcement.
                winningPlayers.put(offlinePlayer, winningAmount);
            });
        });

        if (!winningPlayers.isEmpty()) {
            MessageUtil.sendMessage(Color.translate("&e&lToTo &8» &f&lWinner(s) of <kothName> &eToTo"
                    .replace("<kothName>", runningKoth.getKothData().getColoredName())));
            // Announce at most the first three winners, each with its own place
            List<Map.Entry<OfflinePlayer, Integer>> shownWinners = winningPlayers.entrySet().stream().limit(3).collect(Collectors.toList());
            // Place numbers follow the HashMap iteration order of winningPlayers, not the amount
            // won.
            for (int i = 0; i < shownWinners.size(); i++) {
                Map.Entry<OfflinePlayer, Integer> offlinePlayerIntegerEntry = shownWinners.get(i);
                MessageUtil.sendMessage(Color.translate(" <place>. <name> <amount>".replace("<place>", "" + (1 + i))
                        .replace("<name>", "" + offlinePlayerIntegerEntry.getKey().getName())
                        .replace("<amount>", "" + offlinePlayerIntegerEntry.getValue())));
            }
        } else {
            MessageUtil.sendMessage(Color.translate("&e&lToTo &8» &cNo one has won the ToTo."));
        }
        factionBets.clear();
    }



    /**
     * Shows the proposed bet, its preview payout and a clickable confirm line, then parks the bet
     * in placingBetPlayersCache; a second call for the same player overwrites the pending bet.
     */
    public void addToPlacingBetQueue(Player player, TempTotoData tempTotoData) {


        TextComponent betLine = ComponentUtil.createTextComponent("&e&lToTo &8» &fBet &a$<money> &fon &b<faction>?"
                        .replace("<money>", tempTotoData.getBetAmount()+"")
                        .replace("<faction>", tempTotoData.getBetFaction().getName())
                , "", false, false);

        // The payout comes from calculateWinningAmount, which counts this bet as already placed.
        TextComponent winningsLine = ComponentUtil.createTextComponent("&e&lToTo &8» &fYou could win &e$<winningMoney> &8(&a<percentage>%&8)&f!"
                        .replace("<winningMoney>", this.calculateWinningAmount(tempTotoData.getBetFaction(), tempTotoData.getBetAmount())+"")
                        .replace("<percentage>", this.calculateWinningPercentage(tempTotoData.getBetFaction(), tempTotoData.getBetAmount())+"")
                , "", false, false);

        TextComponent confirmLine = ComponentUtil.createTextComponent("&e&lToTo &8» &a&lClick here to confirm your bet!",
                "/toto confirmbet"
                        .replace("<faction>", tempTotoData.getBetFaction().getName()+"")
                        .replace("<amount>", tempTotoData.getBetAmount()+"")
                , false, true);

        TextComponent timeLimitLine = ComponentUtil.createTextComponent("&e&lToTo &8» &8(&cYou have 10 seconds to confirm&8)", "", false, false);






        player.spigot().sendMessage(betLine);
        player.spigot()
                .sendMessage(winningsLine);
        player.spigot()
                .sendMessage(confirmLine);
        player.spigot()
                .sendMessage(timeLimitLine);

        // Cached only after the messages are sent; the expiry task below looks for this entry.
        this.placingBetPlayersCache.put(player.getUniqueId(), tempTotoData);

        // Runs once after 200 ticks (20 ticks per second times 10, matching the ten seconds in the
        // message) and, if the player still has a pending bet, drops it with the expired message.
        // The check is by player key, so whatever bet that player has pending at that moment is
        // the one removed.
        Bukkit.getScheduler().runTaskLater(UHCF.getInstance(), new BukkitRunnable() {
            @Override
            public void run() {
                if (TotoController.this.isBettingByPlayer(player)) {
                    TotoController.this.removeFromPlacingBetQueue(player, false, true);
                }
            }
        }, 20L*10);
    }

    public TempTotoData getTempTotoData(Player player) {
        return this.placingBetPlayersCache.get(player.getUniqueId());
    }

    /**
     * Drops the pending bet; oldBetCanceled takes precedence over expired when both are true, and
     * with both false no message is sent.
     */
    public void removeFromPlacingBetQueue(Player player, boolean oldBetCanceled, boolean expired) {
        this.placingBetPlayersCache.remove(player.getUniqueId());
        if (oldBetCanceled) {
            player.sendMessage(Color.translate("&e&lToTo &8» &cCanceled ToTo bet time."));
        } else if (expired) {
            player.sendMessage(Color.translate("&e&lToTo &8» &cBet time has been expired."));
        }
    }

    public boolean isBettingByPlayer(Player player) {
        return this.placingBetPlayersCache.containsKey(player.getUniqueId());
    }


    /**
     * Scans every pending bet, so the result depends on how TempTotoData defines equality.
     */
    public boolean isBettingByToToData(TempTotoData tempTotoData) {
        return this.placingBetPlayersCache.containsValue(tempTotoData);
    }


    /**
     * Lists applied factions five per page, ascending by how many of their members are online, and
     * each line runs /f show for its faction when clicked.
     */
    public void showListOfTotoBets(Player player, String[] args) {


        List<TotoData> factionsThatApplied = this.getFactionBets()
                .values()
                .stream()
                .sorted(Comparator
                        .comparing(totoData -> totoData
                        .getPlayerFaction()
                        .getOnlinePlayers()
                        .size()))
                .collect(Collectors.toList());

        if (factionsThatApplied.isEmpty()) {
            player.sendMessage(Color.translate("&e&lToTo &8» &cNo factions has yet applied for toto."));
            return;
        }

        int linesPerPage = 5;
        int linesSize = factionsThatApplied.size();
        int currentpage = 1;

        // args[0] is the page number. Non-numeric input keeps page 1, and values below 1 are
        // raised to 1. Any upper limit is left to Page.
        if (args.length >= 1) {
            try {

                currentpage = Integer.parseInt(args[0]);
                currentpage = Math.max(currentpage, 1);

            } catch (NumberFormatException exception) {
                // Not an integer, keep the first page
            }
        }

        // The anonymous Page supplies the header, one line per list index and the footer.
        new Page(linesPerPage, linesSize, currentpage) {

            @Override
            public void runBefore() {
                Language.TOTO_HEADER_LAYER.forEach(line -> {
                    player.sendMessage(line.replace("<amount>", getListSize()+"")
                            .replace("<player>", player.getName()+"")
                            .replace("<currentPage>", getCurrentPage()+"")
                            .replace("<totalPages>", getTotalPages()+""));
                });
            }

            @Override
            public void run(int index) {

                TotoData totoData = factionsThatApplied.get(index);


                // The shown number is the 1-based position in the sorted list.
                int number = index + 1;
                String factionName = totoData.getPlayerFaction().getName();
                int totoBets = 0;

                if (!totoData.getPlayerTotoBets().isEmpty()) {
                    totoBets = totoData.getPlayerTotoBets().size();
                }

                // A faction with no bets shows 0 bets.
                String message = "&6 #<number> &8| &6<factionName> &e<bets> bets"
                        .replace("<number>", number + "")
                        .replace("<factionName>",factionName)
                        .replace("<bets>", totoBets+"");

                message = Color.translate(message);

                TextComponent textComponent = ComponentUtil.createTextComponent(message
                        , "/f show " + factionName, true, true);

                player.spigot().sendMessage(textComponent);
            }

            @Override
            public void runAfter() {
                Language.TOTO_FOOTER.forEach(player::sendMessage);
            }
        };
    }


    /**
     * Offers every online faction leader a clickable /toto apply; minute is inserted verbatim, so
     * the caller supplies any unit text.
     */
    public void handTotoApplyOpen(String minute) {

        final TextComponent goingToKothComponent = ComponentUtil.createTextComponent("\n&e&lToTo &8» &fGoing to the &cKoTH &faround &a20:00 PM?\n",
        "", false, false);

        final TextComponent clickHereComponent = ComponentUtil.createTextComponent("&e&lToTo &8» &b&lCLICK HERE &fto apply your faction for &e&lToTo!\n",
                "/toto apply", true, true);

        final TextComponent timeLeftComponent = ComponentUtil.createTextComponent("&e&lToTo &8» &fYou have &b<time> left &fto make a decission!\n"
                        .replace("<time>", minute),
                "", false, false);

        this.sendMessageToFactionleader(goingToKothComponent, clickHereComponent, timeLeftComponent);
    }

    /**
     * Sends a plain string to online leaders; unlike the open message it carries no click action.
     */
    public void handTotoApplyClosed() {


        final String finalMessage = Color.translate(
        "\n\n&e&lToTo &8» Going to the KoTH around 20:00 PM?" +
        "\n&e&lToTo &8» &bCLICK HERE to announce your faction for ToTo!\n\n");

        this.sendMessageToFactionleader(finalMessage);
    }


    /**
     * Broadcasts to every online player, and the second line runs /toto when clicked.
     */
    public void handleBetsOpen(int minute) {

        final TextComponent openComponent = ComponentUtil.createTextComponent("\n\n&e&lToTo &8» &aBETS &fare &aOPEN &fnow!\n", "", false, false);
        final TextComponent placeBetComponent = ComponentUtil.createTextComponent("&e&lToTo &8» &aPLACE &fyour &aBET &fusing &e/toto!\n",
                "/toto", true, true);
        final TextComponent timeLeftComponent = ComponentUtil.createTextComponent("&e&lToTo &8» &fYou have &c<minutes> left &fto place your &eBET&f!\n\n"
                .replace("<minutes>", minute+""), "", false, false);


        Bukkit.getOnlinePlayers().forEach(player -> player.spigot().sendMessage(openComponent, placeBetComponent, timeLeftComponent));
    }


    /**
     * getAllBets is read once, before broadcasting, so every player sees the same count.
     */
    public void handleBetsClosed() {

        final TextComponent closedComponent = ComponentUtil.createTextComponent("\n\n&e&lToTo &8» &4BETS &fare &cCLOSED &fnow!\n\n", "", false, false);

        final TextComponent placedBetsComponent = ComponentUtil.createTextComponent("\n\n&e&lToTo &8» &e<amount> player(s) placed bets!\n\n"
                .replace("<amount>", this.getAllBets()+""), "", false, false);


        Bukkit.getOnlinePlayers().forEach(player -> player.spigot().sendMessage(closedComponent, placedBetsComponent));
    }

    /**
     * Sums bet entries across all books, so a player with bets on two factions counts twice; books
     * holding 2 and 3 bets give 5. The AtomicInteger serves as a mutable holder the lambda can
     * update.
     */
    private int getAllBets() {
        final AtomicInteger bets = new AtomicInteger();
        this.factionBets.forEach((uuid, totoData) -> {
            bets.set(bets.get() + totoData.getPlayerTotoBets().size());
        });
        return bets.get();
    }


    /**
     * Reaches the leader of each player faction while that leader is online; non-player factions,
     * a failed id lookup and a missing leader are skipped silently.
     */
    public void sendMessageToFactionleader(BaseComponent... components) {

        FactionsManager.getInstance().getFactions().forEach((uuid, faction) -> {

            if (!(faction instanceof PlayerFaction)) return;

            final PlayerFaction playerFaction = FactionsManager.getInstance()
                    .getPlayerFactionByUuid(faction.getId());

            if (playerFaction == null) return;

            final FactionPlayer factionPlayer = playerFaction.getLeader();
            if (factionPlayer == null) return;

            final Player factionLeader = factionPlayer.getPlayer();
            if (factionLeader != null && factionLeader.isOnline()) {
                factionLeader.spigot().sendMessage(components);
            }
        });
    }


    /**
     * Same leader filtering as the component overload, but sends a plain string.
     */
    public void sendMessageToFactionleader(String message) {

        FactionsManager.getInstance().getFactions().forEach((uuid, faction) -> {

            if (!(faction instanceof PlayerFaction)) return;

            final PlayerFaction playerFaction = FactionsManager.getInstance()
                    .getPlayerFactionByUuid(faction.getId());

            if (playerFaction == null) return;

            final FactionPlayer factionPlayer = playerFaction.getLeader();
            if (factionPlayer == null) return;

            final Player factionLeader = factionPlayer.getPlayer();
            if (factionLeader != null && factionLeader.isOnline()) {
                factionLeader.sendMessage(message);
            }
        });
    }
}
