/*
 * Listens to every Discord message the bot receives, answers two prefixed commands and then
 * deletes messages based on author and channel. The first space-separated token is matched against
 * the bot prefix joined to a command name. "presetCommands" posts six help embeds, and "userinfo"
 * looks up the linked account of a mentioned member and posts a reply that deletes itself.
 * Whichever branch runs, control then falls through to a cleanup stage. That stage may delete the
 * triggering message at once, after a delay, or not at all.
 */
package com.telberix.uhcf.integration.discord.controllers.staff;

import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.discord.EmbedUtil;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.MessageChannel;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class StaffCommands extends ListenerAdapter {

    /**
     * Captured once when the listener is built; the prefix itself is re-read from it on every
     * message.
     */
    private final DiscordManager discordManager = DiscordManager.getInstance();

    @Override
    public void onMessageReceived(@Nonnull MessageReceivedEvent event) {
        User author = event.getAuthor();
        // Splitting on a single space keeps empty tokens, so "-userinfo  <@1>" with two spaces
        // yields three entries: "-userinfo", "" and "<@1>".
        String[] args = event.getMessage().getContentRaw().split(" ");
        String botPrefix = discordManager.getBotPrefix();
        // Both command strings are rebuilt per message and compared case-insensitively, so with a
        // "-" prefix "-USERINFO" matches too.
        String presetCommand = botPrefix + "presetCommands";
        String userInfoCommand = botPrefix + "userinfo";
        MessageChannel messageChannel = event.getChannel();
        Message message = event.getMessage();

        // Only one of the two command branches can run, but neither returns on success, so the
        // cleanup code below always runs after them.
        if (args[0].equalsIgnoreCase(presetCommand)) {
            TextChannel textChannel = message.getTextChannel();

            String generalDesc = "\n" +
                    "**General Commands: **\n" +
                    " `!rank <user>` » View the rank of an user (or your own).\n" +
                    " `!levels` » View the rank leaderboards.\n" +
                    "\n" +
                    " `!media` » View the media requirements and how to apply for it.\n" +
                    " `!appeal` » View the appeal format.\n" +
                    " `!apply` » View the forms URL to apply.\n" +
                    "\n" +
                    " `!store` » View the store URL.\n" +
                    " `!website` » View the website URL.\n" +
                    "\n" +
                    " `!suggest <suggestion>` » Suggest something for the (discord) server.\n";

            // Each help section is sent as its own message carrying an embed from a different
            // EmbedUtil factory, so the sections can be styled differently.
            textChannel.sendMessage("\n")
                    .setEmbeds(EmbedUtil.createEmbedForDiscord(generalDesc, "Ironvale ~ Commands").build()).queue();

            String factionsDesc = "\n" +
                    "**Faction Commands: **\n" +
                    " `-f show <faction/player>` » See the faction information.\n" +
                    " `-f invite <player>` » Invite a player for your faction.\n" +
                    " `-f leave` » Leave your faction.\n" +
                    " `-f kick <player>` » Kick a player from your faction.\n" +
                    " `-f promote <player>` » Promote a player in your faction.\n" +
                    " `-f demote <player>` » Demote a player in your faction.\n" +
                    " `-f history <player>` » See the faction history of a player.\n" +
                    " `-f leader <player>` » Make a player the leader of the faction.\n" +
                    "\n" +
                    "**Player Commands: **\n" +
                    " `-stats <player>` » See the player stats.\n" +
                    " `-schedule` » See the events schedule.\n";
            textChannel.sendMessage("\n")
                    .setEmbeds(EmbedUtil.createEmbedForFactions(factionsDesc, "Ironvale ~ Commands").build()).queue();


            String authDesc = "\n" +
                    "**How to authenticate?\n" +
                    " Before you can authenticate your account, you need to link your account first! Use -auth in the <#927934679271743499> channel and follow further steps!\n" +

                    "**Authentication Commands: **\n" +
                    " `-auth` » Authenticate your linked staff account.\n";
            textChannel.sendMessage("\n")
                    .setEmbeds(EmbedUtil.createEmbedForAuth(authDesc, "Ironvale ~ Commands").build()).queue();



            String linkDesc = "\n" +
                    "**How to link your Minecraft account?\n" +
                    " Use -link in the <#878702306550485073> channel and follow further steps!\n" +

                    "**Link Discord Commands: **\n" +
                    " `-link <player>` » Link your minecraft to your minecraft account.\n" +
                    " `-unlink` » Unlink your minecraft account.\n";

            textChannel.sendMessage("\n")
                    .setEmbeds(EmbedUtil.createEmbedForLink(linkDesc, "Ironvale ~ Commands").build()).queue();

            String staffDesc = "\n" +
                    "**Moderate Commands: **\n" +
                    " `!clear <amount>` » Clear amount of messages in a channel.\n" +
                    " `!tempmute <discord tag> <reason>` » Temporary mute a discord member.\n" +
                    " `!mute <discord tag> <reason>` » Temporary mute a discord member.\n" +
                    " `!unmute <discord tag>` » Unmute a discord member.\n" +
                    " `!tempban <discord tag> <reason>` » Temporary ban a discord member.\n" +
                    " `!ban <discord tag> <reason>` » Perm ban a discord member.\n" +
                    " `!unban <discord tag>` » Unban a discord member.\n" +
                    " `!user-info <discord tag>` » Check discord member information.\n" +
                    " `!warn <discord tag> <reason>` » Warn a player.\n" +
                    "\n" +
                    "**Faction Moderate Commands: **\n" +
                    " `-cmdban <player> <reason>` » Temporary ban a player from using faction commands.\n";

            // The staff and lead sections pass null as the second factory argument, where the
            // earlier sections pass a title string.
            textChannel.sendMessage("\n")
                    .setEmbeds(EmbedUtil.createEmbedForStaff(staffDesc, null).build()).queue();

            String leadDesc = "\n" +
                    "**Discord Linker Moderator Commands: **\n" +
                    " `-cmdunban <player>` » Unban ban a player from using faction commands.\n" +
                    " `-unlink <player>` » Unlink the discord account of a player.\n" +
                    "\n" +
                    "**User Info commands: **\n" +
                    " `-linkinfo <discordTag>` » See linking information.\n" +
                    " `-userinfo <discordTag>` » See user information.\n" +
                    "\n" +
                    "**User Info commands: **\n" +
                    " `-linkinfo <discordTag>` » See linking information.\n" +
                    " `-userinfo <discordTag>` » See user information.\n";


            textChannel.sendMessage("\n")
                    .setEmbeds(EmbedUtil.createEmbedForLead(leadDesc, null).build())
                    .queue();
        } else if (args[0].equalsIgnoreCase(userInfoCommand)) {
            // Outside these two channel IDs the command is ignored without any reply, but the
            // message still reaches the cleanup stage.
            if (!messageChannel.getId().equals("927934679271743499") && !messageChannel.getId().equals("928042713738280971")) {
                return;
            }

            // Requires exactly the command plus one token; an extra space or an extra word makes
            // the length differ from 2 and shows the usage reply.
            if (args.length != 2) {
                // The usage reply removes itself 15 seconds after it has been sent.
                message.reply("Usage: -userinfo <player>").queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
                return;
            }

            // The typed token is only echoed back in error text; the lookup itself uses the
            // message's mention list.
            String playerName = args[1];

            // Takes the first mentioned member, so a plain name with no mention always ends in the
            // not-found reply.
            Member member = message.getMentionedMembers().isEmpty() ? null : message.getMentionedMembers().get(0);

            if (member == null) {
                message.reply("**No player with the tag <name> found!**".replace("<name>", playerName)).queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
                return;
            }

            // A null result means the Discord user has no stored record, which gets the same reply
            // as a missing mention.
            DiscordUser discordUser = discordManager.getDiscordUserByUser(member.getUser());

            if (discordUser == null) {
                message.reply("**No player with the tag <name> found!**".replace("<name>", playerName)).queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
                return;
            }

            // Resolves the Minecraft side of the link from the player ID stored in the DiscordUser
            // record.
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(discordUser.getPlayerId());



            // String.replace swaps every occurrence of each placeholder; the join and leave values
            // are turned into text by concatenation with an empty string.
            String playerStats = ("**Discord info of <playerName>: **\n\n" +
                    " » **Discord id: **`<discordId>`\n" +
                    " » **Discord Tag: **`<discordTag>`\n" +
                    " » **Discord Account Created: **`<discordCreated>`\n\n" +
                    " » **Discord first join time: **`<firstTimeJoined>`\n" +
                    " » **Discord last join time: **`<lastTimeJoined>`\n\n" +
                    " » **Discord last left time: **`<lastTimeLeft>`\n" +
                    " » **Discord times joined: **`<timesJoined>`")
                            .replace("<discordId>", member.getUser().getId())
                            .replace("<discordTag>", member.getUser().getAsTag())
                            .replace("<discordCreated>", member.getUser().getTimeCreated().toString())
                            .replace("<firstTimeJoined>", discordUser.getFirstTimeJoined() + "")
                            .replace("<lastTimeJoined>", discordUser.getLastTimeJoined() + "")
                            .replace("<lastTimeLeft>", discordUser.getLastTimeLeft() + "")
                            .replace("<timesJoined>", discordUser.getTimesJoined() + "");

            String footer = "This message will be deleted in 15s.";

            // The reply mentions the requester and names the linked Minecraft player; the
            // 15-second delete matches the footer text.
            message.reply("**<discordName>** requested link info of **<name>**\n"
                            .replace("<discordName>", author.getAsMention()).replace("<name>", offlinePlayer.getName()))
                    .setEmbeds(EmbedUtil.createEmbedForFactions(playerStats, footer).build())
                    .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
        }
        // If the first token is the cmdban command and the channel is not the listed one, the
        // method returns before cleanup, so that message is kept. In the listed channel it
        // continues and is cleaned up like any other prefixed message.
        String cmdban = botPrefix + "cmdban";
        if (args[0].equalsIgnoreCase(cmdban) && !messageChannel.getId().equals("928042713738280971")) {
            return;
        }
        // Clean up command and channel chatter; the listed bot accounts are exempt
        if (args[0].startsWith(botPrefix)) {
            // The four IDs form an exemption list repeated in both branches. Other bot accounts
            // lose prefixed messages after 5 seconds, and exempt accounts are never deleted here.
            if (author.isBot() && !author.getId().equals("927804060923474001") && !author.getId().equals("927807312637354004") && !author.getId().equals("927806896197476352") && !author.getId().equals("928047974645375016")) {
                message.delete().queueAfter(5, TimeUnit.SECONDS);
            } else if (!author.getId().equals("927804060923474001") && !author.getId().equals("927807312637354004") && !author.getId().equals("927806896197476352") && !author.getId().equals("928047974645375016")) {
                // Non-exempt human authors have their prefixed messages removed immediately,
                // including the command that triggered a reply above.
                message.delete().queue();
            }
        } else if (!args[0].startsWith(botPrefix) && (messageChannel.getId().equals("878702306550485073") ||
                messageChannel.getId().equals("927934679271743499") || messageChannel.getId().equals("928042713738280971"))) {
            // In the three listed channels, non-prefixed messages follow the same rule as prefixed
            // ones: other bots lose them after 5 seconds and humans lose them at once.
            if (author.isBot() && !author.getId().equals("927804060923474001") && !author.getId().equals("927807312637354004") && !author.getId().equals("927806896197476352") && !author.getId().equals("928047974645375016")) {
                message.delete().queueAfter(5, TimeUnit.SECONDS);
            } else if (!author.getId().equals("927804060923474001") && !author.getId().equals("927807312637354004") && !author.getId().equals("927806896197476352") && !author.getId().equals("928047974645375016")) {
                message.delete().queue();
            }
        } else {
            // Everywhere else human messages stay. Every bot message is removed after 5 seconds,
            // because this branch does not check the exemption list, so even an exempt bot posting
            // in another channel loses its message.
            if (author.isBot()) {
                message.delete().queueAfter(5, TimeUnit.SECONDS);
            }
        }

    }
}
