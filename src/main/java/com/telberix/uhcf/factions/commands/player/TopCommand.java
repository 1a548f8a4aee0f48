package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.format.ComponentUtil;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command used to view the faction top lists.
 */
// Creating a top command class that extends SubCommand.
public class TopCommand extends SubCommand {

    public TopCommand() {
        super("top", true);
        // Flagged for asynchronous execution, so the ranking methods called below may run off the
        // main server thread.
        setExecuteAsync(true);
    }

    /**
     * Method to let this command execute.
     * <p>
     * Checks which type of top command you want to see. Falls back to usage information if no valid argument was given.
     *
     * @param sender The sender of the command.
     * @param args The arguments of the command.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        final Player player = (Player)sender;

        // Verifying if no argument was given.
        if (args.length == 0) {
            // With no subtype given, the sender gets the clickable usage line instead of a
            // ranking.
            sendUsageToPlayer(player);
            return;
        }

        // Verifying if the first argument is equal to the right identifiers.
        if (args[0].equalsIgnoreCase("kill") || args[0].equalsIgnoreCase("kills") || args[0].equalsIgnoreCase("k")) {
            // Subtypes are compared ignoring case, so "K", "kill" and "KILLS" all land here. The
            // whole args array is passed on, with the subtype still at index 0.
            FactionsManager.getInstance().showFactionKills(player, args);
        } else if(args[0].equalsIgnoreCase("death") || args[0].equalsIgnoreCase("deaths") || args[0].equalsIgnoreCase("d")) {
            // Only the deaths ranking also receives the sender alongside the player.
            FactionsManager.getInstance().showFactionDeaths(sender, player, args);
        } else if (args[0].equalsIgnoreCase("dtr")) {
            FactionsManager.getInstance().showFactionDtr(player, args);
        } else if(args[0].equalsIgnoreCase("balance") || args[0].equalsIgnoreCase("bal")) {
            FactionsManager.getInstance().showFactionBalance(player, args);
        } else if(args[0].equalsIgnoreCase("point") || args[0].equalsIgnoreCase("points")) {
            FactionsManager.getInstance().showFactionPoints(player, args);
        } else if(args[0].equalsIgnoreCase("event") || args[0].equalsIgnoreCase("events")) {
            FactionsManager.getInstance().showFactionEventsWon(player, args);
        } else if(args[0].equalsIgnoreCase("koth") || args[0].equalsIgnoreCase("koths")) {
            FactionsManager.getInstance().showFactionKothsCapped(player, args);
        } else if(args[0].equalsIgnoreCase("raidable") || args[0].equalsIgnoreCase("raidables")) {
            FactionsManager.getInstance().showFactionMadeRaidable(player, args);
        } else {
            // An unrecognised subtype falls back to the same usage line as an empty argument list.
            sendUsageToPlayer(player);
        }
    }

    /**
     * Method to send the top command's usage to the given player.
     *
     * @param player The given player.
     */
    // Creating a new private method to send the usage to the player.
    private void sendUsageToPlayer(Player player) {
        // Each option becomes a component that runs its own "/f top" command. The koth option
        // shows and runs "koth", one of the accepted spellings.
        TextComponent killsComponent = ComponentUtil.createTextComponent("kills", "/f top kills", true, true);
        TextComponent deathsComponent = ComponentUtil.createTextComponent("deaths", "/f top deaths", true, true);
        TextComponent dtrComponent = ComponentUtil.createTextComponent("dtr", "/f top dtr", true, true);
        TextComponent balanceComponent = ComponentUtil.createTextComponent("balance", "/f top balance", true, true);
        TextComponent pointsComponent = ComponentUtil.createTextComponent("points", "/f top points", true, true);
        TextComponent eventsComponent = ComponentUtil.createTextComponent("events", "/f top events", true, true);
        TextComponent kothsComponent = ComponentUtil.createTextComponent("koth", "/f top koth", true, true);
        TextComponent raidComponent = ComponentUtil.createTextComponent("raidable", "/f top raidable", true, true);

        // The framing pieces carry an empty command and false flags, unlike the option components
        // above.
        TextComponent commandPreStart = ComponentUtil.createTextComponent(Color.translate("&cUsage: \n"), "", false, false);
        TextComponent commandStart = ComponentUtil.createTextComponent(Color.translate("&f/f top <"), "", false , false);
        TextComponent commandSlash = ComponentUtil.createTextComponent(Color.translate("&7/"), "", false , false);
        TextComponent commandEnd = ComponentUtil.createTextComponent(Color.translate("> [page=1]"), "", false , false);

        // The array order is the display order. The "/" separator component is reused between
        // options, giving "/f top <kills/deaths/dtr/balance/points/events/koth/raidable>
        // [page=1]".
        player.spigot().sendMessage(new BaseComponent[]{commandPreStart, commandStart,
                killsComponent, commandSlash, deathsComponent,
                commandSlash, dtrComponent, commandSlash, balanceComponent,
                commandSlash, pointsComponent, commandSlash, eventsComponent,
                commandSlash, kothsComponent, commandSlash, raidComponent, commandEnd});
    }

}
