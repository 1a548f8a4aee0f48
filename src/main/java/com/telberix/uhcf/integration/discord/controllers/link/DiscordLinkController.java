/*
 * Runs the link bot: a JDA client logged in with its own token, showing "Listening to Link" and
 * do-not-disturb status, with LinkCommands attached as its listener. The constructor sets the
 * static instance, takes the DiscordManager from DiscordController, logs in, then adds listeners,
 * so DiscordController must be built first. If login throws a LoginException, the trace is
 * printed, the JDA stays null and LinkCommands is never registered.
 */
package com.telberix.uhcf.integration.discord.controllers.link;

import com.telberix.uhcf.integration.discord.DiscordController;
import com.telberix.uhcf.integration.discord.DiscordManager;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;

import org.bukkit.event.Listener;

public class DiscordLinkController implements Listener {

  private static DiscordLinkController instance;

  private JDA discordJda;
  private final DiscordManager discordManager;

  public DiscordLinkController() {
    instance = this;
    this.discordManager = DiscordController.getInstance().getDiscordManager();
    this.startBot();
    this.setupListeners();
  }

  private void startBot() {
    try {
      Activity activity =
          Activity.of(Activity.ActivityType.LISTENING, "Link");

      this.discordJda = JDABuilder.createDefault("YOUR_LINK_BOT_TOKEN")
          .setActivity(activity)
          .setStatus(OnlineStatus.DO_NOT_DISTURB)
          .build();
    } catch (LoginException e) {
      e.printStackTrace();
    }
  }

  private void setupListeners() {
    // Guards against the null JDA left by a failed login.
    if (this.discordJda == null) return;
    this.discordJda.addEventListener(new LinkCommands());
  }

  public DiscordManager getDiscordManager() {
    return this.discordManager;
  }

  public JDA getDiscordJda() {
    return this.discordJda;
  }

  /**
   * Returns null until the constructor has run once.
   */
  public static DiscordLinkController getInstance() {
    return instance;
  }
}
