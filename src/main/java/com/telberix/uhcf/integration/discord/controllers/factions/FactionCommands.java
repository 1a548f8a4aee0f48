/*
 * Turns Discord chat messages into faction actions and player statistics lookups for the game
 * server. Each message is first moved onto the server thread, then split into space-separated
 * tokens: the first token chooses the faction command or the stats command, and only three fixed
 * channel ids are served. For faction subcommands that change state, the author's Discord account
 * is resolved to a linked player id through DiscordManager, and their faction and role are
 * checked. The change is then applied through PlayerFaction or FactionsManager, followed by a
 * Discord reply, activity-log entries, an in-game faction broadcast and, for leader, leave and
 * kick, a MySQL update. Each message the bot sends is deleted fifteen seconds after it is sent,
 * and small private helpers format playtime, dates and member names.
 */
package com.telberix.uhcf.integration.discord.controllers.factions;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.activitylogs.LogsManager;
import com.telberix.uhcf.data.activitylogs.controllers.FactionLogsController;
import com.telberix.uhcf.data.activitylogs.controllers.PlayerLogsController;
import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.cooldown.FactionCombatTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.RoundUtil;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.utils.discord.EmbedUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.MessageChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Listener for received messages; all command parsing and dispatch happens in the single
 * onMessageReceived override, and the class keeps no state besides the two singleton references.
 */
public class FactionCommands extends ListenerAdapter {
    
    /**
     * Fetched once at construction and never read afterwards in this class.
     */
    private final DiscordFactionsController discordFactionsController;
    /**
     * Supplies the bot prefix for every message and maps a Discord User to its DiscordUser link
     * record for the state-changing subcommands.
     */
    private final DiscordManager discordManager;

    /**
     * Both managers are taken from their singletons here, so they must already be initialised when
     * this listener is constructed.
     */
    public FactionCommands() {
        this.discordFactionsController = DiscordFactionsController.getInstance();
        this.discordManager = DiscordManager.getInstance();
    }

