/*
 * Turns NPC clicks into actions. Each NPCInteractEvent is routed by the clicked NPC's name or type
 * either to a shop menu or to a faction leaderboard command run as the clicking player.
 */
package com.telberix.uhcf.handlers.npc.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.npc.entity.CustomNPC;
import com.telberix.uhcf.handlers.npc.event.NPCInteractEvent;
import com.telberix.uhcf.handlers.npc.type.NPCType;

import net.brcdev.shopgui.ShopGuiPlugin;
import net.brcdev.shopgui.ShopGuiPlusApi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NPCInteractEventListener implements Listener {

    private final NPCHandler npcHandler = NPCHandler.getInstance();



    @EventHandler
    public void onNpcInteract(NPCInteractEvent event) {
        final Player player = event.getPlayer();
        final CustomNPC customNPC = event.getCustomNPC();

        handleNpc(player, customNPC);
    }

    /**
     * Economy NPCs are matched case-sensitively by display name against the names NPCType holds,
     * while statistic NPCs are matched by their type. The first match wins, and an NPC that
     * matches nothing is ignored.
     */
    private void handleNpc(Player player, CustomNPC customNPC) {
        final ShopGuiPlugin shopGuiAPI = ShopGuiPlusApi.getPlugin();

        if (customNPC.getNpcName().equals(NPCType.SHOP.getNpcName())) {
            shopGuiAPI.getShopManager().openMainMenu(player);
        } else if (customNPC.getNpcName().equals(NPCType.ORES_SMELTER.getNpcName())) {
            UHCF.getInstance().getShopManager().openShop(player, "Ores Smelter");
        } else if (customNPC.getNpcName().equals(NPCType.POTIONS_TRADER.getNpcName())) {
            UHCF.getInstance().getShopManager().openShop(player, "Potions Trader");
        } else if (customNPC.getNpcType() == NPCType.TOP_FACTION_KOTHS) {
            // Dispatched with the player as sender, so the command runs with that player's
            // permissions and output as if they had typed it; for example, a TOP_FACTION_KOTHS NPC
            // runs "f top koth".
            Bukkit.getServer().dispatchCommand(player, "f top koth");
        } else if (customNPC.getNpcType() == NPCType.TOP_FACTION_POINTS) {
            Bukkit.getServer().dispatchCommand(player, "f top points");
        } else if (customNPC.getNpcType() == NPCType.TOP_FACTION_RAIDABLE) {
            Bukkit.getServer().dispatchCommand(player, "f top raidable");
        }
    }

}
