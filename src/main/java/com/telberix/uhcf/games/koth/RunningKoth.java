/*
 * Holds the live state of one running KOTH: a capzone with its countdown, the time it resets to,
 * timing stamps, a shared message throttle and per-faction boost data keyed by faction id. Enter
 * and leave calls from the package feed players into the capzone. Periodic tick calls count the
 * timer down and call handleWin at zero, which broadcasts the result, blacklists the capper or
 * their faction, settles toto bets and hands the capped event and stopKoth to TasksUtil.sync. The
 * scoreboard helpers only read this state.
 */
package com.telberix.uhcf.games.koth;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.games.Capzone;
import com.telberix.uhcf.games.KothBoostData;
import com.telberix.uhcf.games.Placeholder;
import com.telberix.uhcf.games.koth.blacklist.KothBlackList;
import com.telberix.uhcf.games.koth.blacklist.KothBlackListController;
import com.telberix.uhcf.games.koth.event.KothCappedEvent;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.MessageUtil;
import com.telberix.uhcf.utils.RoundUtil;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.utils.comparators.DamageDealtComparator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RunningKoth {

    private final KothData kothData;
    private final Capzone capzone;

    /**
     * Value the capzone timer is reset to whenever the current capper leaves; changeCapTime
     * overwrites it.
     */
    private int initialCapTime;

    private final long startTime;
    /**
     * Millisecond stamp of creation or of the last time the capper left; tick measures the "no one
     * capping" interval from it.
     */
    private long capperChange;

    /**
     * Millisecond stamp before which public start and knock broadcasts are skipped; it starts at
     * 0, so the first broadcast always goes out.
     */
    private long antiSpamDelay;

    private final Map<UUID, KothBoostData> factionKothBoosts;

    /**
     * startTime and capperChange share one timestamp, and players already standing in the cuboid
     * go through onPlayerEnterCapzone, so staff are skipped and the first one gets the start
     * messages.
     */
    RunningKoth(KothData kothData, int time) {
        this.kothData = kothData;
        this.capzone = new Capzone(kothData.getCuboid(), time);
        this.initialCapTime = time;
        this.startTime = capperChange = System.currentTimeMillis();

        this.factionKothBoosts = new HashMap<>();

        capzone.getCuboid().getPlayers().forEach(this::onPlayerEnterCapzone);
    }

    public KothBoostData getFactionKothBoostData(PlayerFaction playerFaction) {
        return factionKothBoosts.get(playerFaction.getId());
    }

    public boolean containsFactionBoostData(PlayerFaction playerFaction) {
        return factionKothBoosts.containsKey(playerFaction.getId());
    }

    public void addFactionKothBoostData(PlayerFaction playerFaction) {
        KothBoostData kothBoostData = new KothBoostData(playerFaction);
        factionKothBoosts.put(playerFaction.getId(), kothBoostData);
    }

    public void removeFactionKothBoostData(PlayerFaction playerFaction) {
        factionKothBoosts.remove(playerFaction.getId());
    }

    /**
     * Only ever lowers the running timer, but always replaces the reset value: with 120 s left,
     * newTime 300 leaves 120 s running and later knocks reset to 300; newTime 60 cuts the timer to
     * 60 at once.
     */
    public void changeCapTime(int newTime) {
        int currentCapTime = capzone.getTime();

        if (newTime < currentCapTime)
            capzone.setTime(newTime);

        this.initialCapTime = newTime;


    }

    /**
     * Reached only from tick while the zone has players, so a capper exists; a factionless capper
     * is blacklisted as a player, otherwise the whole faction is blacklisted.
     */
    private void handleWin() {
        Player capper = capzone.getCapper();
        PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(capper);
        // Uptime counts from startTime, not capperChange, so it covers the whole KOTH including
        // every reset.
        String uptime = StringUtils.formatMillis(System.currentTimeMillis() - startTime);

        if (faction == null) {
            Language.KOTH_CAPPED_NO_FACTION.forEach(line -> MessageUtil.sendMessage(Placeholder.RunningKothReplacer.parse(this, line.replace("<uptime>", uptime))));


            KothBlackList kothBlackList = new KothBlackList(capper.getPlayer());
            KothBlackListController.getInstance().getKothCappers().add(kothBlackList);
        } else {
            Language.KOTH_CAPPED_WITH_FACTION.forEach(line -> MessageUtil.sendMessage(Placeholder.RunningKothReplacer.parse(this, line.replace("<faction>", faction.getDisplayName(capper)).replace("<uptime>", uptime))));



            KothBlackList kothBlackList = new KothBlackList(faction);
            KothBlackListController.getInstance().getKothCappers().add(kothBlackList);
        }

        // The capped event and stopKoth go through TasksUtil.sync, while the toto payout and
        // blacklist timer below run directly in this call.
        TasksUtil.sync(() -> {
            new KothCappedEvent(kothData, capper);
            UHCF.getInstance().getKothManager().stopKoth(this);
        });

        TotoController.getInstance().handleToToWin(capper, faction, this);

        KothBlackListController.getInstance().startKothBlackListTimer();
    }

    /**
     * The capper and their other online faction members are always told; the public broadcast,
     * which leaves out the capper or their faction, shares antiSpamDelay with the knock message.
     */
    private void sendStartedCappingMessage(Player player) {
        player.sendMessage(Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_YOU_STARTED_CAPPING));

        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        if (playerFaction != null) {
            playerFaction.getMembers().values().stream().filter(factionPlayer -> !factionPlayer.getUuid().equals(player.getUniqueId())).forEach(factionPlayer -> {
                Player member = Bukkit.getPlayer(factionPlayer.getUuid());
                if (member == null) return;

                member.sendMessage(Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_MEMBER_STARTED_CAPPING));
            });
        }

        // With a 5000 ms delay, a start at t=0 sets the stamp to 5000; another start at t=3000
        // gives 2000 > 0, so only the personal and faction messages are sent.
        if (antiSpamDelay - System.currentTimeMillis() <= 0L) {
            if (playerFaction != null)
                MessageUtil.sendMessageWithoutPlayerAndFactionMembers(playerFaction, Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this,
                        Language.KOTH_SOMEONE_STARTED_CAPPING));
            else
                MessageUtil.sendMessageWithoutPlayer(player, Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_SOMEONE_STARTED_CAPPING));


            this.antiSpamDelay = System.currentTimeMillis() + Config.KOTH_ANTI_SPAM_MESSAGE_DELAY;
        }
    }

    void onPlayerEnterCapzone(Player player) {
        if (UHCF.getInstance().getStaffModeController().isInStaffModeOrVanished(player)) return;

        // The emptiness check must run before addPlayer, otherwise the zone would never look empty
        // and nobody would get the start messages.
        if (capzone.hasNoPlayers()) {
            sendStartedCappingMessage(player);
        }

        capzone.addPlayer(player);
    }

    void onPlayerLeaveCapzone(Player player) {
        // Capzone tracks players by name, so the check and the capper comparison use names.
        if (!capzone.getPlayers().contains(player.getName())) return;

        // Only the capper leaving resets the timer and capperChange; other players are just
        // removed.
        if (capzone.getCapperName().equals(player.getName())) {
            capzone.setTime(initialCapTime);
            this.capperChange = System.currentTimeMillis();

            // If this knock broadcast fires it pushes antiSpamDelay forward, so the start message
            // for the next capper below skips its public broadcast and only reaches that player
            // and their faction.
            if (antiSpamDelay - System.currentTimeMillis() <= 0) {
                MessageUtil.sendMessage(Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_KNOCKED));

                this.antiSpamDelay = System.currentTimeMillis() + Config.KOTH_ANTI_SPAM_MESSAGE_DELAY;
            }

            // The size is checked before removePlayer, so more than one means someone else is
            // still in the zone.
            if (capzone.getPlayers().size() > 1) sendStartedCappingMessage(capzone.getNextCapper());
        }

        capzone.removePlayer(player);
    }

    void tick() {
        if (capzone.hasNoPlayers()) {
            // Whole seconds since capperChange: with a 30 s interval the message fires on ticks
            // where 30, 60, 90 seconds have passed; an interval of 0 turns it off.
            int timePassed = (int) ((System.currentTimeMillis() - capperChange) / 1000L);
            int nobodyCappingInterval = Config.KOTH_NOBODY_CAPPING_MESSAGE_INTERVAL;

            if (nobodyCappingInterval != 0 && timePassed > 0 && timePassed % nobodyCappingInterval == 0) {
                MessageUtil.sendMessage(Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_NO_ONE_CAPPING));
            }

            return;
        }

        // The win check returns early, so no capping message is sent on the tick that ends the
        // KOTH.
        int left = capzone.decreaseTime();

        if (left <= 0) {
            handleWin();
            return;
        }

        int cappingInterval = Config.KOTH_CAPPING_MESSAGE_INTERVAL;
        // Sent whenever the remaining time is a multiple of the interval, e.g. every 60 s left
        // with an interval of 60.
        if (cappingInterval != 0 && capzone.getTime() % cappingInterval == 0) {
            Player capper = capzone.getCapper();

            capper.sendMessage(Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_YOU_ARE_CAPPING));
            MessageUtil.sendMessageWithoutPlayer(capper, Language.KOTH_PREFIX + Placeholder.RunningKothReplacer.parse(this, Language.KOTH_SOMEONE_IS_CAPPING));
        }
    }

    /**
     * An empty zone shows the plain time left; a capper with a faction has that faction's boost
     * read from the map and passed to getTimeLeft.
     */
    public String getScoreboardEntry() {
        if (capzone.hasNoPlayers()) {
            return Color.translate("&f") + capzone.getTimeLeft();
        }

        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(capzone.getCapper());
        if (playerFaction != null) {

            double kothBoost = factionKothBoosts.get(playerFaction.getId()).getFactionKothBoost();

            return Color.translate("&f") + capzone.getTimeLeft(kothBoost);
        } else {
            return Color.translate("&f") + capzone.getTimeLeft();
        }
    }

    /**
     * Boosts default to 1 when the player has no faction or no boost entry; the two-value form
     * (own in green, capper's in red) appears only when the viewer is in the zone, both have
     * factions and the capper is not an online member of the viewer's faction.
     */
    public String getScoreboardBooster(Player player) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        double facBoost = 1D;
        if (playerFaction != null && this.containsFactionBoostData(playerFaction)) {
            facBoost = this.getFactionKothBoostData(playerFaction).getFactionKothBoost();
        }

        if (!capzone.getPlayers().isEmpty()) {
            if (capzone.getPlayers().contains(player.getName())) {
                Player capper = capzone.getCapper();
                PlayerFaction capperFaction = FactionsManager.getInstance().getPlayerFaction(capper);
                double capBoost = 1D;
                if (capperFaction != null && this.containsFactionBoostData(capperFaction)) {
                    capBoost = this.getFactionKothBoostData(capperFaction).getFactionKothBoost();
                }

                if (!(playerFaction == null || capperFaction == null) && !playerFaction.getOnlinePlayers().contains(capper))
                    return Color.translate("&a<facBoost> &8| &c<capBoost>".replace("<facBoost>", "" + RoundUtil.roundDecimals(facBoost))
                            .replace("<capBoost>", "" + RoundUtil.roundDecimals(capBoost)));
            }
        }


        return Color.translate("&a<facBoost>".replace("<facBoost>", "" + RoundUtil.roundDecimals(facBoost)));
    }


    public boolean isYourFactionCapping(Player player) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        PlayerFaction capperFaction = FactionsManager.getInstance().getPlayerFaction(capzone.getCapper());

        // Factions are compared by reference, so a factionless viewer and a factionless capper
        // count as the same faction.
        return playerFaction == capperFaction;
    }

    public String getCappingFaction() {
        // Shows the capper's player name cut to 15 characters, e.g. a 16-character name loses its
        // last character.
        return Color.translate("&a<name>".replace("<name>", shortenName(capzone.getCapperName())));
    }

    private String shortenName(String name) {
        return name.length() > 15 ? name.substring(0, 15) : name;
    }

    /**
     * Returns a new list, highest damage dealt first.
     */
    public List<KothBoostData> getSortedMostDamageDealt() {
        return getFactionKothBoosts().values().stream().sorted(
                new DamageDealtComparator().reversed()
        ).collect(Collectors.toList());
    }

    public KothData getKothData() {
        return this.kothData;
    }

    public Capzone getCapzone() {
        return this.capzone;
    }

    public int getInitialCapTime() {
        return this.initialCapTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getCapperChange() {
        return this.capperChange;
    }

    public long getAntiSpamDelay() {
        return this.antiSpamDelay;
    }

    /**
     * Returns the live map, so changes made by callers alter this KOTH's boost data.
     */
    public Map<UUID, KothBoostData> getFactionKothBoosts() {
        return this.factionKothBoosts;
    }


}
