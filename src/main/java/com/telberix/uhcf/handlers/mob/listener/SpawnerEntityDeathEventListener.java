/*
 * Reworks the drops of mobs that belong to a CustomSpawner and were killed by a player. All normal
 * drops are cleared and only the listed farm materials are kept. Their amounts are scaled by each
 * active drop-rate configuration that covers the mob's type, and the result goes straight into the
 * killer's inventory. The killer's userdata then records one more killed mob. Running at HIGHEST
 * priority lets it see drops after lower-priority listeners have changed them.
 */
package com.telberix.uhcf.handlers.mob.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;
import com.telberix.uhcf.handlers.mob.object.MobDropRate;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.inventory.InventoryUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class SpawnerEntityDeathEventListener implements Listener {

    private final MobsHandler controller;
    /**
     * The materials kept as farm drops. The list is filled once in the constructor and only read
     * afterwards.
     */
    private final List<Material> farmMaterials = new ArrayList<>();

    public SpawnerEntityDeathEventListener() {
        controller = MobsHandler.getInstance();
        initializeFarmMaterials();
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDeath(EntityDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        LivingEntity livingEntity = event.getEntity();
        CustomSpawner spawner = controller.getSpawnerByEntity(livingEntity);
        if (spawner == null) {
            return;
        }
        if (killer == null) {
            return;
        }
        // Slimes stay in the spawner's entity list at this point; every other dead entity is
        // removed from it.
        if (!(livingEntity instanceof Slime)) {
            spawner.getEntities().remove(livingEntity);
        }
        if (livingEntity.getKiller() == null) return;
        if (event.getDrops() == null) return;
        List<ItemStack> farmDrops = getFarmDrops(event.getDrops());
        // Drops are cleared before the empty check, so a spawner mob killed by a player leaves
        // nothing on the ground even when it dropped no farm material.
        event.getDrops().clear();
        if (farmDrops.isEmpty()) return;
        List<ItemStack> multipliedFarmDrops = multiplyMobDropsByEntityType(livingEntity, farmDrops);
        addItemsToPlayerInventory(killer, multipliedFarmDrops);

        UserdataManager userdataManager = UHCF.getInstance().getUserdataManager();
        Userdata userdata = userdataManager.getUserdata(killer);
        userdata.addKilledMob();
    }

    private List<ItemStack> multiplyMobDropsByEntityType(LivingEntity livingEntity, List<ItemStack> mobDrops) {
        EntityType entityType = livingEntity.getType();

        for (MobDropRate mobDropRate : MobsHandler.getInstance().getMobDropRateMap().values()) {
            if (!mobDropRate.isActive() || !mobDropRate.isEntityInMap(entityType)) {
                continue;
            }
            for (ItemStack drops : mobDrops) {
                // Each active configuration multiplies the current amount and rounds to the
                // nearest whole number. For example, 3 bones at rate 1.5 give round(4.5) = 5. When
                // two active configurations cover the type, their multipliers apply one after the
                // other. Stacks are changed in place.
                int newDropAmount = (int) Math.round(drops.getAmount() * mobDropRate.getDropRateByEntityType(entityType));
                drops.setAmount(newDropAmount);
            }
        }
        return mobDrops;
    }

    private void addItemsToPlayerInventory(Player player, List<ItemStack> itemStacks) {
        boolean isInventoryFull = false;

        for (ItemStack itemStack : itemStacks) {
            // Only the amount returned by InventoryUtil.dropRedundantItem is added. A result of
            // zero or less flags a full inventory and skips the stack, and the message is sent
            // once after the loop.
            int amountToGive = InventoryUtil.dropRedundantItem(player, itemStack);
            if (amountToGive <= 0) {
                isInventoryFull = true;
                continue;
            }
            itemStack.setAmount(amountToGive);
            player.getInventory().addItem(itemStack);
        }

        if (isInventoryFull) {
            player.sendMessage(Color.translate("&c&lYour inventory is full!"));
        }
        player.updateInventory();
    }


    private List<ItemStack> getFarmDrops(List<ItemStack> drops) {
        List<ItemStack> newDrops = new ArrayList<>();
        for (ItemStack itemStack : drops) {
            Material itemMaterial = itemStack.getType();
            // Keeps the original ItemStack objects, so the later scaling changes these same
            // stacks.
            if (farmMaterials.contains(itemMaterial)) {
                newDrops.add(itemStack);
            }
        }
        return newDrops;
    }

    private void initializeFarmMaterials() {
        farmMaterials.add(Material.BONE);
        farmMaterials.add(Material.BLAZE_ROD);
        farmMaterials.add(Material.ROTTEN_FLESH);
        farmMaterials.add(Material.MAGMA_CREAM);
        farmMaterials.add(Material.ENDER_PEARL);
    }
}
