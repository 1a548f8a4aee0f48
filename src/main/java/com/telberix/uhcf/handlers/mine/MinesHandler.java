/*
 * Tracks ores mined in the mines. setOreToBedrock records each broken ore as a CustomOre in
 * oresCache, turns the block into bedrock and gives the player the drops and experience, while
 * resetAllMines and resetMine put the cached materials back. Special mine abilities are stored per
 * player UUID in specialActivated, and activating or disabling one fires a Bukkit event for the
 * listeners registered here. The constructor sets the static instance, starts MinesTask on a timer
 * and registers the listeners, so it must run before getInstance is used; disable restores the
 * blocks before it clears the cache.
 */
package com.telberix.uhcf.handlers.mine;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.classes.Miner;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.handlers.mine.event.SpecialAbilityActivatedEvent;
import com.telberix.uhcf.handlers.mine.event.SpecialAbilityDeactivatedEvent;
import com.telberix.uhcf.handlers.mine.listener.MineDonorEnterListener;
import com.telberix.uhcf.handlers.mine.listener.MineOreBreakEventListener;
import com.telberix.uhcf.handlers.mine.listener.MineRelogWhileAbilityListener;
import com.telberix.uhcf.handlers.mine.listener.MineSpecialAbilityActivatedEventListener;
import com.telberix.uhcf.handlers.mine.listener.MineSpecialAbilityDeactivatedEventListener;
import com.telberix.uhcf.handlers.mine.object.CustomOre;
import com.telberix.uhcf.handlers.mine.object.SpecialAbility;
import com.telberix.uhcf.handlers.mine.task.MinesTask;
import com.telberix.uhcf.handlers.mine.type.MineAbilityType;
import com.telberix.uhcf.handlers.mine.type.MineType;
import com.telberix.uhcf.handlers.mine.util.CustomOreUtil;
import com.telberix.uhcf.utils.items.ItemBuilder;
import com.telberix.uhcf.utils.particle.ParticleEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class MinesHandler extends Handler implements Listener {

	/**
	 * Set by the constructor, so a second construction replaces the instance that getInstance
	 * returns.
	 */
	private static MinesHandler instance;

	private final BukkitRunnable minesTask;
	public final List<CustomOre> oresCache;
	/**
	 * Keyed by player UUID, so each player holds one ability and a new activation replaces the
	 * earlier entry.
	 */
	public final Map<UUID, SpecialAbility> specialActivated;
	private final Map<Player, Long> playersWithoutMinerSet;
	/**
	 * Set by getAmount and run by setOreToBedrock right after it, which fills the array getAmount
	 * returned.
	 */
	public Runnable callback;

	public MinesHandler() {
		instance = this;
		playersWithoutMinerSet = new HashMap<>();
		oresCache = new ArrayList<>();
		specialActivated = new HashMap<>();
		minesTask = new MinesTask();
		// The config value is in seconds and is multiplied by 20 ticks per second, so 30 gives a
		// 600 tick period; the delay of 0 makes the first run happen at once.
		minesTask.runTaskTimer(UHCF.getInstance(), 0, Config.MINE_TASK_TICKS_BETWEEN_SPAWNINGS_ORES * 20L);
		Bukkit.getPluginManager().registerEvents(new MineOreBreakEventListener(), UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new MineSpecialAbilityActivatedEventListener(), UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new MineSpecialAbilityDeactivatedEventListener(), UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new MineDonorEnterListener(), UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new MineRelogWhileAbilityListener(), UHCF.getInstance());
	}

	@Override
	public void disable() {
		getPlayersWithoutMinerSet().clear();
		// Must come before oresCache.clear, or the mined blocks would stay bedrock.
		resetAllMines();
		oresCache.clear();
		// disableSpecialAbility returns early for offline players, so the clear on the next line
		// is what drops their entries.
		disableSpecialAbilities();
		specialActivated.clear();
		minesTask.cancel();
	}

	private void addCustomOreToCache(CustomOre customOre) {
		oresCache.add(customOre);
	}

	private void removeCustomOreFromCache(CustomOre customOre) {
		oresCache.remove(customOre);
	}

	public void resetAllMines() {
		// Restores the blocks but keeps the entries in the cache.
		oresCache.forEach(customOre -> customOre.getLoc().getBlock().setType(customOre.getMat()));
	}

	private void disableSpecialAbilities() {
		// Iterate over a copy, disableSpecialAbility removes entries from the map
		new HashMap<>(specialActivated).forEach(this::disableSpecialAbility);
		specialActivated.clear();
	}

	public void resetMine(MineType mineType) {
		oresCache.stream().filter(customOre -> customOre.getMineType().equals(mineType))
				.forEach(customOre -> customOre.getLoc().getBlock().setType(customOre.getMat()));
	}

	public CustomOre getCustomOre(Block block) {
		// Linear scan that returns null when the block was never cached.
		return oresCache.stream().filter(customOre -> customOre.getBlock().equals(block)).findFirst().orElse(null);
	}

	public void setOreToBedrock(Player player, Block block, int exp) {
		long curentTime = System.currentTimeMillis();
		// The ore's type and location are captured here, because the block becomes bedrock a few
		// lines below.
		CustomOre customOre =
				new CustomOre(block.getWorld(), block, block.getType(), block.getLocation(), curentTime);
		// calculateMineType reads the block's current type, so it has to run while the block is
		// still the ore.
		MineType mineType = calculateMineType(customOre);
		customOre.setMineType(mineType);
		addCustomOreToCache(customOre);
		block.setType(Material.BEDROCK);
		int[] amount = getAmount(player);
		// Until this runs, amount[0] keeps its default of 1.
		callback.run();
		handleOreDrop(player, customOre, amount[0], exp);
	}

	public int[] getAmount(Player player) {
		// A one-element array lets the lambda write the count that the caller reads back.
		int[] amount = {1};
		callback = () -> {
			ItemStack itemInHand = player.getItemInHand();
			if (itemInHand.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
				int level = itemInHand.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
				// The Fortune level decides how many items drop, through getDropCount.
				amount[0] = getDropCount(level);
			}
		};
		return amount;
	}

	public void activateSpecialAbility(Player player, CustomOre customOre, MineAbilityType mineAbilityType) {
		if (mineAbilityType == MineAbilityType.MINE_HASTE) {
			// For Miner players the existing haste is removed first, so the Haste V effect below
			// (amplifier 4, effectively endless) can be applied in its place.
			if (UHCF.getInstance().getPvpClassManager().getActivePvpClass(player) instanceof Miner) {
				player.removePotionEffect(PotionEffectType.FAST_DIGGING);
			}

			PotionEffect potionEffect = new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, 4, true, false);
			player.addPotionEffect(potionEffect);
		}

		SpecialAbility specialAbility = new SpecialAbility(player, mineAbilityType);
		getSpecialActivated().put(player.getUniqueId(), specialAbility);
		// Removing the ore stops spawnSpecialOreParticles on its next tick, and resetMine will no
		// longer restore this block.
		getOresCache().remove(customOre);
		SpecialAbilityActivatedEvent event = new SpecialAbilityActivatedEvent(player, mineAbilityType);
		Bukkit.getPluginManager().callEvent(event);
	}

	public void disableSpecialAbility(UUID uuid, SpecialAbility specialAbility) {
		Player player = Bukkit.getPlayer(uuid);
		// Offline players are skipped, with no event and no map removal.
		if (player == null) {
			return;
		}

		if (specialAbility.getMineAbilityType() == MineAbilityType.MINE_HASTE) {
			if (player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
				UHCF
						.getInstance()
						.getPvpClassManager()
						.getPotionEffectRestorer().removePlayerEffect(player, PotionEffectType.FAST_DIGGING);
				if (UHCF.getInstance().getPvpClassManager().getActivePvpClass(player) instanceof Miner) {
					PotionEffect potionEffect = new PotionEffect(PotionEffectType.FAST_DIGGING, 2, 0, true, false);
					player.addPotionEffect(potionEffect);
				}
			}
		}

		SpecialAbilityDeactivatedEvent event =
				new SpecialAbilityDeactivatedEvent(player, specialAbility.getMineAbilityType());
		Bukkit.getPluginManager().callEvent(event);
		// Removed only after the deactivation event has been fired.
		getSpecialActivated().remove(player.getUniqueId());
	}

	public void handleOreDrop(Player player, CustomOre customOre, int amount, int exp) {
		Inventory playerInv = player.getInventory();
		// The message is only a warning; the item is still passed to addItem below.
		if (playerInv.firstEmpty() == -1) {
			player.sendMessage(Language.MINES_INVENTORY_IS_FULL);
		}

		ItemStack ore = new ItemBuilder(customOre.getMat(), amount).build();
		playerInv.addItem(ore);
		player.giveExp(exp);
	}

	public void spawnSpecialOreParticles(CustomOre customOre, Runnable callback) {
		final float radius = 0.5F;
		final int points = 10;

		new BukkitRunnable() {

			// The countdown starts at 200, so the loop runs 201 times at most (200 down to 0)
			// unless the ore leaves the cache earlier.
			int ticks = 200;
			int i = 0;
			boolean reverse = false;

			@Override
			public void run() {
				// i climbs to 11 and then counts back to 0, sweeping 36 degree steps around a 0.5
				// radius circle 1.2 blocks above the ore.
				if (i > points) {
					reverse = true;
				} else if (i == 0) {
					reverse = false;
				}

				double angle = (2 * Math.PI * i / points);

				Location point = customOre.getBlock().getLocation().clone().add(0.5, 1.0, 0.5).add(radius * Math.sin
						(angle), 0.2, radius * Math.cos(angle));
				ParticleEffect primaryEffect = ParticleEffect.SPELL_WITCH;
				primaryEffect.display(0, 0, 0, 0, 1, point, 100.0);
				// The particle is still shown on the final run, and the callback runs once, just
				// before the task cancels.
				if (ticks == 0 || !getOresCache().contains(customOre)) {
					callback.run();
					this.cancel();
				}

				ticks--;
				i += reverse ? -1 : 1;
			}

		}.runTaskTimer(UHCF.getInstance(), 0, 1L);
	}

	public int getDropCount(int i) {
		Random random = new Random();
		// nextInt(i + 2) - 1 gives -1 to i, with -1 clamped to 0, so the result is 1 to i + 1 and
		// 1 is twice as likely as any other count; Fortune III draws 0 to 4 and returns 1, 1, 2, 3
		// or 4.
		int j = random.nextInt(i + 2) - 1;
		if (j < 0) {
			j = 0;
		}

		return j + 1;
	}

	public boolean isOreInMine(Location location) {
		Block block = location.getBlock();
		Faction factionAt = ClaimManager.getInstance().getFactionAt(location);
		// True when the block is an available ore in a safezone and its Y lies strictly between
		// the DONOR floor and the NORMAL ceiling.
		return CustomOreUtil
				.getAvailableOres()
				.contains(block.getType())
				&& block.getLocation().getY() > MineType.DONOR.getLowestY()
				&& block.getLocation().getY() < MineType.NORMAL.getHighestY()
				&& factionAt.isSafezone();
	}

	public boolean isOreInPvPMine(Location location) {
		Block block = location.getBlock();
		// Uses the PvP Y bounds and requires the End environment, with no safezone check.
		return CustomOreUtil
				.getAvailableOres()
				.contains(block.getType())
				&& block.getLocation().getY() > MineType.PVP.getLowestY()
				&& block.getLocation().getY() < MineType.PVP.getHighestY()
				&& location.getWorld().getEnvironment() == World.Environment.THE_END;
	}

	public boolean isAnOre(Location location) {
		Block block = location.getBlock();
		return CustomOreUtil.getAvailableOres().contains(block.getType());
	}

	public boolean isCustomOreInMine(CustomOre customOre) {
		MineType mineType = customOre.getMineType();
		Location location = customOre.getLoc();
		Faction factionAt = ClaimManager.getInstance().getFactionAt(location);
		// Checks the location against the Y bounds of the ore's own mine type.
		return CustomOreUtil
				.getAvailableOres()
				.contains(location.getBlock().getType())
				&& location.getY() > mineType.getLowestY()
				&& location.getY() < mineType.getHighestY()
				&& factionAt.isSafezone();
	}

	public MineType calculateMineType(CustomOre customOre) {
		Location location = customOre.getLoc();

		Faction factionAt = ClaimManager.getInstance().getFactionAt(location);

		// Checks if it is a normal mine
		if (CustomOreUtil
				.getAvailableOres()
				.contains(location.getBlock().getType())
				&& location.getY() > MineType.NORMAL.getLowestY()
				&& location.getY() < MineType.NORMAL.getHighestY()
				&& factionAt.isSafezone()) {
			return MineType.NORMAL;
		}
		if (CustomOreUtil
				.getAvailableOres()
				.contains(location.getBlock().getType())
				&& location.getY() > MineType.DONOR.getLowestY()
				&& location.getY() < MineType.DONOR.getHighestY()
				&& factionAt.isSafezone()) {
			return MineType.DONOR;
		}

		return MineType.NORMAL;
	}

	public BukkitRunnable getMinesTask() {
		return minesTask;
	}

	public List<CustomOre> getOresCache() {
		return oresCache;
	}

	public Map<UUID, SpecialAbility> getSpecialActivated() {
		return specialActivated;
	}

	public Map<Player, Long> getPlayersWithoutMinerSet() {
		return playersWithoutMinerSet;
	}

	public Runnable getCallback() {
		return callback;
	}

	/**
	 * Returns null until a MinesHandler has been constructed.
	 */
	public static MinesHandler getInstance() {
		return instance;
	}

}
