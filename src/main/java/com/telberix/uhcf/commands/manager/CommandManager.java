/*
 * Builds the plugin's root commands, registers them on the server's Bukkit command map and takes
 * them off again on disable. The constructor only schedules registerCommands through the Bukkit
 * scheduler. That task fills the commands list and registers each entry with the lower-cased
 * plugin name as fallback prefix. disable walks the same list, so it removes only what the task
 * has already added. getCommandMap and unregister are static and package-level, so
 * SubCommandExecutor uses the same map lookup and the same removal path for the commands that
 * register themselves.
 */
package com.telberix.uhcf.commands.manager;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.abilities.commands.AbilitiesCommand;
import com.telberix.uhcf.commands.admin.BardAbilityPackageCommand;
import com.telberix.uhcf.commands.admin.EndPortalCommand;
import com.telberix.uhcf.commands.admin.EotwCommand;
import com.telberix.uhcf.commands.admin.FreezeAllCommand;
import com.telberix.uhcf.commands.admin.LunarToggleCommand;
import com.telberix.uhcf.commands.admin.ResetStatsCommand;
import com.telberix.uhcf.commands.admin.StaffLogsCommand;
import com.telberix.uhcf.commands.admin.SwiftPvPCommand;
import com.telberix.uhcf.commands.admin.utilities.DeleteEndSpawnPointCommand;
import com.telberix.uhcf.commands.disabled.LivesCommand;
import com.telberix.uhcf.commands.player.BeefCommand;
import com.telberix.uhcf.commands.player.DailyCommand;
import com.telberix.uhcf.commands.player.DiscordCommand;
import com.telberix.uhcf.commands.player.GappleCommand;
import com.telberix.uhcf.commands.player.HelpCommand;
import com.telberix.uhcf.commands.player.LogoutCommand;
import com.telberix.uhcf.commands.player.PlaytimeCommand;
import com.telberix.uhcf.commands.player.PrivateChestTutorialCommand;
import com.telberix.uhcf.commands.player.PvpTimerCommand;
import com.telberix.uhcf.commands.player.RegisterCommand;
import com.telberix.uhcf.commands.player.RulesCommand;
import com.telberix.uhcf.commands.player.StatsCommand;
import com.telberix.uhcf.commands.player.StoreCommand;
import com.telberix.uhcf.commands.player.VoteCommand;
import com.telberix.uhcf.commands.rank.BlockCommand;
import com.telberix.uhcf.commands.rank.CraftCommand;
import com.telberix.uhcf.commands.rank.EnderchestCommand;
import com.telberix.uhcf.commands.rank.FeedCommand;
import com.telberix.uhcf.commands.rank.NightVisionCommand;
import com.telberix.uhcf.commands.rank.PotionCommand;
import com.telberix.uhcf.commands.rank.ReclaimCommand;
import com.telberix.uhcf.commands.staff.ExitCommand;
import com.telberix.uhcf.commands.staff.FreezeCommand;
import com.telberix.uhcf.commands.staff.HideStaffCommand;
import com.telberix.uhcf.commands.staff.HistCommand;
import com.telberix.uhcf.commands.staff.InvseeCommand;
import com.telberix.uhcf.commands.staff.PlayerInfoCommand;
import com.telberix.uhcf.commands.staff.RandomTeleportCommand;
import com.telberix.uhcf.commands.staff.SocialSpyCommand;
import com.telberix.uhcf.commands.staff.StaffScoreboardCommand;
import com.telberix.uhcf.commands.staff.TopCommand;
import com.telberix.uhcf.commands.staff.VanishCommand;
import com.telberix.uhcf.data.userdata.prefix.command.NameColorCommand;
import com.telberix.uhcf.data.userdata.prefix.command.PrefixCommand;
import com.telberix.uhcf.data.userdata.prefix.command.ResetPrefixCommand;
import com.telberix.uhcf.data.userdata.restoreinv.commands.RestoreCommand;
import com.telberix.uhcf.economy.bounties.command.BountyCommand;
import com.telberix.uhcf.economy.bounties.command.BountyListCommand;
import com.telberix.uhcf.economy.commands.BalanceTopCommand;
import com.telberix.uhcf.handlers.boosting.commands.SetBoostingValues;
import com.telberix.uhcf.handlers.mob.commands.SetMobDropRate;
import com.telberix.uhcf.handlers.pvpdamage.commands.SetNewPvPDamage;
import com.telberix.uhcf.integration.discord.command.player.DiscordAuthCommand;
import com.telberix.uhcf.integration.discord.command.player.DiscordLinkCommand;
import com.telberix.uhcf.integration.discord.command.player.DiscordListCommand;
import com.telberix.uhcf.integration.discord.command.player.DiscordUnLinkCommand;
import com.telberix.uhcf.staff.staffpunish.commands.BlacklistCommand;
import com.telberix.uhcf.staff.staffpunish.commands.StaffManageCommand;
import com.telberix.uhcf.staff.staffpunish.commands.UnBlacklistCommand;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Builds every root command and puts it on the server's command map. Several commands read
 * managers in their constructors, so they are built one tick after the start, once every manager
 * exists.
 */
