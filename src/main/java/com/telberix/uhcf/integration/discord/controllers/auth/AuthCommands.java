/*
 * Listens for Discord messages and answers the prefixed auth command, which issues the code a
 * staff member then types in-game with /auth. A message is handled only when its author isn't a
 * bot, its first word equals the manager's bot prefix plus "auth" (case ignored), and it was sent
 * in one of two fixed channels. The author needs a linked DiscordUser whose player is online; a
 * fresh six-digit code is then stored through DiscordUser.prepareAuth and sent by direct message.
 * Public replies are deleted 15 seconds after posting.
 */
package com.telberix.uhcf.integration.discord.controllers.auth;

import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.MessageChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class AuthCommands extends ListenerAdapter {
    /**
     * One shared SecureRandom serves every code this listener generates.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final DiscordAuthController discordAuthController;
    private final DiscordManager discordManager;

    public AuthCommands() {
        discordAuthController = DiscordAuthController.getInstance();
        discordManager = DiscordManager.getInstance();
    }

    @Override
    public void onMessageReceived(@Nonnull MessageReceivedEvent event) {
        User author = event.getAuthor();

        if (author.isBot())
            return;

        // Splitting on single spaces makes args[0] the command word; String.split returns at least
        // one element, so args[0] exists even for empty content.
        String[] args = event.getMessage().getContentRaw().split(" ");
        String botPrefix = discordManager.getBotPrefix();
        String authCommand = "auth";

        if (!args[0].equalsIgnoreCase(botPrefix + authCommand)) {
            return;
        }

        MessageChannel messageChannel = event.getChannel();
        Message message = event.getMessage();

        // Only the two staff channels accept this command
        if (!messageChannel.getId().equals("927934679271743499") && !messageChannel.getId().equals("928042713738280971")) {
            return;
        }

        if (args.length == 1) {
            DiscordUser discordUser = discordManager.getDiscordUserByUser(author);
            // Linking is checked first because the player id used below is only known once the
            // Discord account is tied to a player.
            if (discordUser == null || !discordUser.isLinked()) {
                message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention()))
                        .queue(m -> m.delete().queueAfter(15L, TimeUnit.SECONDS));
                return;
            }

            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(discordUser.getPlayerId());

            if (!offlinePlayer.isOnline()) {
                message.reply("You are **not online**!").queue(m -> m.delete().queueAfter(15L, TimeUnit.SECONDS));
                return;
            }


            String authCode = generateRandomCode();

            // The confirmation and the DM with the code are sent only when prepareAuth returns
            // true; otherwise this listener sends nothing more.
            if (discordUser.prepareAuth(author, message, offlinePlayer, authCode)) {
                message.reply("**<discordName>** check your **DM** for the **authentication code**!".replace("<discordName>", author.getAsMention()))
                        .queue(m -> m.delete().queueAfter(15L, TimeUnit.SECONDS));

                String authMessageSend = ("**Hi <discordName>,** to authenticate your account **<player>** use **/auth <code>** on the **UHCF** server! " +
                        "This code will expire in 20s.")
                        .replace("<discordName>", author.getAsMention()).replace("<player>", offlinePlayer.getName()).replace("<code>", authCode);

                author.openPrivateChannel().queue((privateChannel -> {
                    // The DM is deleted after 20 seconds, matching the 20-second expiry that /auth
                    // checks in game.
                    privateChannel.sendMessage(authMessageSend).queue(m -> m.delete().queueAfter(20L, TimeUnit.SECONDS));
                }));
            }
        } else {
            message.reply("Command usage: <prefix><command> <player>".replace("<prefix>", botPrefix).replace("<command>", authCommand))
                    .queue(m -> m.delete().queueAfter(15L, TimeUnit.SECONDS));
        }

    }

    /**
     * Builds the code digit by digit: nextInt(max - min + 1) + min is nextInt(10) + 0, so each of
     * six draws is 0 to 9 and the result is a six-character string that may start with zero, for
     * example "041937".
     */
    private String generateRandomCode() {
        StringBuilder code = new StringBuilder();
        int min = 0;
        int max = 9;
        for (int i = 0; i < 6; i++) {
            int randomNumber = RANDOM.nextInt(max - min + 1) + min;
            code.append(randomNumber);
        }

        return code.toString();
    }
}
