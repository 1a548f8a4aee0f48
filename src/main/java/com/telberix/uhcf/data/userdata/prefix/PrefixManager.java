/*
 * Runs the custom chat prefix and name color menus for players. setCustomPrefix checks a requested
 * prefix, stores it in customPrefixes under the player's UUID and opens a 27-slot confirmation
 * menu. When Yes is clicked there, onClick writes the prefix to the player's Userdata and turns
 * off the one-time change. setChangeNameColor seeds nameColorChanges with white and opens a
 * 36-slot color menu, and a click in it writes that color code to Userdata. Both menus are
 * recognised only by their translated titles, and pending entries are dropped when a choice is
 * made or the menu closes.
 */
package com.telberix.uhcf.data.userdata.prefix;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PrefixManager implements Listener, ManagerEnabler {
	
	/**
	 * Translated once, when the manager is built, so resetCustomPrefix stores already colored text
	 * in Userdata rather than raw & codes.
	 */
	private final String defaultPrefix = Color.translate("&b&lCustom");
	
	/**
	 * Pending prefix for each player, kept from the moment the confirmation menu opens until a
	 * choice is made or the menu closes. The value is the raw text as typed, with & codes
	 * untranslated.
	 */
	private final Map<UUID, String> customPrefixes;
	
	/**
	 * Pending name color for each player while the color menu is open. prepareNameColorInventory
	 * seeds it with "&f", and the click handler's replace calls depend on that entry being
	 * present.
	 */
	private final Map<UUID, String> nameColorChanges;
	
	public PrefixManager() {
		this.customPrefixes = new HashMap<>();
		this.nameColorChanges = new HashMap<>();
		
        // Registers onClose and onClick with Bukkit, so UHCF.getInstance() must already return the
        // plugin when this constructor runs.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
	}

	@Override
	public void disable() {
		this.customPrefixes.clear();
	}
	
	/**
	 * Puts the player back on the default prefix and allows one more custom change. It does not
	 * open any menu or touch customPrefixes.
	 */
	public void resetCustomPrefix(Player player) {
		Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);
		
		userdata.setCustomPrefix(defaultPrefix);
		userdata.setCanChangePrefix(true);
		// The placeholder is replaced after translation, so the already translated defaultPrefix
		// is inserted as is.
		player.sendMessage(Color.translate("&c&lPrefix &8» &fYour prefix has been &bchanged &fto <prefix>&f, use /prefix <prefix>").replace("<prefix>", defaultPrefix));
	}
	
	/**
	 * Returns the stored prefix with " §f" appended, which resets the color for the text that
	 * follows. For example, a stored "§b§lCustom" becomes "§b§lCustom §f".
	 */
	public String getCustomPrefix(Player player) {
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);
        
        // If no Userdata is loaded, the kick is scheduled on the main thread one tick later and
        // null is returned at once, so callers must handle null.
        if (userdata == null) {
        	Bukkit.getScheduler().scheduleSyncDelayedTask(UHCF.getInstance(), () 
        			-> player.kickPlayer(Language.USERDATA_FAILED_TO_LOAD), 1L);
        	return null;
        }

        return userdata.getCustomPrefix() + " §f";
	}
	
	public void setCustomPrefix(Player player, String customPrefix) {
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);

		// Players who have used their one change get a message and no menu. resetCustomPrefix is
		// what sets this flag back to true.
		if (userdata.getCanPrefixChange() != true) {
            player.sendMessage(Color.translate("&c&lPrefix &8» &fYou already used your one-time custom prefix.\n&c&lPrefix &8» &fCheck our store to create a new prefix."));
            return;
        }

        // The length limit counts only visible characters, because the color codes are translated
        // and then stripped. "&c&lKing" counts as 4, while "&aLongPrefix123" strips to
        // "LongPrefix123", which is 13 characters and is rejected.
        String newPrefix = Color.strip(Color.translate(customPrefix));

        if (newPrefix.length() > 10) {
            player.sendMessage(Color.translate("&c&lPrefix &8» &fYour prefix is longer then &c10 characters&f."));
            return;
        }

        // This runs on the raw input, because stripping removes &k before the length check and the
        // length check cannot catch it.
        if (customPrefix.contains("&k")) {
            player.sendMessage(Color.translate("&c&lPrefix&8 » &cNo no.. No magic characters!"));
            return;
        }

        // Nothing is saved here. The prefix only reaches Userdata when Yes is clicked in this
        // menu.
        player.openInventory(prepareCustomPrefixInventory(player, customPrefix)); 
    }
	
    /**
     * Records the pending prefix first, because the Yes lore reads it back from the map. onClick
     * later rebuilds the same lore to recognise the Yes item.
     */
    private Inventory prepareCustomPrefixInventory(final Player player, String customPrefix) {
        customPrefixes.put(player.getUniqueId(), customPrefix);
        
        // The title is what onClose and onClick use to identify this menu, so it must stay
        // identical to the strings compared there.
        Inventory inv = Bukkit.createInventory(null, 27, Color.translate("&c&lAre you sure?"));
        List<String> yesLore = new ArrayList<>();
        
        yesLore.add(Color.translate("&7By clicking on &byes &7you &bagree &7to change"));
        // The placeholder is replaced before translation, so any & codes inside the player's
        // prefix are colored in the lore.
        yesLore.add(Color.translate("&b&7your prefix to &7'<customprefix>&7'.".replace("<customprefix>", customPrefixes.get(player.getUniqueId()))));
        yesLore.add(Color.translate(" "));
        yesLore.add(Color.translate("&4    &l!!WARNING!!"));
        yesLore.add(Color.translate("&4    Using prohibited words can result"));
        yesLore.add(Color.translate("&4    in a long ban."));
        yesLore.add(Color.translate(" "));
        yesLore.add(Color.translate("&c&oNote: &7&oYou can &c&oonly &7&ochange your prefix"));
        yesLore.add(Color.translate("&7&ofor &c&oone-time only&7&o. If you would like"));
        yesLore.add(Color.translate("&7&oto change your prefix again, buy a &c&onew"));
        yesLore.add(Color.translate("&7&oprefix on &cour store: &e&ostore.example"));
        
        ItemStack yes = new ItemBuilder(Material.WOOL, 1, (byte)5).setName(Color.translate("&b&lYes")).setLore(yesLore).build();
        
        // In a 27-slot (3 by 9) menu, slot 11 is the third column of the middle row and slot 15 is
        // the seventh.
        inv.setItem(11, yes);
        
        List<String> noLore = new ArrayList<>();
        
        noLore.add(Color.translate("&7By clicking on &cNo &7you will cancel"));
        noLore.add(Color.translate("&7this action."));
        
        // Any change to the name, lore or damage value of either item must also be made in
        // onClick, because clicks are matched by comparing against rebuilt copies.
        ItemStack no = new ItemBuilder(Material.WOOL, 1, (byte)14).setName(Color.translate("&c&lNo")).setLore(noLore).build();
        
        inv.setItem(15, no);
        return inv;
    }
    
    /**
     * Works like getCustomPrefix: it returns null and kicks the player through TasksUtil.sync when
     * no Userdata is loaded. The value is the stored & code, not translated.
     */
    public String getNameColor(Player player) {
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);

        if (userdata == null) {
            TasksUtil.sync(() -> player.kickPlayer(Language.USERDATA_FAILED_TO_LOAD));
            return null;
        }

        return userdata.getNameColor();
    }
    
    public void setChangeNameColor(Player player) {
        player.openInventory(prepareNameColorInventory(player));
    }

    /**
     * Seeding "&f" creates the map entry that the click handler's replace calls need in order to
     * take effect.
     */
    private Inventory prepareNameColorInventory(final Player player) {
        nameColorChanges.put(player.getUniqueId(), "&f");

        // Four rows of nine slots. The ten colors sit in columns three to seven of the second row
        // (slots 11 to 15) and the third row (slots 20 to 24).
        Inventory inv = Bukkit.createInventory(null, 36, Color.translate("&c&lChoose your name color: "));

        ItemStack white = new ItemBuilder(Material.WOOL, 1, (byte)0).setName(Color.translate("&f&lWhite")).build();
        ItemStack orange = new ItemBuilder(Material.WOOL, 1, (byte)1).setName(Color.translate("&6&lOrange")).build();

        ItemStack light_blue = new ItemBuilder(Material.WOOL, 1, (byte)3).setName(Color.translate("&b&lLight Blue")).build();
        ItemStack yellow = new ItemBuilder(Material.WOOL, 1, (byte)4).setName(Color.translate("&e&lYellow")).build();
        ItemStack lime = new ItemBuilder(Material.WOOL, 1, (byte)5).setName(Color.translate("&b&lLime")).build();
        ItemStack pink = new ItemBuilder(Material.WOOL, 1, (byte)6).setName(Color.translate("&d&lPink")).build();
        ItemStack cyan = new ItemBuilder(Material.WOOL, 1, (byte)9).setName(Color.translate("&3&lCyan")).build();
        ItemStack purple = new ItemBuilder(Material.WOOL, 1, (byte)10).setName(Color.translate("&5&lPurple")).build();
        ItemStack green = new ItemBuilder(Material.WOOL, 1, (byte)13).setName(Color.translate("&9&lGreen")).build();
        ItemStack red = new ItemBuilder(Material.WOOL, 1, (byte)14).setName(Color.translate("&c&lRed")).build();

        inv.setItem(11, white);
        inv.setItem(12, orange);
        inv.setItem(13, light_blue);
        inv.setItem(14, yellow);
        inv.setItem(15, lime);
        inv.setItem(20, pink);
        inv.setItem(21, cyan);
        inv.setItem(22, purple);
        inv.setItem(23, green);
        inv.setItem(24, red);

        return inv;
    }
    
    /**
     * With ignoreCancelled set, close events that are already cancelled are skipped.
     */
    @EventHandler(ignoreCancelled = true)
    public void onClose(InventoryCloseEvent event) {
        if (event.getPlayer() instanceof Player) {
            // Closing either menu without choosing drops that player's pending entry, so stale
            // values do not remain in the maps.
            if (event.getInventory().getName().equalsIgnoreCase(Color.translate("&c&lAre you sure?"))) {
                customPrefixes.remove(event.getPlayer().getUniqueId());
            }
            if (event.getInventory().getName().equalsIgnoreCase(Color.translate("&c&lChoose your name color: "))) {
                nameColorChanges.remove(event.getPlayer().getUniqueId());
            }
        }
    }

    /**
     * Handles clicks in both menus. The inventory title picks the menu, and isSimilar against
     * rebuilt items picks the option clicked.
     */
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        // Clicks on empty slots carry no item to compare, so they end here.
        if (event.getCurrentItem() == null) {
        	return;
        }

        if (event.getCurrentItem().getType() == Material.AIR) {
        	return;
        }

        if (event.getWhoClicked() instanceof Player) {
            // Fetched for every player click, before the title is checked, including clicks in
            // unrelated inventories.
            final Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata((Player)event.getWhoClicked());

            if (event.getInventory().getName().equalsIgnoreCase(Color.translate("&c&lAre you sure?"))) {
                // Cancelling stops the player from taking or moving the menu items, including
                // clicks that match no option.
                event.setCancelled(true);

                // Rebuild the menu items so the clicked item can be compared against them
                List<String> yesLore = new ArrayList<>();

                yesLore.add(Color.translate("&7By clicking on &byes &7you &bagree &7to change"));
                // The rebuilt lore embeds the player's pending prefix, so the Yes item only
                // matches while customPrefixes still holds the same text that was used to build
                // the menu.
                yesLore.add(Color.translate("&b&7your prefix to &7'<customprefix>&7'.".replace("<customprefix>", customPrefixes.get(event.getWhoClicked().getUniqueId()))));
                yesLore.add(Color.translate(" "));
                yesLore.add(Color.translate("&4    &l!!WARNING!!"));
                yesLore.add(Color.translate("&4    Using prohibited words can result"));
                yesLore.add(Color.translate("&4    in a long ban."));
                yesLore.add(Color.translate(" "));
                yesLore.add(Color.translate("&c&oNote: &7&oYou can &c&oonly &7&ochange your prefix"));
                yesLore.add(Color.translate("&7&ofor &c&oone-time only&7&o. If you would like"));
                yesLore.add(Color.translate("&7&oto change your prefix again, buy a &c&onew"));
                yesLore.add(Color.translate("&7&oprefix on &cour store: &e&ostore.example"));

                ItemStack yes = new ItemBuilder(Material.WOOL, 1, (byte)5).setName(Color.translate("&b&lYes")).setLore(yesLore).build();

                List<String> noLore = new ArrayList<>();

                noLore.add(Color.translate("&7By clicking on &cNo &7you will cancel"));
                noLore.add(Color.translate("&7this action."));

                ItemStack no = new ItemBuilder(Material.WOOL, 1, (byte)14).setName(Color.translate("&c&lNo")).setLore(noLore).build();

                // isSimilar compares type, damage and meta, including name and lore, so only the
                // exact Yes and No items built above match.
                if (event.getCurrentItem().isSimilar(yes)) {
                    event.setCancelled(true);

                    // Saving and messaging must read the map before the removal below; after that
                    // the lookup returns null. The prefix is stored with its & codes as typed.
                    userdata.setCustomPrefix(customPrefixes.get(event.getWhoClicked().getUniqueId()));
                    event.getWhoClicked().sendMessage(Color.translate("&c&lPrefix &8» &fYour custom prefix has been set to: '" + customPrefixes.get(event.getWhoClicked().getUniqueId()) + "&f'!"));
                    // Turns off further changes until resetCustomPrefix sets the flag again.
                    userdata.setCanChangePrefix(false);
                    event.getWhoClicked().closeInventory();
                    customPrefixes.remove(event.getWhoClicked().getUniqueId());

                } else if (event.getCurrentItem().isSimilar(no)) {
                    event.setCancelled(true);

                    // Cancelling leaves Userdata untouched; the player has to run the command
                    // again to reopen the menu.
                    event.getWhoClicked().sendMessage(Color.translate("&c&lPrefix &8» &fYou've cancelled this action, try again with /prefix!"));
                    event.getWhoClicked().closeInventory();
                    customPrefixes.remove(event.getWhoClicked().getUniqueId());
                }

            } else if (event.getInventory().getName().equalsIgnoreCase(Color.translate("&c&lChoose your name color: "))) {
                // Each color block below follows the same steps: it rebuilds one item, and on a
                // match it writes the code to the pending entry, copies that entry into Userdata,
                // messages the player, drops the entry and closes the menu.
                event.setCancelled(true);

                ItemStack white = new ItemBuilder(Material.WOOL, 1, (byte)0).setName(Color.translate("&f&lWhite")).build();
                if (event.getCurrentItem().isSimilar(white)) {
                    event.setCancelled(true);

                    // replace only changes an existing key, so this depends on the entry seeded
                    // when the menu opened. Without that entry, get returns null and null is
                    // passed to setNameColor.
                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&f");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&f&lWhite&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack orange = new ItemBuilder(Material.WOOL, 2, (byte)1).setName(Color.translate("&6&lOrange")).build();
                if (event.getCurrentItem().isSimilar(orange)) {
                    event.setCancelled(true);

                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&6");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&6&lOrange&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                // Each block builds its item with the same name and damage value as
                // prepareNameColorInventory. A change to either place must be matched in the other
                // for clicks to be recognised.
                ItemStack light_blue = new ItemBuilder(Material.WOOL, 1, (byte)3).setName(Color.translate("&b&lLight Blue")).build();
                if (event.getCurrentItem().isSimilar(light_blue)) {
                    event.setCancelled(true);

                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&b");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&b&lLight Blue&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack yellow = new ItemBuilder(Material.WOOL, 1, (byte)4).setName(Color.translate("&e&lYellow")).build();
                if (event.getCurrentItem().isSimilar(yellow)) {
                    event.setCancelled(true);

                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&e");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&e&lYellow&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack lime = new ItemBuilder(Material.WOOL, 1, (byte)5).setName(Color.translate("&b&lLime")).build();
                if (event.getCurrentItem().isSimilar(lime)) {
                    event.setCancelled(true);

                    // The code saved here is "&a", which is not the code used in this item's
                    // display name.
                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&a");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&b&lLime&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack pink = new ItemBuilder(Material.WOOL, 1, (byte)6).setName(Color.translate("&d&lPink")).build();
                if (event.getCurrentItem().isSimilar(pink)) {
                    event.setCancelled(true);

                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&d");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&d&lPink&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack cyan = new ItemBuilder(Material.WOOL, 1, (byte)9).setName(Color.translate("&3&lCyan")).build();
                if (event.getCurrentItem().isSimilar(cyan)) {
                    event.setCancelled(true);

                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&3");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&3&lCyan&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack purple = new ItemBuilder(Material.WOOL, 1, (byte)10).setName(Color.translate("&5&lPurple")).build();
                if (event.getCurrentItem().isSimilar(purple)) {
                    event.setCancelled(true);

                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&5");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&5&lPurple&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack green = new ItemBuilder(Material.WOOL, 1, (byte)13).setName(Color.translate("&9&lGreen")).build();
                if (event.getCurrentItem().isSimilar(green)) {
                    event.setCancelled(true);

                    // The code saved here is "&2", while the item's display name uses "&9".
                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&2");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&2&lGreen&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

                ItemStack red = new ItemBuilder(Material.WOOL, 1, (byte)14).setName(Color.translate("&c&lRed")).build();
                if (event.getCurrentItem().isSimilar(red)) {
                    event.setCancelled(true);

                    // This is the last color checked; a click that matches none of the ten items
                    // only stays cancelled.
                    nameColorChanges.replace(event.getWhoClicked().getUniqueId(), "&c");
                    userdata.setNameColor(nameColorChanges.get(event.getWhoClicked().getUniqueId()));
                    ((Player)event.getWhoClicked()).sendMessage(Color.translate("&c&lNameColor &8» &bYour name color has been changed to: '&c&lRed&b'"));
                    nameColorChanges.remove(event.getWhoClicked().getUniqueId());
                    event.getWhoClicked().closeInventory();
                }

            }
        }
    }

}
