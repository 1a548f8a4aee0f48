/*
 * Starts a separate JDA bot for staff authentication and connects it to the plugin. The
 * constructor sets the static instance, takes the DiscordManager from the DiscordController
 * singleton, builds the bot, attaches AuthCommands to it and registers DiscordAuthListener as a
 * Bukkit listener. getInstance returns null until this constructor has run.
 */
package com.telberix.uhcf.integration.discord.controllers.auth;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.integration.discord.DiscordController;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.listener.DiscordAuthListener;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class DiscordAuthController implements Listener {

    private static DiscordAuthController instance;
    private final DiscordManager discordManager;
    public JDA discordJda;

    public DiscordAuthController() {
        // Assigned before startBot and setupListeners because AuthCommands' constructor calls
        // getInstance, which would otherwise still return null.
        instance = this;
        discordManager = DiscordController.getInstance().getDiscordManager();
        startBot();
        setupListeners();

        // The Bukkit listener is registered whether or not the bot started.
        Bukkit.getPluginManager().registerEvents(new DiscordAuthListener(), UHCF.getInstance());
    }

    private void startBot() {
        Activity activity = null;
        try {
            activity = Activity.of(Activity.ActivityType.WATCHING, "Auth");
            // build() checks the token first and throws a LoginException for a bad one; discordJda
            // then stays null and setupListeners adds nothing.
            discordJda = JDABuilder.createDefault("YOUR_BOT_TOKEN").setActivity(activity).setStatus(OnlineStatus.DO_NOT_DISTURB).build();
        } catch (LoginException e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        if (discordJda == null) return;
        discordJda.addEventListener(new AuthCommands());
    }

    public DiscordManager getDiscordManager() {
        return discordManager;
    }

    public JDA getDiscordJda() {
        return discordJda;
    }

    public static DiscordAuthController getInstance() {
        return instance;
    }
}
