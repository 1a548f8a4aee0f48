/*
 * Sorts other players into one of nine per-viewer teams that colour their names for a single
 * viewing player. When the handler is built, setupTeams creates or reuses those teams on the given
 * scoreboard. On each update, getNeededTeamType picks a team from staff mode, faction relations,
 * focus, timers and invisibility. updateTeam then moves the target into that team and, given a
 * nametag list, sends a Lunar Client nametag override that only the viewer sees. The viewer's
 * faction in playerFaction is looked up once at construction, while getNeededTeamType looks both
 * factions up afresh on every call.
 */
package com.telberix.uhcf.scoreboard.nms;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.scoreboard.TeamType;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.map.sotw.SotwManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardHandler {

    /**
     * One team per TeamType, filled once by setupTeams; looking up a type that was never put here
     * returns null.
     */
    private final Map<TeamType, Team> teams;
    private final Player player;
    private final PlayerFaction playerFaction;
    private final Scoreboard scoreboard;

    public ScoreboardHandler(Player player, Scoreboard scoreboard) {
        this.player = player;
        this.scoreboard = scoreboard;
        this.teams = setupTeams();
        this.playerFaction = FactionsManager.getInstance().getPlayerFaction(this.player);
    }

    /**
     * Refreshes how one target looks to this handler's player; pass a null nametag list to change
     * only the team and skip the Lunar Client override.
     */
    public void updateTeam(Player target, List<String> nametag) {
        final PlayerFaction targetFaction = FactionsManager.getInstance().getPlayerFaction(target);
        // check if they are the same.
        final boolean isMemberOrAlly = playerFaction == targetFaction;
        // get the team type needed for the player.
        final TeamType teamType = getNeededTeamType(this.player, target);
        // set the player to the team
        setPlayerToTeam(target, teamType);
        // set the nametag
        updateNametag(target, nametag, getTeamByType(teamType));
    }

    /**
     * Every team comes through getTeam, so running this again on the same scoreboard reuses the
     * existing teams and just reapplies their prefixes and options instead of failing on duplicate
     * names.
     */
    public Map<TeamType, Team> setupTeams() {
        final HashMap<TeamType, Team> map = new HashMap<>();

        Team members = getTeam(Color.translate("&8&3members"));
        members.setPrefix(Config.TEAMMATE_COLOR);
        // Lets faction members still see each other while invisible.
        members.setCanSeeFriendlyInvisibles(true);

        Team allies = getTeam(Color.translate("&8&4allies"));
        allies.setPrefix(Config.ALLY_COLOR);

        Team archers = getTeam(Color.translate("&8&9archers"));
        archers.setPrefix(Config.ARCHER_TAGGED_COLOR);

        Team focused = getTeam(Color.translate("&8&1focused"));
        focused.setPrefix(Config.FOCUSED_COLOR);

        Team enemies = getTeam(Color.translate("&8&5enemies"));
        enemies.setPrefix(Config.ENEMY_COLOR);

        Team sotw = getTeam(Color.translate("&8&6sotw"));
        sotw.setPrefix(Config.SOTW_COLOR);

        Team pvptimer = getTeam(Color.translate("&8&4pvptimer"));
        pvptimer.setPrefix(Config.PVPTIMER_COLOR);

        Team staff = getTeam(Color.translate("&8&7staff"));
        staff.setPrefix(Config.STAFF_MODE_COLOR);

        // Invisible targets take the enemy prefix, and their name tag is hidden entirely.
        Team invis = getTeam(Color.translate("&8&8invis"));
        invis.setPrefix(Config.ENEMY_COLOR);
        invis.setNameTagVisibility(NameTagVisibility.NEVER);

        map.put(TeamType.MEMBER, members);
        map.put(TeamType.ALLIES, allies);
        map.put(TeamType.ARCHER, archers);
        map.put(TeamType.FOCUSED, focused);
        map.put(TeamType.ENEMIES, enemies);
        map.put(TeamType.START_OF_THE_WORLD, sotw);
        map.put(TeamType.PVPTIMER, pvptimer);
        map.put(TeamType.STAFF, staff);
        map.put(TeamType.INVISIBLE, invis);
        return map;
    }

    public void removePlayerFromTeam(Player player, TeamType teamType) {
        getTeamByType(teamType).removeEntry(player.getName());
    }

    public void clearPlayerFromTeams(Player player) {
        for (Team team : teams.values()) {
            team.removeEntry(player.getName());
        }
    }

    /**
     * Clearing the target from all nine teams first ensures it ends up in exactly one of this
     * handler's teams whenever its type changes.
     */
    public void setPlayerToTeam(Player player, TeamType teamType) {
        clearPlayerFromTeams(player);
        addPlayerToTeam(player, teamType);
    }

    public void addPlayerToTeam(Player player, TeamType teamType) {
        getTeamByType(teamType).addEntry(player.getName());
    }

    /**
     * Appends the prefixed name as the last line of the caller's list, which changes that list,
     * then shows the override to this handler's player only.
     */
    public void updateNametag(Player player, List<String> nametag, Team team) {
        if (nametag != null) {
            nametag.add(team.getPrefix() + player.getName());
            LunarClientAPI.getInstance().overrideNametag(player, nametag, this.player);
        }
    }

    /**
     * Lookup and registration run under one lock on the scoreboard. Without it, two callers could
     * both find no team and both register the same name, which Bukkit rejects with an exception.
     */
    public Team getTeam(String name) {
        synchronized (scoreboard) {
            final Team team = scoreboard.getTeam(name);
            return team == null ? scoreboard.registerNewTeam(name) : team;
        }
    }

    /**
     * Rules are tried in order and the first match wins. A target in staff mode always gets STAFF.
     * A viewer in staff mode sees everyone else as MEMBER, and the viewer always sees themself as
     * MEMBER.
     */
    public TeamType getNeededTeamType(Player player, Player target) {
        final PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        final PlayerFaction targetFaction = FactionsManager.getInstance().getPlayerFaction(target);
        final boolean isMember = playerFaction == targetFaction;
        final TeamType teamType;
        if (UHCF.getInstance().getStaffModeController().isInStaffMode(target)) {
            return TeamType.STAFF;
        }
        if (UHCF.getInstance().getStaffModeController().isInStaffMode(player)) {
            return TeamType.MEMBER;
        }
        if (UHCF.getInstance().getStaffModeController().isInStaffMode(target)) {
            return TeamType.STAFF;
        }
        if (this.player == target) {
            return TeamType.MEMBER;
        }
        // A viewer without a faction has no members, allies or focus targets, so only the target's
        // own state decides the team.
        if (playerFaction == null) {
            if (getTeamByType(TeamType.INVISIBLE) != null && target.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
                return TeamType.INVISIBLE;
            }
            if (TimerManager.getInstance().getArcherTagHitTimer().isActive(target)) {
                return TeamType.ARCHER;
            }
            if (TimerManager.getInstance().getPvpProtTimer().isActive(target)) {
                return TeamType.PVPTIMER;
            }
            if (SotwManager.getInstance().isUnderSotwProtection(target)) {
                return TeamType.START_OF_THE_WORLD;
            }
            return TeamType.ENEMIES;
        }
        // Example: the viewer is in faction A and the target is in allied faction B with an active
        // archer tag. The target is not invisible, not focused and not in the same faction, so
        // isAlly matches and ALLIES wins over ARCHER. Focus is tested before membership.
        // Invisibility is skipped for same-faction targets, so teammates keep visible names.
        if (getTeamByType(TeamType.INVISIBLE) != null && target.hasPotionEffect(PotionEffectType.INVISIBILITY) && !isMember) {
            teamType = TeamType.INVISIBLE;
        } else if (playerFaction.isFocusing(target) || playerFaction.isFocusing(targetFaction)) {
            teamType = TeamType.FOCUSED;
        } else if (playerFaction == targetFaction) {
            teamType = TeamType.MEMBER;
        } else if (playerFaction.isAlly(targetFaction)) {
            teamType = TeamType.ALLIES;
        } else if (TimerManager.getInstance().getArcherTagHitTimer().isActive(target)) {
            teamType = TeamType.ARCHER;
        } else if (TimerManager.getInstance().getPvpProtTimer().isActive(target)) {
            return TeamType.PVPTIMER;
        } else if (SotwManager.getInstance().isUnderSotwProtection(target)) {
            teamType = TeamType.START_OF_THE_WORLD;
        } else {
            teamType = TeamType.ENEMIES;
        }
        return teamType;
    }

    /**
     * Returns null for any TeamType that setupTeams did not put in the map.
     */
    public Team getTeamByType(TeamType teamType) {
        return teams.get(teamType);
    }

    /**
     * Returns the handler's own map, so changes to it affect later team lookups.
     */
    public Map<TeamType, Team> getTeams() {
        return teams;
    }

    public Player getPlayer() {
        return player;
    }

    public PlayerFaction getPlayerFaction() {
        return playerFaction;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }
}
