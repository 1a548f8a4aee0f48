// Stand-in for the server console (CraftBukkit's ColouredConsoleSender/command reader) and for the game clients:
// each line is a server command, a plug-in command, or a client verb that raises the event a client would cause.
package org.bukkit.craftbukkit.v1_8_R3.command;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import net.minecraft.server.v1_8_R3.EntityHuman;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import java.net.InetAddress;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConsoleLines {
    private static final String HELP = "verbs: join NAME | quit NAME | op NAME | perm NAME NODE | NAME: /command args | NAME: chat text"
            + " | console: command args | tick [N] | tp NAME X Y Z [WORLD] | give NAME MATERIAL[:DATA] [AMOUNT] | hold NAME SLOT"
            + " | click NAME SLOT [left|right|shift] | close NAME | inv NAME | board NAME | hit ATTACKER VICTIM [DAMAGE]"
            + " | kill VICTIM [KILLER] | break NAME X Y Z | place NAME MATERIAL X Y Z | interact NAME left|right [X Y Z]"
            + " | npc NAME [ID|NPCNAME] (without: the NPCs NAME was shown) | plugins | stop; anything else is a console command";

    private final CraftServer server;
    /** The clients' network threads: where the asynchronous login and chat events are raised. */
    private final ExecutorService clients = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Client thread");
        thread.setDaemon(true);
        return thread;
    });

    public ConsoleLines(CraftServer server) { this.server = server; }

    private void call(Event event) { server.getPluginManager().callEvent(event); }

    private void callOffMain(Event event) throws Exception { clients.submit(() -> call(event)).get(); }

    /** Runs one console line (on the main thread). */
    public void run(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty()) return;
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            String who = line.substring(0, colon), text = line.substring(colon + 2);
            if (who.equalsIgnoreCase("console")) {
                server.dispatchCommand(server.getConsoleSender(), text.startsWith("/") ? text.substring(1) : text);
                return;
            }
            CraftPlayer player = online(who);
            if (player != null) chat(player, text, true);
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0].toLowerCase()) {
            case "help" -> server.print(HELP);
            case "stop" -> server.disable();
            case "op" -> {
                server.getOrCreatePlayer(a[1]).setOp(true);
                server.print("Opped " + a[1]);
            }
            case "perm" -> {
                server.getOrCreatePlayer(a[1]).setPermission(a[2], true);
                server.print("Granted " + a[2] + " to " + a[1]);
            }
            case "plugins" -> {
                StringBuilder names = new StringBuilder();
                for (var plugin : server.getPluginManager().getPlugins()) names.append(names.length() == 0 ? "" : ", ").append(plugin.getName());
                server.print("Plugins (" + server.getPluginManager().getPlugins().length + "): " + names);
            }
            case "join" -> join(a[1]);
            case "quit" -> {
                CraftPlayer player = online(a[1]);
                if (player != null) player.disconnect(ChatColor.YELLOW + player.getName() + " left the game.");
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) server.getScheduler().tick(true);
            }
            case "tp" -> move(a);
            case "give" -> give(a);
            case "hold" -> hold(a[1], Integer.parseInt(a[2]));
            case "click" -> click(a[1], Integer.parseInt(a[2]), a.length > 3 ? a[3].toLowerCase() : "left");
            case "close" -> {
                CraftPlayer player = online(a[1]);
                if (player != null) player.closeInventory();
            }
            case "inv" -> inv(a[1]);
            case "board" -> board(a[1]);
            case "hit" -> hit(a);
            case "kill" -> kill(a);
            case "break" -> breakBlock(a);
            case "place" -> place(a);
            case "interact" -> interact(a);
            case "npc" -> npc(a[1], a.length > 2 ? a[2] : null);
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private CraftPlayer online(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) server.print(name + " is not online");
        return (CraftPlayer) player;
    }

    /** An online player by name, or any entity by its id. */
    private CraftEntity entity(String ref) {
        if (ref.matches("\\d+")) {
            int id = Integer.parseInt(ref);
            for (World world : server.getWorlds()) for (Entity entity : world.getEntities()) if (entity.getEntityId() == id) return (CraftEntity) entity;
            server.print("No entity with id " + id);
            return null;
        }
        return online(ref);
    }

    private Block block(CraftPlayer player, String[] a, int from) {
        return player.getWorld().getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void join(String name) throws Exception {
        CraftPlayer player = server.getOrCreatePlayer(name);
        if (player.isOnline()) {
            server.print(name + " is already online");
            return;
        }
        InetAddress address = player.getAddress().getAddress();
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(player.getName(), address, player.getUniqueId());
        callOffMain(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            server.print(player.getName() + " could not join: " + ChatColor.stripColor(preLogin.getKickMessage()));
            return;
        }
        // The hostname is always localhost; CraftBukkit passes the host name the client connected
        // to.
        PlayerLoginEvent login = new PlayerLoginEvent(player, "localhost", address, address);
        call(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            server.print(player.getName() + " could not join: " + ChatColor.stripColor(login.getKickMessage()));
            return;
        }
        player.connect();
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game.");
        call(event);
        if (event.getJoinMessage() != null) server.broadcastMessage(event.getJoinMessage());
    }

    /** A client's chat line (async) or Player.chat: a command if it starts with '/', otherwise AsyncPlayerChatEvent. */
    public void chat(CraftPlayer player, String message, boolean async) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            call(event);
            if (!event.isCancelled()) server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
            return;
        }
        // Only AsyncPlayerChatEvent is raised; CraftBukkit also raises the old PlayerChatEvent on
        // the main thread when it has listeners.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(async, player, message, new LinkedHashSet<>(server.getOnline()));
        try {
            if (async) callOffMain(event);
            else call(event);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (event.isCancelled()) return;
        String line = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
        server.print(line);
        for (Player recipient : event.getRecipients()) recipient.sendMessage(line);
    }

    /** A client's movement (PlayerMoveEvent); to another world it is a teleport (PlayerTeleportEvent). */
    private void move(String[] a) {
        CraftPlayer player = online(a[1]);
        if (player == null) return;
        World world = a.length > 5 ? server.getWorld(a[5]) : player.getWorld();
        if (world == null) {
            server.print("No world " + a[5]);
            return;
        }
        Location from = player.getLocation();
        Location to = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), from.getYaw(), from.getPitch());
        if (world != player.getWorld()) {
            player.teleport(to, org.bukkit.event.player.PlayerTeleportEvent.TeleportCause.COMMAND);
            return;
        }
        // Raised for any move, even one of zero distance, where CraftBukkit skips moves under
        // 1/256 block that turn less than 10 degrees.
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        call(event);
        // As CraftBukkit: a teleport made by a handler wins over the move.
        if (!event.isCancelled() && player.getLocation().equals(from)) player.teleportSilently(event.getTo());
    }

    private void give(String[] a) {
        CraftPlayer player = online(a[1]);
        if (player == null) return;
        String[] spec = a[2].split(":");
        Material material = Material.matchMaterial(spec[0]);
        if (material == null) {
            server.print("No material " + spec[0]);
            return;
        }
        int amount = a.length > 3 ? Integer.parseInt(a[3]) : 1;
        ItemStack stack = new ItemStack(material, amount, spec.length > 1 ? Short.parseShort(spec[1]) : 0);
        for (ItemStack left : player.getInventory().addItem(stack).values()) player.getWorld().dropItemNaturally(player.getLocation(), left);
        server.print("Gave " + amount + " " + material + " to " + player.getName());
    }

    private void hold(String name, int slot) {
        CraftPlayer player = online(name);
        if (player == null) return;
        PlayerItemHeldEvent event = new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot);
        call(event);
        if (!event.isCancelled()) player.getInventory().setHeldItemSlot(slot);
    }

    /** A click on a raw slot of the open window (with nothing open: 5-8 armour, 9-35 inventory, 36-44 hotbar). */
    private void click(String name, int raw, String kind) {
        CraftPlayer player = online(name);
        if (player == null) return;
        InventoryView view = player.getOpenInventory();
        int topSize = view.getTopInventory().getSize();
        boolean own = view.getType() == InventoryType.CRAFTING;
        ItemStack current = view.getItem(raw), cursor = player.getItemOnCursor();
        ClickType click = kind.startsWith("s") ? ClickType.SHIFT_LEFT : kind.startsWith("r") ? ClickType.RIGHT : ClickType.LEFT;
        InventoryAction action;
        // Only left, right and shift-left clicks and these five actions are modelled; CraftBukkit
        // also picks actions such as COLLECT_TO_CURSOR, HOTBAR_SWAP or drops for other clicks.
        if (click == ClickType.SHIFT_LEFT) action = current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        else if (current == null) action = cursor == null ? InventoryAction.NOTHING : click == ClickType.RIGHT ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        else if (cursor == null) action = click == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        else if (!current.isSimilar(cursor)) action = InventoryAction.SWAP_WITH_CURSOR;
        else action = click == ClickType.RIGHT ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        InventoryType.SlotType slotType;
        if (raw < topSize) slotType = own ? (raw == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING) : InventoryType.SlotType.CONTAINER;
        else if (own && raw < 9) slotType = InventoryType.SlotType.ARMOR;
        else slotType = view.convertSlot(raw) < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, raw, click, action);
        call(event);
        if (event.isCancelled()) {
            server.print(player.getName() + " clicked slot " + raw + ": cancelled");
            return;
        }
        if (player.getOpenInventory() != view) return;
        current = view.getItem(raw);
        cursor = player.getItemOnCursor();
        switch (action) {
            case PICKUP_ALL -> {
                player.setItemOnCursor(current);
                view.setItem(raw, null);
            }
            case PICKUP_HALF -> {
                int take = (current.getAmount() + 1) / 2;
                ItemStack taken = current.clone();
                taken.setAmount(take);
                player.setItemOnCursor(taken);
                current.setAmount(current.getAmount() - take);
                view.setItem(raw, current.getAmount() > 0 ? current : null);
            }
            case PLACE_ALL, PLACE_ONE -> {
                int move = action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount();
                int has = current == null ? 0 : current.getAmount();
                move = Math.min(move, cursor.getMaxStackSize() - has);
                ItemStack placed = cursor.clone();
                placed.setAmount(has + move);
                view.setItem(raw, placed);
                cursor.setAmount(cursor.getAmount() - move);
                player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
            }
            case SWAP_WITH_CURSOR -> {
                view.setItem(raw, cursor);
                player.setItemOnCursor(current);
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                // Shift-clicks in the player's own inventory move nothing here, where 1.8 moves
                // the stack between hotbar and main inventory or onto armour.
                if (own) break;
                Inventory target = raw < topSize ? view.getBottomInventory() : view.getTopInventory();
                Map<Integer, ItemStack> left = target.addItem(current.clone());
                view.setItem(raw, left.isEmpty() ? null : left.get(0));
            }
            default -> { }
        }
        ItemStack held = player.getItemOnCursor();
        server.print(player.getName() + " clicked slot " + raw + (held == null ? "" : ", cursor: " + describe(held)));
    }

    private static String describe(ItemStack item) {
        String text = item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " x" + item.getAmount();
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) text += " \"" + ChatColor.stripColor(item.getItemMeta().getDisplayName()) + "\"";
        return text;
    }

    /** The open window slot by slot (raw slot numbers, as `click` takes them), or the player's own inventory. */
    private void inv(String name) {
        CraftPlayer player = online(name);
        if (player == null) return;
        InventoryView view = player.getOpenInventory();
        int topSize = view.getTopInventory().getSize();
        boolean own = view.getType() == InventoryType.CRAFTING;
        if (own) {
            server.print(player.getName() + "'s inventory (held slot " + player.getInventory().getHeldItemSlot() + " = raw " + (36 + player.getInventory().getHeldItemSlot()) + "):");
        } else {
            server.print(player.getName() + " sees \"" + ChatColor.stripColor(view.getTitle()) + "\" (" + topSize + " slots):");
            for (int raw = 0; raw < topSize; raw++) if (view.getItem(raw) != null) server.print(raw + ": " + describe(view.getItem(raw)));
            server.print("-- own inventory:");
        }
        for (int raw = topSize; raw < topSize + (own ? 40 : 36); raw++) if (view.getItem(raw) != null) server.print(raw + ": " + describe(view.getItem(raw)));
        if (player.getItemOnCursor() != null) server.print("cursor: " + describe(player.getItemOnCursor()));
    }

    /** The sidebar of the player's scoreboard: title, then the lines (team prefix + entry + suffix) by score. */
    private void board(String name) {
        CraftPlayer player = online(name);
        if (player == null) return;
        Scoreboard scoreboard = player.getScoreboard();
        Objective objective = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        if (objective == null) {
            server.print(player.getName() + " has no sidebar");
            return;
        }
        server.print("[" + player.getName() + "] sidebar: " + ChatColor.stripColor(objective.getDisplayName()));
        scoreboard.getEntries().stream()
                .filter(entry -> objective.getScore(entry).isScoreSet())
                .sorted(Comparator.comparingInt((String entry) -> -objective.getScore(entry).getScore()).thenComparing(entry -> entry))
                .forEach(entry -> {
                    Team team = scoreboard.getEntryTeam(entry);
                    String text = team == null ? entry : team.getPrefix() + entry + team.getSuffix();
                    server.print("  " + ChatColor.stripColor(text));
                });
    }

    private void hit(String[] a) {
        CraftEntity attacker = entity(a[1]), victim = entity(a[2]);
        if (attacker == null || victim == null) return;
        if (!(victim instanceof CraftLivingEntity living)) {
            server.print(a[2] + " cannot be hurt");
            return;
        }
        double damage = a.length > 3 ? Double.parseDouble(a[3]) : attacker instanceof Player player ? weaponDamage(player.getItemInHand()) : 1;
        if (!living.damage(damage, attacker, EntityDamageEvent.DamageCause.ENTITY_ATTACK)) server.print(attacker.getName() + " hit " + living.getName() + ": cancelled");
        else server.print(attacker.getName() + " hit " + living.getName() + ", health " + living.getHealth());
    }

    /**
     * The base sword damage of 1.8, without enchantments, Strength or critical hits; axes and
     * other tools count as a bare hand, where in 1.8 they hit harder.
     */
    private static double weaponDamage(ItemStack item) {
        if (item == null) return 1;
        return switch (item.getType()) {
            case WOOD_SWORD, GOLD_SWORD -> 5;
            case STONE_SWORD -> 6;
            case IRON_SWORD -> 7;
            case DIAMOND_SWORD -> 8;
            default -> 1;
        };
    }

    private void kill(String[] a) {
        CraftEntity victim = entity(a[1]);
        if (!(victim instanceof CraftLivingEntity living)) return;
        if (a.length > 2) {
            CraftPlayer killer = online(a[2]);
            if (killer == null) return;
            living.setKiller(killer);
        }
        living.setHealth(0);
    }

    private void breakBlock(String[] a) {
        CraftPlayer player = online(a[1]);
        if (player == null) return;
        Block block = block(player, a, 2);
        Material type = block.getType();
        if (type == Material.AIR || type == Material.BEDROCK && player.getGameMode() != GameMode.CREATIVE) {
            server.print(player.getName() + " cannot break " + type);
            return;
        }
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        call(event);
        if (event.isCancelled()) {
            server.print(player.getName() + " could not break " + type + ": cancelled");
            return;
        }
        // In survival the drops do not depend on the tool, so stone broken by hand still drops
        // cobblestone, where 1.8 drops nothing without a pickaxe.
        if (player.getGameMode() == GameMode.CREATIVE) block.setType(Material.AIR);
        else block.breakNaturally();
        server.print(player.getName() + " broke " + type);
    }

    private void place(String[] a) {
        CraftPlayer player = online(a[1]);
        if (player == null) return;
        Material material = Material.matchMaterial(a[2]);
        if (material == null) {
            server.print("No material " + a[2]);
            return;
        }
        Block block = block(player, a, 3);
        BlockState replaced = block.getState();
        ItemStack hand = player.getItemInHand();
        boolean fromHand = hand != null && hand.getType() == material;
        block.setTypeIdAndData(material.getId(), fromHand ? (byte) hand.getDurability() : 0, true);
        // canBuild is passed as true, so spawn protection, which CraftBukkit checks here, is not
        // considered.
        BlockPlaceEvent event = new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), fromHand ? hand : new ItemStack(material), player, true);
        call(event);
        if (event.isCancelled() || !event.canBuild()) {
            replaced.update(true);
            server.print(player.getName() + " could not place " + material + ": cancelled");
            return;
        }
        if (fromHand && player.getGameMode() != GameMode.CREATIVE) {
            hand.setAmount(hand.getAmount() - 1);
            player.setItemInHand(hand.getAmount() > 0 ? hand : null);
        }
        server.print(player.getName() + " placed " + material);
    }

    /** PlayerInteractEvent with the held item; unless denied, a right click opens a container, throws/shoots the item or eats it (PlayerItemConsumeEvent). */
    private void interact(String[] a) {
        CraftPlayer player = online(a[1]);
        if (player == null) return;
        boolean right = a[2].equalsIgnoreCase("right");
        Block block = a.length > 5 ? block(player, a, 3) : null;
        Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR) : (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
        ItemStack item = player.getItemInHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, item, block, block == null ? BlockFace.SELF : BlockFace.UP);
        call(event);
        server.print(player.getName() + " " + action + (event.useInteractedBlock() == Event.Result.DENY && event.useItemInHand() == Event.Result.DENY ? ": cancelled" : ""));
        if (!right) return;
        if (block != null && event.useInteractedBlock() != Event.Result.DENY && block.getState() instanceof InventoryHolder holder) {
            player.openInventory(holder.getInventory());
            return;
        }
        if (item == null || event.useItemInHand() == Event.Result.DENY) return;
        boolean creative = player.getGameMode() == GameMode.CREATIVE;
        // The item is eaten at once, with no eating time, and this method changes neither the food
        // level nor applies the food's effects.
        if (item.getType().isEdible()) {
            PlayerItemConsumeEvent eat = new PlayerItemConsumeEvent(player, item);
            call(eat);
            if (eat.isCancelled()) {
                server.print(player.getName() + " could not eat " + item.getType() + ": cancelled");
                return;
            }
            server.print(player.getName() + " ate " + item.getType());
        }
        switch (item.getType()) {
            case ENDER_PEARL -> player.launchProjectile(EnderPearl.class);
            case SNOW_BALL -> player.launchProjectile(Snowball.class);
            // One right click shoots at once: there is no draw time, no EntityShootBowEvent as 1.8
            // raises on release, and Infinity does not spare the arrow.
            case BOW -> {
                if (!creative && !player.getInventory().contains(Material.ARROW)) return;
                player.launchProjectile(Arrow.class);
                if (!creative) player.getInventory().removeItem(new ItemStack(Material.ARROW));
                return;
            }
            default -> {
                if (!item.getType().isEdible()) return;
            }
        }
        if (!creative) {
            item.setAmount(item.getAmount() - 1);
            player.setItemInHand(item.getAmount() > 0 ? item : null);
        }
    }

    /** A client's USE_ENTITY packet (a click on a fake-player NPC), handed to ProtocolLib's listeners. */
    private void npc(String name, String target) {
        CraftPlayer player = online(name);
        if (player == null) return;
        Map<Integer, EntityHuman> shown = player.getHandle().playerConnection.shownEntities;
        if (target == null) {
            shown.forEach((id, npc) -> server.print(id + ": " + ChatColor.stripColor(npc.getName())));
            if (shown.isEmpty()) server.print(player.getName() + " was shown no NPC");
            return;
        }
        int id = -1;
        if (target.matches("\\d+")) id = Integer.parseInt(target);
        else for (Map.Entry<Integer, EntityHuman> entry : shown.entrySet()) if (ChatColor.stripColor(entry.getValue().getName()).equalsIgnoreCase(target)) id = entry.getKey();
        if (id < 0) {
            server.print(player.getName() + " was shown no NPC " + target);
            return;
        }
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, id);
        packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.INTERACT);
        ProtocolLibrary.getProtocolManager().receiveClientPacket(player, packet);
    }
}