    /**
     * Single entry point for both commands; each branch ends either by replying with an error and
     * returning, or by completing its whole action, so a check that fails never leaves a partial
     * change behind.
     */
    @Override
    public void onMessageReceived(@Nonnull MessageReceivedEvent event) {
        // JDA calls listeners on its own threads. Factions are changed on the server thread, so
        // the message is handed over to it.
        if (!Bukkit.isPrimaryThread()) {
            // The re-posted call runs this same method again, where isPrimaryThread is now true,
            // so the body below always executes on the server thread.
            TasksUtil.sync(() -> onMessageReceived(event));
            return;
        }
        User author = event.getAuthor();
        // Skipping bot authors also stops the bot's own replies from being parsed as commands.
        if (author.isBot()) return;

       // Splitting on a single space means doubled spaces produce empty tokens: "-f  show x" gives
       // ["-f", "", "show", "x"], so args[1] is empty and no subcommand matches.
       String[] args = event.getMessage().getContentRaw().split(" ");
       // The prefix is joined with the fixed command words below; the usage texts show it as "-",
       // which gives "-f" and "-stats".
       String botPrefix = discordManager.getBotPrefix();
       String factionsCommand = "f";
       String statsCommand = "stats";

       // Only the command word is compared ignoring case; the subcommand words further down use
       // equals, so "Show" or "KICK" match nothing and get no reply.
       if (args[0].equalsIgnoreCase(botPrefix + factionsCommand)) {
           MessageChannel messageChannel = event.getChannel();
           Message message = event.getMessage();

           // Messages from any other channel are dropped without a reply, and the same three ids
           // gate the stats command.
           if (messageChannel.getId().equals("878702306550485073") || 
           messageChannel.getId().equals("927934679271743499") ||
           messageChannel.getId().equals("928042713738280971")) {
               // A bare "-f" with no subcommand falls through every branch and produces no reply
               // at all.
               if (args.length >= 2) {
                   if (args[1].equals("show")) {
                       // Exactly one argument is accepted, so a faction name containing spaces
                       // would split into extra tokens and get the usage reply.
                       if (args.length == 3) {

                          String factionOrPlayerName = args[2];

                          // The single argument is passed to searchForFaction, which may match
                          // either a faction name or a player's faction; a null result means
                          // neither matched.
                          PlayerFaction playerFaction = FactionsManager.getInstance().searchForFaction(factionOrPlayerName);
                          if (playerFaction == null) {
                              // Each queue callback schedules deletion of the sent message fifteen
                              // seconds later, keeping the command channels free of stale replies.
                              message.reply("**No faction found with player/faction <name>**".replace("<name>", factionOrPlayerName)).queue((m) -> {
                                  m.delete().queueAfter(15, TimeUnit.SECONDS);
                              });
                              return;
                          } 

                          // A holder object is needed because the forEach lambda below cannot
                          // assign a local variable; if no LEADER member is seen it stays null and
                          // is later printed as an empty string.
                          final AtomicReference<String> leader = new AtomicReference<>();

                          // Each joiner collects one role group as comma-separated entries, so two
                          // captains render as "A[3], B[0]".
                          final StringJoiner coLeaders = new StringJoiner(", ");
                          final StringJoiner captains = new StringJoiner(", ");
                          final StringJoiner members = new StringJoiner(", ");                        

                          // Userdata comes from the in-memory cache for online members and from
                          // the offline loader otherwise; a member whose userdata is null is left
                          // out of every name list but is still counted in totalMembers below.
                          playerFaction.getMembers().values().forEach((member) -> {
                              Userdata userdata1;
                              final OfflinePlayer offlinePlayer1 = Bukkit.getOfflinePlayer(member.getUuid());
                              if (offlinePlayer1.isOnline()) {
                                  userdata1 = UHCF.getInstance().getUserdataManager().getUserdata(offlinePlayer1.getUniqueId());
                              } else {
                                  userdata1 = UHCF.getInstance().getUserdataManager().getOfflineUserdata(offlinePlayer1);
                              }

                              if (userdata1 == null) return;

                              // Roles other than the four listed add the member to no group;
                              // MEMBER reaches default, which only breaks.
                              switch (member.getRole()) {
                                  case LEADER:
                                      leader.set(getPlayerNameFormatted(member, userdata1));
                                      break;
                                  case CO_LEADER:
                                      coLeaders.add(getPlayerNameFormatted(member, userdata1));
                                      break;
                                  case CAPTAIN:
                                      captains.add(getPlayerNameFormatted(member, userdata1));
                                      break;
                                  case MEMBER:
                                      members.add(getPlayerNameFormatted(member, userdata1));
                                  default:
                                      break;
                              }                            
                          });

                          // Placeholder template; DTR and Raidable share one line because there is
                          // no newline between them.
                          String desc = "**Faction info of <faction> [<onlineMembers>/<totalMembers>]**\n "+
                                        "**Leader: **<leaderName>\n "+
                                        "**Co-Leaders: **<coLeaders>\n "+
                                        "**Captains: **<captains>\n "+
                                        "**Members: **<members>\n "+
                                        "**Description: **<desc>\n "+
                                        "**DTR: **<currentDtr>/<maxDtr> "+
                                        "**Raidable: **<raidable>\n "+
                                        "**Founded on: **<timeFounded>";
                          // Each placeholder is replaced once in the chain; online and total
                          // counts come from two different collections, so a faction with 3 of 5
                          // members online renders "[3/5]".
                          desc = desc.replace("<faction>", playerFaction.getName())
                          .replace("<onlineMembers>", "" + playerFaction.getOnlinePlayers().size())
                          .replace("<totalMembers>", "" + playerFaction.getMembers().size())
                          .replace("<leaderName>", Objects.toString(leader.get(), ""))
                          .replace("<coLeaders>", coLeaders.toString())
                          .replace("<captains>", captains.toString())
                          .replace("<members>", members.toString())
                          .replace("<desc>", playerFaction.getAnnouncement().replaceAll("http(?:s?):\\/\\/(?:www\\.)?youtu(?:be\\.com\\/watch\\?v=|\\.be\\/)([\\w\\-\\_]*)(&(amp;)?\u200c\u200b[\\w\\?\u200c\u200b=]*)?", ""))
                          .replace("<currentDtr>", "" + playerFaction.getDtr())
                          .replace("<maxDtr>", "" + playerFaction.getMaxDtrString())
                          .replace("<raidable>", playerFaction.getRaidableString())
                          .replace("<timeFounded>", new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(playerFaction.getFounded()));

                          // The footer only informs readers; the actual deletion is scheduled in
                          // the queue callback below.
                          final String footer = "This message will be deleted in 15s.";
                          // The reply mentions the requesting author and echoes the raw argument
                          // as typed, not the resolved faction name, while the embed carries the
                          // formatted details.
                          message.reply("**<discordName>** requested info of **<name>**\n"
                          .replace("<discordName>", author.getAsMention())
                          .replace("<name>", factionOrPlayerName))
                          .setEmbeds(EmbedUtil.createEmbedForFactions(desc, footer).build()).queue((m) -> {
                              m.delete().queueAfter(15, TimeUnit.SECONDS);
                          });
                       } else {
                        // Any show call without exactly one argument ends here.
                        message.reply("Usage: -f show <faction/player>").queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);
                        });
                       }
                    } else if (args[1].equals("leader")) {
                        // Every state-changing subcommand starts with this lookup; a missing
                        // record or an unlinked account stops it before the arguments are even
                        // checked.
                        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

                        if (discordUser == null || !discordUser.isLinked()) {
                            message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // The argument count is only checked after the link check, so an unlinked
                        // user who mistypes sees the link message rather than the usage text.
                        if (args.length != 3) {
                            message.reply("Usage: -f leader <name>").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // The faction is found by the linked player id, not by any Discord data.
                        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(discordUser.getPlayerId());
                        if (playerFaction == null) {
                            message.reply("**You are not in a faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        FactionPlayer factionPlayer = playerFaction.getMember(discordUser.getPlayerId());
                        // Only a role that isAtLeast LEADER may hand over leadership.
                        if (!factionPlayer.getRole().isAtLeast(Role.LEADER)) {
                            message.reply("**You are not the leader of the faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        String playerName = args[2];

                        // The target is looked up by name within the author's own faction, so
                        // players in other factions are reported as not in the faction.
                        FactionPlayer targetPlayer = playerFaction.getMember(playerName);
                        if (targetPlayer == null) {
                            message.reply("**The player <name> is not in your faction!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // The current leader is fetched and demoted before the target's role
                        // changes, so getLeader still resolves to the old leader; if the leader
                        // names themselves, they end up as LEADER again after both calls.
                        playerFaction.getLeader().setRole(Role.CO_LEADER);
                        // After both calls the faction has the target as LEADER and the author as
                        // CO_LEADER.
                        targetPlayer.setRole(Role.LEADER);

                        message.reply("**You have succesfully made <name> leader of the faction <faction>!**"
                        .replace("<name>", targetPlayer.getName())
                        .replace("<faction>", playerFaction.getName())).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);
                        });

                        // This entry is written under the promote type with the old leader as the
                        // actor and the target's new role, so it reads as the old leader promoting
                        // the target to LEADER.
                        final ActivityType oldLeaderLog = ActivityType.FACTION_PROMOTE_PLAYER;
                        final String msg = oldLeaderLog.getMessage()
                        .replace("<player>", factionPlayer.getName())
                        .replace("<target>", targetPlayer.getName())
                        .replace("<newRole>", targetPlayer.getRole().getName());

                        final FactionLogsController factionLogsController = FactionLogsController.getInstance();
                        factionLogsController.addFactionLog(playerFaction.getId(), oldLeaderLog, msg);

                        // The second entry swaps the roles: the new leader is the actor and the
                        // old leader the target, with the old leader's role read after the change,
                        // which is now CO_LEADER.
                        final ActivityType leaderLog = ActivityType.FACTION_DEMOTE_PLAYER;
                        final String msgleader = leaderLog.getMessage()
                        .replace("<player>", targetPlayer.getName())
                        .replace("<target>", factionPlayer.getName())
                        .replace("<newRole>", factionPlayer.getRole().getName());
                        factionLogsController.addFactionLog(playerFaction.getId(), leaderLog, msgleader);

                        // Announces the handover to the faction in game, naming the old leader and
                        // the new one.
                        playerFaction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_LEADER_LEADER_CHANGED
                        .replace("<player>", factionPlayer.getName())
                        .replace("<target>", targetPlayer.getName()));

                        final MySQLController mySQLController = MySQLController.getInstance();
                        // Runs after both role changes, so the stored leader record reflects the
                        // new leader.
                        mySQLController.updateFactionLeaderRecord(playerFaction);
                    } else if (args[1].equals("promote")) {
                        // Same link, usage, faction and role checks as the other state-changing
                        // subcommands, in the same order.
                        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

                        if (discordUser == null || !discordUser.isLinked()) {
                            message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        if (args.length != 3) {
                            message.reply("Usage: -f promote <name>").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(discordUser.getPlayerId());
                        if (playerFaction == null) {
                            message.reply("**You are not in a faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        FactionPlayer factionPlayer = playerFaction.getMember(discordUser.getPlayerId());
                        // Promotion needs a role that isAtLeast CO_LEADER.
                        if (!factionPlayer.getRole().isAtLeast(Role.CO_LEADER)) {
                            message.reply("**You must me Co-Leader or higher!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        String playerName = args[2];

                        FactionPlayer targetPlayer = playerFaction.getMember(playerName);
                        if (targetPlayer == null) {
                            message.reply("**The player <name> is not in your faction!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // A null promotion target marks the top of the role chain, so nothing is
                        // changed.
                        if (targetPlayer.getRole().getPromote() == null) {
                            message.reply("**<name> is already the highest rank!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }
                        
                        // The old role is captured before setRole so the reply can show both old
                        // and new roles.
                        Role oldRole = targetPlayer.getRole();

                        // Moves the target exactly one step up, to whatever getPromote returns for
                        // the current role.
                        targetPlayer.setRole(targetPlayer.getRole().getPromote());

                        message.reply("**You have succesfully promoted <name> from <oldRole> to <newRole> for the faction <faction>!**"
                        .replace("<name>", targetPlayer.getName())
                        .replace("<oldRole>", oldRole.getName())
                        .replace("<newRole>", targetPlayer.getRole().getName())
                        .replace("<faction>", playerFaction.getName())).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);
                        });


                        // The log and the broadcast both read the role after the change, so they
                        // show the new role.
                        final ActivityType activityType = ActivityType.FACTION_PROMOTE_PLAYER;
                        final String message1 = activityType.getMessage()
                        .replace("<player>", factionPlayer.getName())
                        .replace("<target>", targetPlayer.getName())
                        .replace("<newRole>", targetPlayer.getRole().getName());

                        final FactionLogsController factionLogsController = FactionLogsController.getInstance();
                        factionLogsController.addFactionLog(playerFaction.getId(), activityType, message1);

                        // Broadcasts the promotion to the whole faction in game.
                        playerFaction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_PROMOTE_PROMOTED
                        .replace("<player>", targetPlayer.getName())
                        .replace("<role>", targetPlayer.getRole().getName()));
                    } else if (args[1].equals("demote")) {
                        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

                        if (discordUser == null || !discordUser.isLinked()) {
                            message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        if (args.length != 3) {
                            message.reply("Usage: -f demote <name>").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(discordUser.getPlayerId());
                        if (playerFaction == null) {
                            message.reply("**You are not in a faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        FactionPlayer factionPlayer = playerFaction.getMember(discordUser.getPlayerId());
                        // Demotion needs a role that isAtLeast CO_LEADER; no check compares the
                        // author's role with the target's here.
                        if (!factionPlayer.getRole().isAtLeast(Role.CO_LEADER)) {
                            message.reply("**You must be atleast Co-Leader or higher!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        String playerName = args[2];

                        FactionPlayer targetPlayer = playerFaction.getMember(playerName);
                        if (targetPlayer == null) {
                            message.reply("**The player <name> is not in your faction!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // A null demotion target marks the bottom of the role chain, so nothing is
                        // changed.
                        if (targetPlayer.getRole().getDemote() == null) {
                            message.reply("**<name> is already the lowest rank!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }
                        
                        // Kept so the reply can show the role the target had before the step down.
                        Role oldRole = targetPlayer.getRole();

                        // Moves the target exactly one step down, to whatever getDemote returns
                        // for the current role.
                        targetPlayer.setRole(targetPlayer.getRole().getDemote());

                        message.reply("**You have succesfully demoted <name> from <oldRole> to <newRole> for the faction <faction>!**"
                        .replace("<name>", targetPlayer.getName())
                        .replace("<oldRole>", oldRole.getName())
                        .replace("<newRole>", targetPlayer.getRole().getName())
                        .replace("<faction>", playerFaction.getName())).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);
                        });;

                        // The author is logged as the actor and the target with the role they now
                        // hold.
                        final ActivityType activityType = ActivityType.FACTION_DEMOTE_PLAYER;
                        final String message1 = activityType.getMessage()
                        .replace("<player>", factionPlayer.getName())
                        .replace("<target>", targetPlayer.getName())
                        .replace("<newRole>", targetPlayer.getRole().getName());

                        final FactionLogsController factionLogsController = FactionLogsController.getInstance();
                        factionLogsController.addFactionLog(playerFaction.getId(), activityType, message1);

                        // Broadcasts the demotion to the whole faction in game.
                        playerFaction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_DEMOTE_DEMOTED
                        .replace("<player>", targetPlayer.getName())
                        .replace("<role>", targetPlayer.getRole().getName()));
                    } else if (args[1].equals("leave")) {
                        // The leave subcommand takes no name and always acts on the author's own
                        // linked player; its argument count is never checked.
                        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

                        if (discordUser == null || !discordUser.isLinked()) {
                            message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(discordUser.getPlayerId());
                        if (playerFaction == null) {
                            message.reply("**You are not in a faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        FactionPlayer factionPlayer = playerFaction.getMember(discordUser.getPlayerId());
                        // A leader must pass leadership on before leaving, for example with the
                        // leader subcommand.
                        if (factionPlayer.getRole() == Role.LEADER) {
                            message.reply("**You can't leave cause you are the faction leader!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // Leaving during regeneration is blocked only when the config flag
                        // disallows it; with the flag on, this check is skipped.
                        if (!Config.FACTION_LEAVE_WHILE_FROZEN && playerFaction.isRegenerating()) {
                            message.reply("**You can't leave while the faction is still regenerating! (<time>)**".replace("<time>", playerFaction.getRegeneratingString())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);    
                            });
                            return;
                        }

                       // Each name in combat is appended with a trailing space, which the template
                       // relies on: ["A", "B"] renders "because A B are in combat".
                       if (playerFaction.isFactionInCombat()) {
                        StringBuilder playersInCombat = new StringBuilder();
                        for (String name : playerFaction.getFactionPlayersInCombat()) {
                            playersInCombat.append(name).append(" ");
                        }
                        message.reply("**Can't leave faction <name>, because <players>are in combat!**"
                        .replace("<name>", playerFaction.getName())
                        .replace("<players>", "" + playersInCombat)).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);        
                        });
                        return;
                    }

                    // Even with nobody in combat now, a faction that was recently in combat stays
                    // locked while its combat timer is active for the faction id.
                    if (playerFaction.wasFactionInCombat()) {
                        final FactionCombatTimer timer = TimerManager.getInstance().getFactionCombatTimer();
                        if (timer.isActive(playerFaction.getId())) {
                            message.reply("**Can't leave faction <name>, wait <time> before inviting! (Someone was in combat) [<time>]**".replace("<name>", playerFaction.getName())
                            .replace("<time>", "" + timer.getTimeLeft(playerFaction))).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);        
                            });
                            return;
                        }
                    }

                        // The author is the one leaving, so both the offline handle and the
                        // faction entry come from the linked player id.
                        final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(discordUser.getPlayerId());
                        final FactionPlayer targetPlayer = playerFaction.getMember(discordUser.getPlayerId());

                        // An online player goes through the online leave path and an offline one
                        // through leaveFactionOffline; a false result from either ends the command
                        // with no reply, logs or broadcast.
                        if (targetPlayer.getPlayer() == null) {
                            if (!FactionsManager.getInstance().leaveFactionOffline(offlinePlayer, playerFaction)) return;
                        } else {
                            if (!FactionsManager.getInstance().leaveFaction(targetPlayer.getPlayer(), playerFaction)) return;
                        }

                        // Sent only after the manager reports success, and the faction name is
                        // read from the same PlayerFaction object.
                        message.reply("**You have succesfully left the faction <faction>!**"
                        .replace("<faction>", playerFaction.getName())).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);    
                        });

                        // Two log entries are written: one on the faction's log with the player as
                        // <player>, and one on the player's own log below with the player as
                        // <member>.
                        final ActivityType factionActivityType = ActivityType.FACTION_PLAYER_LEFT;

                        final String msgleader = factionActivityType.getMessage().replace("<player>", offlinePlayer.getName())    
                        .replace("<faction>", playerFaction.getName());

                        final FactionLogsController factionLogsController = FactionLogsController.getInstance();
                        factionLogsController.addFactionLog(playerFaction.getId(), factionActivityType, msgleader);

                        final ActivityType activityType = ActivityType.PLAYER_LEFT_FACTION;
                        final String message1 = activityType.getMessage()
                        .replace("<member>", offlinePlayer.getName())
                        .replace("<faction>", playerFaction.getName());

                        final PlayerLogsController playerLogsController = PlayerLogsController.getInstance();
                        playerLogsController.addPlayerLog(offlinePlayer.getUniqueId(), activityType, message1);

                        // The in-game broadcast goes out after the leave has been applied.
                        playerFaction.sendMessage(Language.FACTION_PREFIX
                        + Language.FACTIONS_LEFT_OTHERS
                        .replace("<player>", offlinePlayer.getName()));

                        // Userdata comes from the cache if the player is online and from the
                        // offline loader otherwise, and is then handed to the faction-left history
                        // update.
                        final Userdata userdata = offlinePlayer.isOnline()
                        ? UHCF.getInstance().getUserdataManager().getUserdata(offlinePlayer.getUniqueId())
                        : UHCF.getInstance().getUserdataManager().getOfflineUserdata(offlinePlayer);
                        final MySQLController mySQLController = MySQLController.getInstance();
                        mySQLController.updateFactionLeftHistory(playerFaction, userdata);
                    } else if (args[1].equals("kick")) {
                        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

                        if (discordUser == null || !discordUser.isLinked()) {
                            message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        if (args.length != 3) {
                            message.reply("Usage: -f kick <name>").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(discordUser.getPlayerId());
                        if (playerFaction == null) {
                            message.reply("**You are not in a faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        FactionPlayer factionPlayer = playerFaction.getMember(discordUser.getPlayerId());
                        // Kicking needs a role that isAtLeast CAPTAIN, and is further limited by
                        // role rank below.
                        if (!factionPlayer.getRole().isAtLeast(Role.CAPTAIN)) {
                            message.reply("**You must be atleast Captain or higher!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        String playerName = args[2];

                        FactionPlayer targetPlayer = playerFaction.getMember(playerName);
                        if (targetPlayer == null) {
                            message.reply("**The player <name> is not in your faction!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // Checked by player id, so it holds even if the name typed differs in case
                        // from the stored name.
                        if (Objects.equals(discordUser.getPlayerId(), targetPlayer.getUuid())) {
                            message.reply("**You cannot kick yourself from the faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // The author's role ordinal must be at least one above the target's; equal
                        // ordinals give 0 and are refused, so two captains cannot kick each other.
                        if (factionPlayer.getRole().ordinal() - targetPlayer.getRole().ordinal() < 1) {
                            message.reply("**You cannot kick <name> cause he has a higher role!**".replace("<name>", targetPlayer.getName())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                       // Same combat lock as leave: the in-combat names each end in a space so the
                       // template reads naturally.
                       if (playerFaction.isFactionInCombat()) {
                        StringBuilder playersInCombat = new StringBuilder();
                        for (String name : playerFaction.getFactionPlayersInCombat()) {
                            playersInCombat.append(name).append(" ");
                        }
                        message.reply("**Can't kick player <name>, because <players>are in combat!**".replace("<name>", targetPlayer.getName())
                        .replace("<players>", "" + playersInCombat)).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);    
                        });
                        return;
                    }

                    // A faction that was in combat stays locked while its combat timer is active.
                    if (playerFaction.wasFactionInCombat()) {
                        final FactionCombatTimer timer = TimerManager.getInstance().getFactionCombatTimer();
                        if (timer.isActive(playerFaction.getId())) {
                            message.reply("**Can't kick player <name>, wait <time> before inviting! (Someone was in combat)**".replace("<name>", targetPlayer.getName())
                            .replace("<time>", "" + timer.getTimeLeft(playerFaction))).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);        
                            });
                            return;
                        }
                    }

                    // The offline handle is resolved from the name exactly as typed, and this
                    // handle is what kickPlayer, the logs and the notifications use.
                    final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);
                    // A false result from the manager ends the command with no reply, logs or
                    // broadcast.
                    if (!FactionsManager.getInstance().kickPlayer(offlinePlayer, playerFaction)) return;

                    message.reply("**You have succesfully kicked <name> from the faction <faction>!**"
                    .replace("<name>", targetPlayer.getName())
                    .replace("<faction>", playerFaction.getName())).queue((m) -> {
                        m.delete().queueAfter(15, TimeUnit.SECONDS);    
                    });;
                    
                    // The faction log names the kicker as <member> and the kicked player as
                    // <target>.
                    final ActivityType factionActivity = ActivityType.FACTION_PLAYER_KICKED;
                    final String msg = factionActivity.getMessage()
                    .replace("<member>", factionPlayer.getName())
                    .replace("<target>", offlinePlayer.getName())
                    .replace("<faction>", playerFaction.getName());

                    final FactionLogsController factionLogsController = FactionLogsController.getInstance();
                    factionLogsController.addFactionLog(playerFaction.getId(), factionActivity, msg);

                    // The kicked player's own log records who kicked them, using the kicker's name
                    // as <member>.
                    final ActivityType activityType = ActivityType.PLAYER_KICKED_OUT_OF_FACTION;
                    final String messageAc = activityType.getMessage().replace("<member>", factionPlayer.getName())
                    .replace("<faction>", playerFaction.getName());

                    final PlayerLogsController playerLogsController = PlayerLogsController.getInstance();
                    playerLogsController.addPlayerLog(offlinePlayer.getUniqueId(), activityType, messageAc);

                    // Only an online player can be messaged directly; an offline one just gets the
                    // player-log entry.
                    if (offlinePlayer.isOnline()) {
                        offlinePlayer.getPlayer().sendMessage(Language.FACTION_PREFIX
                        + Language.FACTIONS_KICKED_SELF
                        .replace("<name>", playerFaction.getName()));
                    }

                    // Broadcasts the kick to the remaining faction members in game.
                    playerFaction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_KICKED_OTHERS
                    .replace("<player>", offlinePlayer.getName()));

                    // The faction-left history update runs only when the kicked player is online,
                    // using cached userdata.
                    if (!offlinePlayer.isOnline()) return;
                    final Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(offlinePlayer);
                    final MySQLController mySQLController = MySQLController.getInstance();
                    mySQLController.updateFactionLeftHistory(playerFaction, userdata);
                    } else if (args[1].equals("invite")) {
                        DiscordUser discordUser = discordManager.getDiscordUserByUser(author);

                        if (discordUser == null || !discordUser.isLinked()) {
                            message.reply("**<discordName>** you need to **link your discord account** first! (Use: -link)".replace("<discordName>", author.getAsMention())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        if (args.length != 3) {
                            message.reply("Usage: -f invite <name>").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(discordUser.getPlayerId());
                        if (playerFaction == null) {
                            message.reply("**You are not in a faction!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        FactionPlayer factionPlayer = playerFaction.getMember(discordUser.getPlayerId());
                        // Inviting needs a role that isAtLeast CAPTAIN.
                        if (!factionPlayer.getRole().isAtLeast(Role.CAPTAIN)) {
                            message.reply("**You must be atleast Captain or higher!**").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        String playerName = args[2];

                        // Kept for the log entry, the broadcast and the clickable message sent at
                        // the end.
                        final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);

                        // The target must be online, since the invite is delivered as a clickable
                        // in-game message.
                        Player targetplayer = Bukkit.getPlayer(playerName);
                        if (targetplayer == null) {
                            message.reply("**The player <name> is not online!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // The faction lookup by the typed name makes sure the target does not
                        // already belong to a faction.
                        PlayerFaction targetFaction = FactionsManager.getInstance().getPlayerFaction(playerName);
                        if (targetFaction != null) {
                            message.reply("**The player <name> is already in a faction!**".replace("<name>", playerName)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }   

                        // Invitations are stored by player name, so the same name cannot be
                        // invited twice while the first invite is pending.
                        if (playerFaction.getPlayerInvitations().contains(targetplayer.getName())) {
                            message.reply("**The player <name> is already invited for the faction**".replace("<name>", targetplayer.getName())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // Counts current members only, not pending invites: with a limit of 5 and
                        // 5 members the invite is refused, while at 4 members any number of
                        // invites can still be issued.
                        if (playerFaction.getMembers().size() >= Config.FACTION_PLAYER_LIMIT) {
                            message.reply("**Can't invite player <name>, the faction is full!**".replace("<name>", targetplayer.getName())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // Unlike leave, regeneration always blocks invites, whatever the config
                        // says.
                        if (playerFaction.isRegenerating()) {
                            message.reply("**Can't invite player <name>, the faction is still regenerating!**".replace("<name>", targetplayer.getName())).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                            return;
                        }

                        // Here the template has its own space before "are", so the trailing space
                        // from each name adds a second one.
                        if (playerFaction.isFactionInCombat()) {
                            StringBuilder playersInCombat = new StringBuilder();
                            for (String name : playerFaction.getFactionPlayersInCombat()) {
                                playersInCombat.append(name).append(" ");
                            }
                            message.reply("**Can't invite player <name>, because <players> are in combat!**"
                            .replace("<name>", targetplayer.getName())
                            .replace("<players>", "" + playersInCombat)).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);    
                            });
                            return;
                        }

                        // The faction combat timer also blocks invites while it is active.
                        if (playerFaction.wasFactionInCombat()) {
                            final FactionCombatTimer timer = TimerManager.getInstance().getFactionCombatTimer();
                            if (timer.isActive(playerFaction.getId())) {
                                message.reply("**Can't invite player <name>, wait <time> before inviting! (Someone was in combat)**".replace("<name>", targetplayer.getName())
                                .replace("<time>", "" + timer.getTimeLeft(playerFaction))).queue((m) -> {
                                    m.delete().queueAfter(15, TimeUnit.SECONDS);        
                                });
                                return;
                            }
                        }

                        // Recording the name is the whole invitation; accepting it happens through
                        // the in-game join command attached below.
                        playerFaction.getPlayerInvitations().add(targetplayer.getName());

                        message.reply("**You have succesfully invited <name> for the faction <faction>!**"
                        .replace("<name>", targetplayer.getName())
                        .replace("<faction>", playerFaction.getName())).queue((m) -> {
                            m.delete().queueAfter(15, TimeUnit.SECONDS);    
                        });;

                        // Logged with the inviter as <member> and the invited player as <target>.
                        final ActivityType activityType = ActivityType.FACTION_INVITE_PLAYER;
                        final String msg = activityType.getMessage()
                        .replace("<member>", factionPlayer.getName())
                        .replace("<target>", offlinePlayer.getName());

                        final FactionLogsController factionLogsController = FactionLogsController.getInstance();
                        factionLogsController.addFactionLog(playerFaction.getId(), activityType, msg);

                        // Hover text shown over the clickable invite, with the faction name filled
                        // in.
                        final String hoverText = Language.FACTIONS_INVITE_HOVER_TEXT
                        .replace("<faction>", playerFaction.getName());

                        // The invite line starts with a colour-translated label followed by the
                        // language text naming the faction and the inviter.
                        final TextComponent master = new TextComponent(Color.translate("&b&lInvite &8\u00bb&r ") + Language.FACTIONS_INVITED_SELF
                        .replace("<name>", playerFaction.getName())
                        .replace("<player>", factionPlayer.getName()));

                        // Clicking the invite runs the in-game join command for this faction
                        master.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()));
                        master.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/f join " + playerFaction.getName()));

                        // The faction is told about the invite before the clickable message goes
                        // to the target.
                        playerFaction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_INVITED_OTHERS
                        .replace("<player>", offlinePlayer.getName()));

                        // The target was confirmed online by the earlier getPlayer check, and the
                        // component goes through the spigot sender so the hover and click actions
                        // are kept.
                        offlinePlayer.getPlayer().spigot().sendMessage(master);
                    } else if (args[1].equals("history")) {
                        // History is read-only, so it needs no linked account; exactly one player
                        // name is required.
                        if (args.length == 3) {
                            String playerName = args[2];
                            // The name is resolved to an offline handle whose unique id selects
                            // the player's activity log.
                            final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);
                            if (offlinePlayer == null) {
                                message.reply("**Can't find player <name>!**".replace("<name>", playerName)).queue((m) -> {
                                    m.delete().queueAfter(15, TimeUnit.SECONDS);
                                });
                                return;
                            }

                            // The ten newest entries, newest first.
                            List<CustomLog> customLogs = LogsManager.getInstance().getPlayerLog(offlinePlayer.getUniqueId()).getPlayerLogs()
                            .stream().sorted(Comparator.comparing(CustomLog::getDate).reversed()).limit(10).collect(Collectors.toList());

                            // A player with no log entries gets a short reply instead of an empty
                            // embed.
                            if (customLogs.isEmpty()) {
                                message.reply("**No history found of <name>!**".replace("<name>", offlinePlayer.getName())).queue((m) -> {
                                    m.delete().queueAfter(15, TimeUnit.SECONDS);
                                });
                                return;
                            }

                            // One line per entry under a header line, so ten entries give eleven
                            // lines in the embed.
                            StringJoiner strings = new StringJoiner("\n"); 

                            strings.add("**Faction History of <name>**".replace("<name>", offlinePlayer.getName()));
                            for (int index = 0; index < customLogs.size(); index++) {
                                CustomLog customLog = customLogs.get(index);

                                // Shown numbers start at 1, so the newest entry is "[1]".
                                final int number = index + 1;
                                // Colour codes are first translated and then stripped, so the
                                // embed gets plain text without formatting codes.
                                String log = Color.strip(Color.translate(customLog.getLog()));
                                // The date goes through the same translate-and-strip step after
                                // LogsManager formats it.
                                String logDate = Color.strip(Color.translate(LogsManager.getInstance().formatDate(customLog.getDate())));
            
                                String text = " [<number>] <message> <date>".replace("<number>", "" + number)
                                .replace("<message>", log)
                                .replace("<date>", logDate);

                                strings.add(text);
                            }

                            EmbedBuilder embedBuilder = EmbedUtil.createEmbedForFactions(strings.toString(), "This embed will be removed in 15s.");
                            // Unlike the other branches, this posts a new channel message with a
                            // single-space body instead of replying, and it is still deleted after
                            // fifteen seconds.
                            messageChannel.sendMessage(" ").setEmbeds(embedBuilder.build()).queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                        } else {
                            // Any history call without exactly one argument ends here.
                            message.reply("Usage: -f history <player>").queue((m) -> {
                                m.delete().queueAfter(15, TimeUnit.SECONDS);
                            });
                        }
                    }
               }
           } 
        } else if (args[0].equalsIgnoreCase(botPrefix + statsCommand)) {
            // The stats command is gated by the same three channel ids as the faction command.
            MessageChannel messageChannel = event.getChannel();
            Message message = event.getMessage();

            if (messageChannel.getId().equals("878702306550485073") || 
            messageChannel.getId().equals("927934679271743499") ||
            messageChannel.getId().equals("928042713738280971")) {
               // Exactly one argument must follow the command word, as in "-stats Name".
               if (args.length != 2) {
                   message.reply("Usage: -f stats <player>").queue((m) -> {
                    m.delete().queueAfter(15, TimeUnit.SECONDS);
                   });
                   return;
               }

               String playerName = args[1];
               // The typed name is resolved to an offline handle, whose userdata is looked up
               // next.
               OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);
               if (offlinePlayer == null) {
                message.reply("**No player with the name <name> found!**"
                .replace("<name>", playerName)).queue((m) -> {
                    m.delete().queueAfter(15, TimeUnit.SECONDS);
                });
                return;
               }

               // A null userdata is reported the same way as an unknown player.
               Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(offlinePlayer);
                
               if (userdata == null) {
                message.reply("**No player with the name <name> found!**"
                .replace("<name>", playerName)).queue((m) -> {
                    m.delete().queueAfter(15, TimeUnit.SECONDS);
                });
                return;
               }
                
            // Placeholder template filled in by the chain below; each placeholder appears exactly
            // once.
            String playerStats = "**UHCF Statistics of <playerRank><playerName>: **\n\n" +
                                 " » **First join time: **<firsttimejoined>\n"+
                                 " » **Last Stat reset: **<lastresetted>\n"+
                                 " » **Stats resets: **<resetted>\n"+
                                 " » **Playtime: **<playtime>\n"+
                                 " » **Kills: **<kills>\n"+
                                 " » **Deaths: **<deaths>\n"+
                                 " » **KDR: **<kdr>\n"+
                                 " » **Balance: **$<balance>\n"+
                                 " » **Ores mined: **<oresmined>\n"+
                                 " » **Mob kills: **<mobkills>\n"+
                                 " » **Bounties Claimed: **<bountiesclaimed>\n"+
                                 " » **Highest Bounty Claimed: **<highestclaimed>\n"+
                                 " » **Highest Bounty Placed: **<highestplaced>";

                                 // The rank placeholder is always replaced with an empty string,
                                 // so the heading shows only the name.
                                 playerStats = playerStats.replace("<playerRank>", "")
                                 .replace("<playerName>", offlinePlayer.getName())
                                 .replace("<playtime>", convertPlaytime(userdata.getPlayerPlayTime()) + "")
                                 .replace("<kills>", userdata.getKills() + "")
                                 .replace("<deaths>", userdata.getDeaths() + "")
                                 .replace("<kdr>", RoundUtil.roundDecimals(userdata.getKdr()) + "")
                                 .replace("<balance>", userdata.getBalance() + "")
                                 .replace("<oresmined>", userdata.getMinedOres() + "")
                                 .replace("<mobkills>", userdata.getKilledMobs() + "")
                                 .replace("<bountiesclaimed>", userdata.getBountiesClaimed() + "")
                                 .replace("<highestclaimed>", userdata.getHighestBountyClaimed() + "")
                                 .replace("<highestplaced>", userdata.getHighestBountyPlaced() + "")
                                 .replace("<resetted>", userdata.getStatsResetted() + "")
                                 .replace("<lastresetted>", getDateFormat(userdata.getLastStatReset()) + "")
                                 .replace("<firsttimejoined>", getDateFormat(userdata.getFirstTimeJoined()) + "");
            
                                 final String footer = "This message will be deleted in 15s.";
                                 // The reply names the requester and the resolved player name,
                                 // with the stats in the embed.
                                 message.reply("**<discordName>** requested statistics of **<name>**\n"
                                 .replace("<discordName>", author.getAsMention())
                                 .replace("<name>", offlinePlayer.getName()))
                                 .setEmbeds(EmbedUtil.createEmbedForFactions(playerStats, footer).build()).queue((m) -> {
                                     m.delete().queueAfter(15, TimeUnit.SECONDS);
                                 });
           }
        }
    }


    /**
     * Splits a millisecond duration into units, each taken modulo the next larger one, and hides
     * the leading units that are zero: 3725000 gives "1h, 2m, 5s" and 90061000 gives "1d, 1h, 1m,
     * 1s".
     */
    private String convertPlaytime(long time) {
        int seconds = (int)(time / 1000L) % 60;
        int minutes = (int)(time / 60000L % 60L);
        int hours = (int)(time / 3600000L % 24L);
        // Days are taken modulo 30, so a duration of 31 days prints as "1d".
        int days = (int)(time / 86400000L % 30L);

        // Under one hour the result shows only minutes and seconds, for example 125000 gives "2m,
        // 5s"; under one day hours are added; from one day on days are added as well.
        if (time < 3600000L) {
            return minutes + "m, " + seconds + "s";
        } else if (time < 86400000L) {
            return hours + "h, " + minutes + "m, " + seconds + "s";
        } else {
            return days + "d, " + hours + "h, " + minutes + "m, " + seconds + "s";
        }
    }

    /**
     * Formats an epoch-millisecond value as day/month/year with a 12-hour clock and AM/PM marker;
     * 0 means no date is recorded and returns a colour-translated "None".
     */
    private String getDateFormat(long value) {
        if (value == 0L) return Color.translate("&bNone");
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Timestamp(value));
    }

    /**
     * Builds one roster entry as the player's name with their kill count in brackets, for example
     * "Name[12]"; the name comes from a fresh offline lookup by uuid, and the kills from the
     * userdata passed in.
     */
    private String getPlayerNameFormatted(FactionPlayer fplayer, Userdata userdata) {
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(fplayer.getUuid());
        return "<player>[<kills>]".replace("<player>", offlinePlayer.getName()).replace("<kills>", String.valueOf(userdata.getKills()));
    }

   
}
