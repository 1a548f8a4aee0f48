/*
 * Shows the sender's faction a ranked beef list, giving each member's share of the faction's
 * combined grind as a clickable chat line. getTopBeefs keeps the faction's beef records whose
 * players are current members and sorts them in descending order by BeefComparator. execute adds
 * up mobs killed plus ores mined over that list. For each entry it then computes a percentage from
 * getTotalBeef against that sum and picks a color band. It sends a place number, a name with hover
 * stats that runs /stats on click, and the rounded percentage.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.customobjects.Beef;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.comparators.BeefComparator;
import com.telberix.uhcf.utils.format.ComponentUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BeefCommand extends BaseCommand {

    public BeefCommand() {
        super("beef");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // A null faction means the sender belongs to no faction, and only the not-in-faction
        // message is sent.
        PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(player.getUniqueId());

        if (faction == null) {
            player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION);
        }
        else {
            // Despite its name, this total adds ores mined to mobs killed for every listed member,
            // and it is the denominator of each percentage below. getTopBeefs builds and sorts a
            // new list on every call, so each loop pass reads a freshly built list.
            int totalMobsKilled = 0;
            for (int i = 0; i < getTopBeefs(faction).size(); i++) {
                totalMobsKilled += getTopBeefs(faction).get(i).getMobsKilled() + getTopBeefs(faction).get(i).getOresMined();
            }

            // A strikethrough gray bar is the list's top border, and the same line closes the list
            // after the loop.
            player.sendMessage(Color.translate("&7&m                                                                                "));
            player.sendMessage(Color.translate(" &aBeef List &f: &b&l<factionName>".replace("<factionName>", "" + faction.getName())));
            player.sendMessage(Color.translate("&7 All the grinding players will be listed here."));
            player.sendMessage("");
            for (int i = 0; i < getTopBeefs(faction).size(); i++) {
                Beef beef = getTopBeefs(faction).get(i);
                OfflinePlayer offlineMember = Bukkit.getOfflinePlayer(beef.getPlayerId());

                //HOVER
                String hoverText = Color.translate("&e&l<member>: \n&bOres Mined: &f<oresMined> \n&bMobs killed: &f<mobKills>\n\n&c&lClick here to see <name> stats!")
                        .replace("<member>", beef.getPlayerName())
                        .replace("<name>", beef.getPlayerName())
                        .replace("<oresMined>", "" + beef.getOresMined())
                        .replace("<mobKills>", "" + beef.getMobsKilled());

                // Worked example: with a total of 200 and a getTotalBeef of 50, perc is (100.0 /
                // 200) * 50 = 0.5 * 50 = 25.0, which lands in the green band.
                double perc = (100.0 / totalMobsKilled) * beef.getTotalBeef(); // Calculate the percentage

                if (perc == 0.0){
                    perc = 0.0;
                }

                // Bands: 20 or more is green (&a), 10 up to 20 is gold (&6), and anything lower is
                // red (&c). The 30 branch gives the same green as 20.
                String colorCode;

                // Determine the color code based on the percentage
                if (perc >= 30.0) {
                    colorCode = "&a";  // Green
                } else if (perc >= 20.0) {
                    colorCode = "&a"; // Green
                } else if (perc >= 10.0) {
                    colorCode = "&6";  // Gold
                } else {
                    colorCode = "&c"; // Red
                }

                TextComponent number = ComponentUtil.createTextComponent(" &b<place>. ".replace("<place>", "" + (i + 1)), "", false, false);
                // The shown name comes from the server's offline-player lookup by UUID, while the
                // hover text uses the name stored in the Beef record. A click runs /stats with the
                // looked-up name.
                TextComponent name = ComponentUtil.createTextComponent("&f<name>: ".replace("<name>", "" + offlineMember.getName()), hoverText, "/stats " + offlineMember.getName(), true, true);
                // Rounds to two decimals: 33.3333 scaled by 100 is 3333.33, Math.round gives 3333,
                // and dividing by 100.0 prints 33.33.
                TextComponent percentage = ComponentUtil.createTextComponent(colorCode + "<percentage>%".replace("<percentage>", "" + (Math.round(perc * 100.0) / 100.0)), "", false, false);

                // The three components go out as one chat line through the Spigot API, so the
                // hover and click actions stay on the name part.
                player.spigot().sendMessage(new BaseComponent[]{number, name, percentage});
            }
            player.sendMessage(Color.translate("&7&m                                                                                "));
        }
    }

    /**
     * Returns a new list of this faction's beef records whose player is still a key in the members
     * map, ordered highest first by reversing BeefComparator. Records of players no longer in the
     * map are dropped, and an empty result makes execute print only the header lines and borders.
     */
    public List<Beef> getTopBeefs(PlayerFaction playerFaction) {
        return playerFaction.getBeefs().stream()
                .filter(beef -> playerFaction.getMembers().containsKey(beef.getPlayerId()))
                .sorted(new BeefComparator().reversed())
                .collect(Collectors.toList());
    }

}
