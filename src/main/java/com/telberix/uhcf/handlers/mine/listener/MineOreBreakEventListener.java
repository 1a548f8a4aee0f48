/*
 * Handles block breaks for the custom mines. It cancels every break in the last minute of a
 * reboot. For a block inside a normal or PvP mine, it reminds players without the Miner class,
 * pays out custom ore drops, rolls a random ability on special ores and expires an overdue
 * ability, then swaps the block to bedrock and cancels the break. Ore lookups, drops, the ability
 * map and the bedrock swap all go through the shared MinesHandler.
 */
package com.telberix.uhcf.handlers.mine.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.classes.Miner;
import com.telberix.uhcf.classes.manager.PvpClass;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.handlers.mine.MinesHandler;
import com.telberix.uhcf.handlers.mine.object.CustomOre;
import com.telberix.uhcf.handlers.mine.object.SpecialAbility;
import com.telberix.uhcf.handlers.mine.type.MineAbilityType;
import com.telberix.uhcf.handlers.staff.RebootHandler;
import com.telberix.uhcf.utils.Color;

import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class MineOreBreakEventListener implements Listener {

    private final MinesHandler controller;

    public MineOreBreakEventListener() {
        this.controller = MinesHandler.getInstance();
    }


    @EventHandler()
    public void onOreBreak(BlockBreakEvent event) {

        Player player = event.getPlayer();
        Block block = event.getBlock();
        // Read before a mine ore turns to bedrock below.
        boolean isAnOre = controller.isAnOre(block.getLocation());

        // Checked before the mine test, so in the final reboot minute every block break is
        // cancelled, and this return also skips the mined-ore count.
        RebootHandler rebootHandler = UHCF.getInstance().getRebootHandler();
        if (rebootHandler.isRebooting() && rebootHandler.isRebootTimeAtOneMinute()) {
            player.sendMessage(Language.MINES_PREFIX + Language.MINES_CANT_MINE_SERVER_REBOOTING.replace("<rebooting>",
                    UHCF.getInstance().getRebootHandler().getScoreboardEntry()));
            event.setCancelled(true);
            return;
        }

        if (controller.isOreInMine(block.getLocation()) || controller.isOreInPvPMine(block.getLocation())) {

            // Operators in creative break mine blocks normally: returning leaves the event
            // uncancelled and skips the bedrock swap and the mined-ore count.
            if (player.isOp() && player.getGameMode() == GameMode.CREATIVE) {
                return;
            }

            Map<Player, Long> playersWithoutMinerSet = controller.getPlayersWithoutMinerSet();

            // The timestamp is refreshed on every break without the Miner class, so the hint only
            // shows when two such breaks are more than ten minutes (600000 ms) apart, and a first
            // break just records the time. For example, breaks at 0 and 11 minutes give a diff of
            // 660000, which shows the hint.
            if (!hasMineSetOn(player)) {

                if (playersWithoutMinerSet.containsKey(player)) {
                    long diff = System.currentTimeMillis() - controller.getPlayersWithoutMinerSet().get(player);
                    long coolDown = 10 * 60 * 1000;

                    if (diff > coolDown) {
                        player.sendMessage(Color.translate("\n&bMiner &8» &eActivate &fthe &aMINER KIT &fto mine &bfaster &fin the mines."));
                        player.sendMessage(Color.translate("&bMiner &8» &fEquip &7&lfull iron gear &fto &aactivate &fthe kit.\n"));
                    }
                }

                controller.getPlayersWithoutMinerSet().put(player, System.currentTimeMillis());
            }

            CustomOre customOre = controller.getCustomOre(block);
            if (customOre != null) {

                // The callback sets the Fortune count; only then is the first element read as the drop amount.
                int[] amount = controller.getAmount(player);
                controller.callback.run();
                controller.handleOreDrop(player, customOre, amount[0], event.getExpToDrop());

                // Only ores flagged special roll an ability, and the roll happens after the drop
                // has been handled.
                if (customOre.isSpecial()) {

                    controller.callback.run();

                    // if already has activated: first disable the activated one.
                    if (controller.getSpecialActivated().containsKey(player.getUniqueId())) {
                        SpecialAbility specialAbility = controller.getSpecialActivated().get(player.getUniqueId());
                        controller.disableSpecialAbility(player.getUniqueId(), specialAbility);
                    }

                    // an random mining ability is selected.
                    MineAbilityType mineAbilityType = MineAbilityType.getRandomAbility();

                    // activate mining ability
                    controller.activateSpecialAbility(player, customOre, mineAbilityType);
                }
            }

            // check if the special ability has expired.
            if (!controller.getSpecialActivated().isEmpty()) {

                // Take a 30 second ability activated at time t. A break at t + 31000 ms gives
                // 31000 > 30000 and disables it, while a break at exactly t + 30000 does not.
                if (controller.getSpecialActivated().containsKey(player.getUniqueId())) {

                    SpecialAbility specialAbility = controller.getSpecialActivated().get(player.getUniqueId());

                    // check if ability has expired.
                    long specialActivatedTime = specialAbility.getTimeActivated();
                    long currentTime = System.currentTimeMillis();
                    long specialDuration = 1000L * specialAbility.getMineAbilityType().getDurationInSeconds();

                    // the time elapsed is bigger than the cool down.
                    if (currentTime - specialActivatedTime > specialDuration)
                        controller.disableSpecialAbility(player.getUniqueId(), specialAbility);
                }
            }

            // Cancelling after the bedrock swap stops the vanilla break and its drops, so custom
            // ores drop only through handleOreDrop above.
            controller.setOreToBedrock(player, block, event.getExpToDrop());
            event.setCancelled(true);
        }

        // Uses the value read before the bedrock swap, so ores inside and outside the mines both
        // count toward the player's mined-ore statistic.
        if (isAnOre) {
            addOreMinesToUserData(player);
        }
    }

    /**
     * True only when the active PvP class is a Miner; a null class gives false.
     */
    private boolean hasMineSetOn(Player player) {
        PvpClass activeClass = UHCF.getInstance().getPvpClassManager().getActivePvpClass(player);
        return (activeClass instanceof Miner);
    }

    /**
     * Increments the mined-ore counter on the player's stored userdata, looked up by UUID.
     */
    private void addOreMinesToUserData(Player player) {
        UserdataManager userdataManager = UHCF.getInstance().getUserdataManager();
        Userdata userdata = userdataManager.getUserdata(player.getUniqueId());

        userdata.addMinedOre();
    }

}
