/*
 * Replies with a clickable chat line for a looked-up name: a header naming it, then a "(Click
 * here)" component. Hovering that component shows a short note, and clicking it opens a web name
 * search for the name. Both components go out together as one message through the Spigot chat API,
 * and the use is logged afterwards.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HistCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public HistCommand() {
    super("hist", Language.COMMAND_PERMISSION_PREFIX + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    checkStaffPermission(sender, getPermission());
    Player player = (Player) sender;

    if (args.length == 0) {
      player.sendMessage(Color.translate("&c&lHist &8» &cUsage: /hist <name>"));
      return;
    }

    // Only args[0] is used. It passes through Color.translate as part of the header and is
    // appended as given to the search address, so any further arguments are ignored.
    TextComponent commandStart =
        new TextComponent(Color.translate("&c&lHist &8» &bFound results for " + args[0]));
    TextComponent name = new TextComponent(Color.translate(" &e(Click here)"));
    // Set hover event
    String hoverText = "Goes to NameMC website!";
    name.setHoverEvent(
        new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()));

    name.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL,
        "https://namemc.com/search?q=" + args[0]));
    player.spigot().sendMessage(new BaseComponent[]{commandStart, name});

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
