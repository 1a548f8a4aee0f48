/*
 * Reads BROADCASTS from the broadcast config and keeps only the keys that BroadcastType.getByName
 * resolves. Each message is prefixed and colour-translated. One repeating task then sends the
 * messages through MessageUtil in list order and wraps back to the first.
 */
package com.telberix.uhcf.broadcast;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.broadcast.type.BroadcastType;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Broadcasts the messages of broadcasts.yml one at a time, in turn, every INTERVAL seconds. Each
 * key under BROADCASTS names a BroadcastType whose prefix goes before its messages.
 */
public class BroadcastController implements ManagerEnabler {

    private final List<String> messages = new ArrayList<>();
    /**
     * Index of the next message, changed only by the scheduled task.
     */
    private int next;

    public BroadcastController() {
        ConfigFile file = UHCF.getInstance().getBroadcastFile();
        ConfigurationSection section = file.getConfigurationSection("BROADCASTS");
        if (section == null) return;

        for (String key : section.getKeys(false)) {
            BroadcastType type = BroadcastType.getByName(key);
            if (type == null) continue;

            section.getStringList(key).forEach(message -> messages.add(Color.translate(type.getPrefix() + message)));
        }
        // With no messages no task starts, which also keeps the modulo below from dividing by
        // zero.
        if (messages.isEmpty()) return;

        // Seconds to ticks: INTERVAL 60 gives 1200, used both as the first delay and as the
        // period.
        long interval = file.getInt("INTERVAL") * 20L;
        new BukkitRunnable() {
            @Override
            public void run() {
                MessageUtil.sendMessage(messages.get(next));
                next = (next + 1) % messages.size();
            }
        }.runTaskTimer(UHCF.getInstance(), interval, interval);
    }
}
