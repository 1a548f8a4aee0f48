/*
 * Prints a staff summary of an online player: faction, freeze history, latest join and leave
 * times, first join and the share of logins per client. The faction comes from FactionsManager and
 * everything else from the plugin's Userdata. Two lines are hover components sent through the
 * Spigot chat API, and the rest are plain colored messages. getDateFormat turns the stored
 * millisecond times into dates and treats 0 as no value. The use is logged once the whole summary
 * is sent.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.FrozenPlayer;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.format.ComponentUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerInfoCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public PlayerInfoCommand() {
    super("playerinfo", Arrays.asList("pinfo", "pi"), Language.COMMAND_PERMISSION_PREFIX
        + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    checkStaffPermission(sender, getPermission());
    Player player = (Player) sender;
    if (args.length == 0) {
      player.sendMessage(Language.STAFFMANAGE_PREFIX
          + Color.translate("&fUsage: &e/playerinfo <name>"));
      return;
    }

    String playerName = args[0];
    // Only online players are resolved, so a name that is not online gets the does-not-exist
    // message.
    Player target = Bukkit.getPlayer(playerName);
    if (target == null) {
      player.sendMessage(Language.STAFFMANAGE_PREFIX + Color.translate(
          "&fPlayer <name> doesn't exists.".replace("<name>", playerName)));
      return;
    }

    PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(target);
    String factionName;
    // Having no faction and belonging to the faction named Wilderness both show the same fixed
    // label.
    if (playerFaction == null || playerFaction.getName().equals("Wilderness")) {
      factionName = Color.translate("&fGeen");
    } else {
      factionName = playerFaction.getName();
    }

    Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(target.getUniqueId());
    player.sendMessage(Color
        .translate("&7&m                                                                                "));
    player.sendMessage(Color.translate(" &7Player information of&f: &b&l<playerName>"
        .replace("<playerName>", target.getName() + "")));
    player.sendMessage(Color.translate("&7 Faction: <factionName>"
        .replace("<factionName>", factionName)));

    // A null or empty freeze list prints a plain zero count. Otherwise the count line carries a
    // hover that lists at most five freeze records.
    List<FrozenPlayer> frozens = userdata.getFrozens();
    if (frozens == null || frozens.isEmpty()) {
      player.sendMessage(Color.translate("&7 Times frozen: &f0"));
    } else {
      StringBuilder hoverText = new StringBuilder();
      hoverText.append(Color.translate(" &fPlayer: &b&l<name>"
          .replace("<name>", target.getName())));
      // The loop bound is min(size, 5), recomputed by streaming the list on each pass. With 8
      // records, entries 0 to 4 are listed in stored order while the visible count still shows 8.
      for (int i = 0; i < frozens.stream().limit(5).count(); i++) {
        FrozenPlayer frozenPlayer = userdata.getFrozens().get(i);
        hoverText.append(Color.translate("\n &fTime Frozen: &b<timeFrozen> &fBy: &a<frozenBy>")
            .replace("<timeFrozen>", getDateFormat(frozenPlayer.getFrozeTime()) + "")
            .replace("<frozenBy>", frozenPlayer.getStaffName() + ""));
      }

      TextComponent name = ComponentUtil
          .createTextComponent("&7 Times frozen: &f<times>"
              .replace("<times>", userdata.getFrozens().size() + ""), hoverText.toString(), "", true, false);
      player.spigot().sendMessage(name);
    }

    player.sendMessage(Color.translate("&7 Recent join: &a<recentJoin>"
        .replace("<recentJoin>", getDateFormat(userdata.getLastTimeJoined()) + "")));
    player.sendMessage(Color.translate("&7 Recent left: &c<recentLeft>"
        .replace("<recentLeft>", getDateFormat(userdata.getLastTimeLeft()) + "")));
    player.sendMessage(Color.translate("&7 First join: &f<olderJoin>"
        .replace("<olderJoin>", getDateFormat(userdata.getFirstTimeJoined()) + "")));

    // Each share uses integer arithmetic, multiplying by 100 before dividing by the total. For
    // example, 3 Lunar logins out of 7 give 300 / 7 = 42%, so the three shares need not add up to
    // 100.
    TextComponent mostPlayedClients = ComponentUtil.createTextComponent(
        Color.translate("&e&l Most Played Clients"), Color.translate("<lunar> : <lunarPerc>\n<cheat> &8: &f<cheatPerc>\n<optifine> : <optifinePerc>"
            .replace("<lunar>", Color.translate("&b&lLunar Client"))
            .replace("<lunarPerc>", 100 * (userdata.getClientsPlayedOn().getLunarLogins()) / userdata.getClientsPlayedOn().getTotal()+"%")
            .replace("<cheat>", Color.translate("&c&lCheat Breaker"))
            .replace("<cheatPerc>", 100 * (userdata.getClientsPlayedOn().getCheatBreakerLogins()) / userdata.getClientsPlayedOn().getTotal()+"%")
            .replace("<optifine>", Color.translate("&e&lOptifine"))
            .replace("<optifinePerc>", 100 * (userdata.getClientsPlayedOn().getOptifineLogins()) / userdata.getClientsPlayedOn().getTotal()+"%")), "", true, false);
    player.spigot().sendMessage(mostPlayedClients);
    player.sendMessage(Color
        .translate("&7&m                                                                                "));

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

  /**
   * Takes epoch milliseconds, where 0 means never recorded and shows None. Other values are
   * formatted as day/month/year on a 12-hour clock with an AM/PM marker, in the JVM's default time
   * zone, so 14:05 becomes 02:05 PM.
   */
  private String getDateFormat(long value) {
    if (value == 0) {
      return Color.translate("&bNone");
    }

    return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Timestamp(value));
  }

}
