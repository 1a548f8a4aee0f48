/*
 * Constructs every handler eagerly and stores each under its exact runtime class, keeping
 * insertion order. Any handler that implements Listener is registered with Bukkit under the UHCF
 * plugin. Other code fetches a handler with getHandler and casts it. disable() then walks the
 * handlers in the order they were built. Since the constructor registers listeners,
 * UHCF.getInstance() must already be set, and building a second manager would register a second
 * set of listeners, so each event would be handled twice.
 */
package com.telberix.uhcf.handlers.manager;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.handlers.BottleHandler;
import com.telberix.uhcf.handlers.InventoryHandler;
import com.telberix.uhcf.handlers.MapkitHandler;
import com.telberix.uhcf.handlers.StatsHandler;
import com.telberix.uhcf.handlers.anti.AntiDupeHandler;
import com.telberix.uhcf.handlers.anti.MaximumBlocksHandler;
import com.telberix.uhcf.handlers.armor.ArmorHandler;
import com.telberix.uhcf.handlers.block.AnvilHandler;
import com.telberix.uhcf.handlers.block.AutoSmeltHandler;
import com.telberix.uhcf.handlers.block.CommandHandler;
import com.telberix.uhcf.handlers.block.CrowbarHandler;
import com.telberix.uhcf.handlers.block.FilterHandler;
import com.telberix.uhcf.handlers.block.PrivateChestHandler;
import com.telberix.uhcf.handlers.chat.ChatControlHandler;
import com.telberix.uhcf.handlers.chat.MessagingHandler;
import com.telberix.uhcf.handlers.chat.antiswear.AntiSwearHandler;
import com.telberix.uhcf.handlers.chunkhopper.ChunkHopperHandler;
import com.telberix.uhcf.handlers.death.DeathMessageHandler;
import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.handlers.kitmap.KillstreakHandler;
import com.telberix.uhcf.handlers.limiter.PotionLimiterHandler;
import com.telberix.uhcf.handlers.logger.CombatLoggerHandler;
import com.telberix.uhcf.handlers.mine.MinesHandler;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.portableportal.PortablePortalHandler;
import com.telberix.uhcf.handlers.portal.EndPortalHandler;
import com.telberix.uhcf.handlers.pvpdamage.PvPDamageHandler;
import com.telberix.uhcf.handlers.rank.RankReviveHandler;
import com.telberix.uhcf.handlers.rank.ReclaimHandler;
import com.telberix.uhcf.handlers.salvage.SalvageHandler;
import com.telberix.uhcf.handlers.spawn.SpawnHandler;
import com.telberix.uhcf.handlers.spawn.SpawnPointsHandler;
import com.telberix.uhcf.handlers.staff.FreezeHandler;
import com.telberix.uhcf.handlers.staff.RebootHandler;
import com.telberix.uhcf.handlers.staff.StaffChatHandler;
import com.telberix.uhcf.handlers.staff.WarpsHandler;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

/**
 * Builds one instance of every handler, registers those that are listeners, hands them out by
 * class and disables them at shutdown.
 */
public class HandlerManager implements ManagerEnabler {

    /**
     * LinkedHashMap keeps construction order, which is the order disable() visits. Keys are
     * concrete classes, so a lookup by a superclass such as Handler finds nothing.
     */
    private final Map<Class<?>, Handler> handlers = new LinkedHashMap<>();

    public HandlerManager() {
        // Every handler is constructed inside Arrays.asList before any is stored or registered. No
        // handler's constructor can therefore find another handler through this map.
        Arrays.asList(
                new AntiDupeHandler(), new MaximumBlocksHandler(), new ArmorHandler(), new AnvilHandler(),
                new AutoSmeltHandler(), new CommandHandler(), new CrowbarHandler(), new FilterHandler(),
                new PrivateChestHandler(), new ChatControlHandler(), new MessagingHandler(), new AntiSwearHandler(),
                new ChunkHopperHandler(), new DeathMessageHandler(), new HostageHandler(), new KillstreakHandler(),
                new PotionLimiterHandler(), new CombatLoggerHandler(), new MinesHandler(), new MobsHandler(),
                new NPCHandler(), new PortablePortalHandler(), new EndPortalHandler(), new PvPDamageHandler(),
                new RankReviveHandler(), new ReclaimHandler(), new SalvageHandler(), new SpawnHandler(),
                new SpawnPointsHandler(), new FreezeHandler(), new RebootHandler(), new StaffChatHandler(),
                new WarpsHandler(), new BottleHandler(), new InventoryHandler(), new MapkitHandler(), new StatsHandler()
        ).forEach(handler -> {
            // One instance per class: listing a class twice would overwrite the first entry,
            // though its listener registration would remain.
            handlers.put(handler.getClass(), handler);
            // Handlers that are not Listeners, such as the empty ones, are only stored here and
            // receive no events.
            if (handler instanceof Listener) Bukkit.getPluginManager().registerEvents((Listener) handler, UHCF.getInstance());
        });
    }

    /**
     * The instance of exactly that handler class, or null.
     */
    public Handler getHandler(Class<?> type) {
        // Callers pass the concrete class and cast the result, e.g. (FreezeHandler)
        // getHandler(FreezeHandler.class). A class not in the map returns null.
        return handlers.get(type);
    }

    @Override
    public void disable() {
        // Calls each handler's disable hook in construction order. Handlers that do not override
        // it do nothing here.
        handlers.values().forEach(Handler::disable);
    }
}
