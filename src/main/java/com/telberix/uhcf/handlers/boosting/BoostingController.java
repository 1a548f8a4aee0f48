package com.telberix.uhcf.handlers.boosting;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;

import org.bukkit.entity.Player;

/**
 * Resolved once, when the singleton is first built, so the first getInstance call must come after
 * UHCF has its managers.
 */
public class BoostingController {

    final UserdataManager userdataManager = UHCF.getInstance().getUserdataManager();
    final FactionsManager factionsManager = FactionsManager.getInstance();

    private static BoostingController instance;

    public static BoostingController getInstance() {
        if (instance == null) instance = new BoostingController();
        return instance;
    }

    /**
     * Add the kills to the Player, checks if you are not killing yourself
     *
     * @param killer Who killed
     * @param killedPlayer Who was killed
     */
    public void addPlayerKill(Player killer, Player killedPlayer) {
        Userdata killerUserdata = this.userdataManager.getUserdata(killer.getUniqueId());

        // Compared by name, so killing yourself adds nothing; the killer's userdata is still
        // looked up first.
        if (killedPlayer.getName().equals(killer.getName())) return;
        killerUserdata.addKill();
    }

    /**
     * Add the points to the Player's faction
     *
     * @param killer who killed
     */
    public void addFactionPointsForKilling(Player killer) {
        PlayerFaction killerFaction = this.factionsManager.getPlayerFaction(killer);

        // A killer with no faction earns no points.
        if (killerFaction != null) killerFaction.setPoints(killerFaction.getPoints() + Config.FACTION_TOP_KILL);
    }

    /**
     * Add the kills to the Player's faction
     *
     * @param killer who killed
     */
    public void addFactionKills(Player killer) {
            PlayerFaction killerFaction = this.factionsManager.getPlayerFaction(killer);

            if (killerFaction != null) killerFaction.addKill();
    }

    /**
     * Add the points from Player's faction who raided another faction
     *
     * @param factionRaidedOther who raided
     */
    public void addFactionPointsForRaiding(PlayerFaction factionRaidedOther) {
        // No null check here; callers must pass a faction.
        factionRaidedOther.setPoints(factionRaidedOther.getPoints() + Config.FACTION_POINTS_MAKE_OTHER_RAIDABLE);
    }

    /**
     * Adds the raid to the faction who got raided
     *
     * @param factionWhoGotRaided who got raided
     */
    public void addFactionGotRaided(PlayerFaction factionWhoGotRaided) {
        // Checked only when the JVM runs with assertions on; otherwise a null fails on the next
        // line.
        assert factionWhoGotRaided != null;

        factionWhoGotRaided.addTimesRaidable();
    }

    /**
     * Adds the raid to the faction who raided the other
     *
     * @param factionWhoRaided who raided
     */
    public void addFactionRaidedOthers(PlayerFaction factionWhoRaided) {
        assert factionWhoRaided != null;

        factionWhoRaided.addTimesMadeOthersRaidable();
    }
}
