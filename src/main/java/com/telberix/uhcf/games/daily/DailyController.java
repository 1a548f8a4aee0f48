/*
 * Builds the shoot-mobs manager and controller, which publish themselves as static instances, and
 * registers the shoot-mob listener. On disable it ends every game still held by the manager.
 */
package com.telberix.uhcf.games.daily;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsController;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsManager;
import com.telberix.uhcf.games.daily.shootmobs.listener.ShootMobListener;
import com.telberix.uhcf.utils.ManagerEnabler;

import org.bukkit.Bukkit;

/**
 * Owns the daily games: builds the shoot-mobs registry and controller and registers its listener.
 */
public class DailyController implements ManagerEnabler {

    public DailyController() {
        new ShootMobsManager();
        new ShootMobsController();

        Bukkit.getPluginManager().registerEvents(new ShootMobListener(), UHCF.getInstance());
    }

    /**
     * Games still running end now, so their players get their inventories back.
     */
    @Override
    public void disable() {
        ShootMobsManager shootMobsManager = ShootMobsManager.getInstance();
        // The list is copy-on-write, so removing games while forEach walks its snapshot is allowed
        // and every game is reached.
        shootMobsManager.getShootMobGames().forEach(shootMobsManager::removeShootMobGame);
    }
}
