/*
 * Builds the Discord integration on construction. It sets itself as the static instance, creates
 * the manager and then the auth, factions, link and staff controllers, and registers itself as a
 * Bukkit listener under the UHCF plugin. disable only forwards to the manager, which saves its
 * users and then clears them.
 */
package com.telberix.uhcf.integration.discord;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.integration.discord.controllers.auth.DiscordAuthController;
import com.telberix.uhcf.integration.discord.controllers.factions.DiscordFactionsController;
import com.telberix.uhcf.integration.discord.controllers.link.DiscordLinkController;
import com.telberix.uhcf.integration.discord.controllers.staff.DiscordStaffController;
import com.telberix.uhcf.utils.ManagerEnabler;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

@Getter
public class DiscordController implements Listener, ManagerEnabler {

    @Getter private static DiscordController instance;
    private final DiscordManager discordManager;
    private final DiscordAuthController discordAuthController;
    private final DiscordFactionsController discordFactionsController;
    private final DiscordLinkController discordLinkController;
    private final DiscordStaffController discordStaffController;

    public DiscordController() {
        instance = this;

        // The manager is created before the controllers, so a controller that reads
        // DiscordManager.getInstance() during its own construction finds it already set.
        this.discordManager = new DiscordManager();
        this.discordAuthController = new DiscordAuthController();
        this.discordFactionsController = new DiscordFactionsController();
        this.discordLinkController = new DiscordLinkController();
        this.discordStaffController = new DiscordStaffController();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    public void disable() {
        this.discordManager.disable();
    }

}