public class CommandManager implements ManagerEnabler {

    /**
     * Every command built by registerCommands, kept in registration order. The list is empty until
     * the scheduled task has run, and disable empties it again, so a second disable finds nothing
     * to remove.
     */
    private final List<Command> commands = new ArrayList<>();

    /**
     * runTask queues registerCommands on the main server thread for the next tick. When this
     * constructor returns, none of the commands in the list exist yet and the map holds none of
     * them.
     */
    public CommandManager() {
        Bukkit.getScheduler().runTask(UHCF.getInstance(), this::registerCommands);
    }

    /**
     * Every constructor in the list runs here, one tick after start. An exception from any one of
     * them ends the task before the list is filled, so none of them is registered by the lines
     * below. The list order is the order in which labels are claimed.
     */
    private void registerCommands() {
        commands.addAll(Arrays.asList(
                new AbilitiesCommand(), new BardAbilityPackageCommand(), new EndPortalCommand(), new EotwCommand(),
                new FreezeAllCommand(), new LunarToggleCommand(), new ResetStatsCommand(), new StaffLogsCommand(),
                new SwiftPvPCommand(), new DeleteEndSpawnPointCommand(), new LivesCommand(),
                new BeefCommand(), new DailyCommand(), new DiscordCommand(), new GappleCommand(), new HelpCommand(), new LogoutCommand(),
                new PlaytimeCommand(), new PrivateChestTutorialCommand(), new PvpTimerCommand(), new RulesCommand(),
                new StatsCommand(), new StoreCommand(), new VoteCommand(),
                // Both register "register": the website one comes first and takes the label, the
                // stub (which does nothing) keeps only "uhcf:register".
                new com.telberix.uhcf.commands.player.web.RegisterCommand(), new RegisterCommand(),
                new BlockCommand(), new CraftCommand(), new EnderchestCommand(), new FeedCommand(),
                new NightVisionCommand(), new PotionCommand(), new ReclaimCommand(),
                new ExitCommand(), new FreezeCommand(), new HideStaffCommand(), new HistCommand(), new InvseeCommand(),
                new PlayerInfoCommand(), new RandomTeleportCommand(), new SocialSpyCommand(),
                new StaffScoreboardCommand(), new TopCommand(), new VanishCommand(),
                new NameColorCommand(), new PrefixCommand(), new ResetPrefixCommand(), new RestoreCommand(),
                new BountyCommand(), new BountyListCommand(), new BalanceTopCommand(),
                new SetBoostingValues(), new SetMobDropRate(), new SetNewPvPDamage(),
                new DiscordAuthCommand(), new DiscordLinkCommand(), new DiscordListCommand(), new DiscordUnLinkCommand(),
                new BlacklistCommand(), new StaffManageCommand(), new UnBlacklistCommand()));

        SimpleCommandMap commandMap = getCommandMap();
        // SimpleCommandMap also enters every label and alias as "prefix:label". That is how a
        // command whose plain label was taken by an earlier entry stays reachable, as with
        // "uhcf:register" above.
        String fallbackPrefix = UHCF.getInstance().getName().toLowerCase();
        // The boolean that register returns is dropped, so a command that loses its plain label to
        // an earlier entry gets no warning here; the list order alone decides which command keeps
        // the label.
        commands.forEach(command -> commandMap.register(fallbackPrefix, command));
    }

    @Override
    public void disable() {
        // Each command is taken off the map first. The list is then cleared, so the objects are no
        // longer held here and a repeated disable does nothing.
        commands.forEach(CommandManager::unregister);
        commands.clear();
    }

    /**
     * Casts the running server to CraftBukkit's v1_8_R3 CraftServer to reach its SimpleCommandMap;
     * on any other server class the cast throws ClassCastException. The map is fetched again on
     * every call and nothing is cached.
     */
    static SimpleCommandMap getCommandMap() {
        return ((CraftServer) Bukkit.getServer()).getCommandMap();
    }

    /**
     * Removes every label of the command from the command map. The map keeps its labels in the
     * protected knownCommands field, which Bukkit 1.8 offers no other way to change.
     */
    @SuppressWarnings("unchecked")
    static void unregister(Command command) {
        SimpleCommandMap commandMap = getCommandMap();
        try {
            // The field is looked up on SimpleCommandMap, where it is declared, not on the map's
            // runtime class, so the lookup also works if the map is a subclass.
            Field field = SimpleCommandMap.class.getDeclaredField("knownCommands");
            // The field is protected, so access must be opened first. The removeIf that follows
            // compares by identity, so every key that maps to this exact object goes at once: its
            // name, its aliases and their "prefix:" forms. Another command that holds one of the
            // same labels stays.
            field.setAccessible(true);
            ((Map<String, Command>) field.get(commandMap)).values().removeIf(known -> known == command);
        } catch (ReflectiveOperationException e) {
            // If reflection fails, the trace is printed and the method carries on, so the labels
            // stay in the map while the command itself is still detached below.
            e.printStackTrace();
        }
        // Command.unregister clears the command's own reference to this map, so Bukkit no longer
        // counts it as registered and it could be registered again.
        command.unregister(commandMap);
    }
}
