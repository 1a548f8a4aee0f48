package com.telberix.uhcf.handlers.armor;

import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.utils.items.ItemDurabilityUtil;
import com.telberix.uhcf.utils.items.ItemUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Reduces durability loss on gold armor pieces. The change applies only while the player wears at
 * least one gold piece and only to the gold piece being damaged; the new damage value comes from
 * ItemDurabilityUtil.
 */
public class ArmorHandler extends Handler implements Listener {

    @EventHandler
    public void onArmorDamage(PlayerItemDamageEvent event){
        final Player player = event.getPlayer();
        // Both checks are needed: the first looks at the worn set, the second at the item this
        // event is damaging, which may be non-gold armor even while gold is worn.
        if(!hasAnyGoldenArmorContentOn(player)){
            return;
        }
        if(!ItemUtils.isGoldArmor(event.getItem().getType())){
            return;
        }
        int goldenArmorDamage = event.getDamage();
        // The event's damage is replaced with the value computed from the original damage and 98;
        // other items keep their unchanged damage.
        int newGoldenArmorDamage = ItemDurabilityUtil.calculateNewArmorDamage(goldenArmorDamage, 98);
       event.setDamage(newGoldenArmorDamage);
    }

    private boolean hasPlayerArmorOn(Player player){
        for(ItemStack armorContent :  player.getInventory().getArmorContents()){
            // Empty armor slots can come back as null and are skipped rather than dereferenced.
            if(armorContent == null){
                continue;
            }
            if(ItemUtils.isArmor(armorContent.getType())){
                return true;
            }
        }
        return false;
    }

    private boolean hasAnyGoldenArmorContentOn(Player player){
        for(ItemStack armorContent :  player.getInventory().getArmorContents()) {
            if (armorContent == null) {
                continue;
            }
            if (ItemUtils.isGoldArmor(armorContent.getType())) {
                return true;
            }
        }
        return false;
    }

}
