/*
 * Listens to the link bot's Discord events. Thread joins and leaves update per-user timestamps and
 * counters in DiscordManager. Two prefixed text commands exist: link issues a six-digit code
 * stored through DiscordUser.prepareLinking and sent by DM, telling the player to run /link <code>
 * in game, and linkinfo shows a member's stored Discord and Minecraft identity. Every channel
 * reply deletes itself after 15 seconds and every DM after 20. The DiscordAuthController and
 * DiscordManager singletons are read once in the constructor, so both must exist before this
 * listener is built.
 */
package com.telberix.uhcf.integration.discord.controllers.link;

import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.controllers.auth.DiscordAuthController;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.discord.EmbedUtil;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.MessageChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.events.thread.member.ThreadMemberJoinEvent;
import net.dv8tion.jda.api.events.thread.member.ThreadMemberLeaveEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class LinkCommands extends ListenerAdapter {

  /**
   * One generator shared by every call to generateRandomCode; SecureRandom makes each code hard to
   * predict from earlier ones.
   */
  private static final SecureRandom RANDOM = new SecureRandom();

  private final DiscordAuthController discordAuthController;
  private final DiscordManager discordManager;

  public LinkCommands() {
    this.discordAuthController = DiscordAuthController.getInstance();
    this.discordManager = DiscordManager.getInstance();
  }

  @Override
  public void onThreadMemberJoin(@Nonnull ThreadMemberJoinEvent event) {
    // Registers the user through addDiscordUser, then looks the record up, stamps the join time
    // and raises the join count by one, e.g. 2 to 3.
    final Member member = event.getMember();
    final User user = member.getUser();
    this.discordManager.addDiscordUser(user);
    final DiscordUser discordUser = this.discordManager.getDiscordUserByUser(member.getUser());
    discordUser.setLastTimeJoined(System.currentTimeMillis());
    discordUser.setTimesJoined(1 + discordUser.getTimesJoined());
  }

  @Override
  public void onThreadMemberLeave(@Nonnull ThreadMemberLeaveEvent event) {
    final Member member = event.getMember();

    // The leave event may carry no Member, and then nothing is recorded; otherwise the same
    // register, look up and update order as on join applies.
    if (member == null) return;
    final User user = member.getUser();
    this.discordManager.addDiscordUser(user);
    final DiscordUser discordUser = this.discordManager.getDiscordUserByUser(user);
    discordUser.setLastTimeLeft(System.currentTimeMillis());
    discordUser.setTimesLeft(1 + discordUser.getTimesLeft());
  }

  @Override
  public void onMessageReceived(@Nonnull MessageReceivedEvent event) {
    final User author = event.getAuthor();
    // Ignoring bots, this one included, keeps the bot from reacting to its own replies.
    if (author.isBot()) {
      return;
    }
    // Splitting on single spaces means "-link  Steve" with two spaces gives three tokens and gets
    // the usage reply. The first token is matched case-insensitively against prefix plus command,
    // so with prefix "-" both "-link" and "-LINK" match, while "-linkinfo" fails this test and
    // reaches the else-if below.
    String[] args = event.getMessage().getContentRaw().split(" ");
    final String botPrefix = discordManager.getBotPrefix();
    final String linkCommand = "link";
    final String linkInfoCommand = "linkinfo";
    if (args[0].equalsIgnoreCase(botPrefix + linkCommand)) {
      // Messages outside the listed channel ids get no reply at all, not even the usage hint.
      final MessageChannel messageChannel = event.getChannel();
      final Message message = event.getMessage();
      // Only respond in the allowed channels
      if (!messageChannel.getId().equals("878702306550485073")
          && !messageChannel.getId().equals("927934679271743499")
          && !messageChannel.getId().equals("928042713738280971")) {
        return;
      }
      // Link command usage check
      if (args.length == 2) { // -link <player>

        String playerName = args[1];
        // The named player must be online on the server at request time, otherwise no code is
        // issued.
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);

        // Offline player check
        if (!offlinePlayer.isOnline()) {
          message
              .reply("Player **<name>** is **not online**!".replace("<name>", playerName))
              .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
          return;
        }
        // This notice goes out before the user lookup, so it is sent even when the error DM below
        // follows.
        message
            .reply("**<discordName>** check your **DM** for the **link token**!"
                .replace("<discordName>", author.getAsMention()))
            .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));

        // Make sure the user is registered
        discordManager.addDiscordUser(author);
        final String linkToken = generateRandomCode();

        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

        if (discordUser != null) {
          // Seconds since the last code was requested, to limit repeated requests.
          final int differenceCodeLinkTime =
              (int) ((System.currentTimeMillis() - discordUser.getLinkLastTime()) / 1000);
          // A code still on record and requested within 20 seconds blocks a new one: 12,000 ms
          // gives 12 and blocks, 25,000 ms gives 25 and proceeds. Integer division truncates, so
          // 20,999 ms still counts as 20 and blocks.
          if (discordUser.getLinkCode() != null && differenceCodeLinkTime <= 20) {

            final String linkCodeAlreadySent =
                "**Hi <discordName>,** we already sended you a **code** in your dms.."
                    .replace("<discordName>", author.getAsMention())
                    .replace("<player>", offlinePlayer.getName())
                    .replace("<code>", linkToken);

            message
                .reply(linkCodeAlreadySent)
                .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
            return;
          }
          // Stays empty unless the user is already linked; the note is only prefixed to the DM and
          // does not stop a new link.
          String alreadyLinked = "";
          if (discordUser.isLinked()) {
            alreadyLinked =
                "**Hi <discordName>,** We see that your account is already linked to <name>!\n"
                    .replace("<name>", offlinePlayer.getName());
          }

          // Store the pending link code
          if (discordUser.prepareLinking(author, linkToken, offlinePlayer)) {
            final String linkMessage =
                "<alreadyLinked>**Hi <discordName>,** to link your account **<minecraftName>** use **/link <code>** on the **UHCF** server! This code will expire in 20s."
                    .replace("<alreadyLinked>", alreadyLinked)
                    .replace("<discordName>", author.getAsMention())
                    .replace("<minecraftName>", offlinePlayer.getName())
                    .replace("<code>", linkToken);

            // Send the code privately
            author
                .openPrivateChannel()
                .queue(
                    (privateChannel) -> {
                      // Runs once the private channel has opened; the DM deletes itself after 20
                      // seconds, the same span the message gives for the code's expiry.
                      privateChannel
                          .sendMessage(linkMessage)
                          .queue(m -> m.delete().queueAfter(20, TimeUnit.SECONDS));
                    });
            // Returning skips the error DM, which is reached only when the lookup yields null or
            // prepareLinking returns false.
            return;
          }
        }
        // In case we encounter an error trying to auth the user
        final String linkError =
            ("**Hi <discordName>,** error has been caused on linking.. " +
                "Please create a ticket if this happens.")
                .replace("<discordName>", author.getAsMention());
        author
            .openPrivateChannel()
            .queue(
                (privateChannel) -> {
                  privateChannel
                      .sendMessage(linkError)
                      .queue(m -> m.delete().queueAfter(20, TimeUnit.SECONDS));
                });

        return;
      } else {
        // Reached for any token count other than two, e.g. "-link" alone or "-link a b".
        message
            .reply(
                "Command usage: <prefix><command> <player>"
                    .replace("<prefix>", botPrefix)
                    .replace("<command>", linkCommand))
            .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
      }
    } else if (args[0].equalsIgnoreCase(botPrefix + linkInfoCommand)) {
      // linkinfo answers in only two of the three channels that link accepts.
      final MessageChannel messageChannel = event.getChannel();
      final Message message = event.getMessage();
      // Only respond in the allowed channels
      if (!messageChannel.getId().equals("927934679271743499")
          && !messageChannel.getId().equals("928042713738280971")) {
        return;
      }
      if (args.length != 2) {
        message
            .reply("Usage: -linkinfo <player>")
            .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
        return;
      }

      String playerName = args[1];
      // The target comes from the first mentioned member, not from the text of args[1], which is
      // only echoed in the not-found reply; "-linkinfo @Name" finds someone, a plain name does
      // not.
      Member member = message.getMentionedMembers().isEmpty()
          ? null
          : message.getMentionedMembers().get(0);
      if (member == null) {
        message
            .reply("**No player with the tag <name> found!**".replace("<name>", playerName))
            .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
        return;
      }
      // Looked up without calling addDiscordUser, so a member with no record in DiscordManager
      // gets the not-found reply.
      DiscordUser discordUser = discordManager.getDiscordUserByUser(member.getUser());

      if (discordUser == null) {
        message
            .reply("**No player with the tag <name> found!**".replace("<name>", playerName))
            .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
        return;
      }

      // The Minecraft account is resolved from the player UUID stored on the DiscordUser.
      OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(discordUser.getPlayerId());

      final String playerStats =
          "**Link info of <playerName>: **\n\n"
              + " \u00bb **Discord id: **`<discordId>`\n"
              + " \u00bb **Discord Tag: **`<discordTag>`\n\n"
              + " \u00bb **Player UUID: **`<playerId>`\n"
              + " \u00bb **Player Name: **`<playerName>`";

      // The "15" matches the 15-second delete queued below; change both together.
      final String footer = "This message will be deleted in " + "15" + "s.";
      final String description =
          "**<discordName>** requested link info of **<name>**\n"
              .replace("<discordName>", author.getAsMention())
              .replace("<name>", offlinePlayer.getName());

      message
          .reply(description)
          .setEmbeds(
              EmbedUtil.createEmbedForFactions(
                      playerStats
                          .replace("<discordId>", member.getUser().getId())
                          .replace("<discordTag>", member.getUser().getAsTag())
                          .replace("<playerId>", "" + offlinePlayer.getUniqueId())
                          .replace("<playerName>", offlinePlayer.getName()),
                      footer)
                  .build())
          .queue(m -> m.delete().queueAfter(15, TimeUnit.SECONDS));
    }
  }

  // Generates a random 6-digit code for the link token.
  private String generateRandomCode() {
    StringBuilder code = new StringBuilder();
    final int min = 0;
    final int max = 9; // Highest digit
    for (int i = 0; i < 6; i++) {
      // max - min + 1 is 10, so each draw is 0 to 9; digits are appended as text, so leading zeros
      // survive, e.g. "004215", giving 1,000,000 possible codes.
      int randomNumber = min + RANDOM.nextInt(max - min + 1);
      code.append(randomNumber);
    }
    return code.toString();
  }
}
