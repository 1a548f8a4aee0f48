/*
 * Tracks the highest number of players online at once in a single static instance. The constructor
 * sets that instance and registers it as a Bukkit listener, together with a join listener that
 * raises the peak. Disabling calls saveMetrics with logging on.
 */
package com.telberix.uhcf.data.metric;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.metric.listener.MetricsCheckEventListener;
import com.telberix.uhcf.utils.ManagerEnabler;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

@Getter
@Setter
public class MetricsController implements Listener, ManagerEnabler {


    @Getter
    private static MetricsController instance;
    private int highestOnlineSize;

    public MetricsController() {

        // Has to be assigned before the join listener below is built, because that listener reads
        // getInstance() in its field initializer and would otherwise hold null.
        instance = this;
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new MetricsCheckEventListener(), UHCF.getInstance());
    }

    /**
     * Disable manager, typically
     * used to save data.
     */
    @Override
    public void disable() {
        saveMetrics(true);
    }

    public void loadMetrics() {

    }

    public void saveMetrics(boolean log) {

        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + 0 + " &7metrics.");
        }
    }

}
