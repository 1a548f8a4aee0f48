/*
 * Lists each kind of action that can be logged, pairing it with a message from Language and the
 * LogType category that decides which log receives it. The message strings are read into each
 * constant once, when the enum first loads, so later changes to those Language fields are not seen
 * here. Lombok generates getters for both fields.
 */
package com.telberix.uhcf.data.activitylogs.type;

import com.telberix.uhcf.data.configs.Language;
import lombok.Getter;

@Getter
public enum ActivityType {

    /**
     * Membership and faction-setting changes go to the activity log.
     */
    FACTION_CREATE(Language.LOGS_FACTION_CREATED, LogType.ACTIVITY_LOG),
    FACTION_DISBAND(Language.LOGS_FACTION_DISBAND, LogType.ACTIVITY_LOG),
    FACTION_PLAYER_JOINED(Language.LOGS_FACTION_JOINED_ACTION, LogType.ACTIVITY_LOG),
    FACTION_PLAYER_LEFT(Language.LOGS_FACTION_LEFT_ACTION, LogType.ACTIVITY_LOG),
    FACTION_PLAYER_KICKED(Language.LOGS_FACTION_KICKED_ACTION, LogType.ACTIVITY_LOG),

    /**
     * Kills and member deaths are split into separate categories, so they land in different logs.
     */
    FACTION_KILLED_PLAYED(Language.LOGS_FACTION_ENEMY_KILLED, LogType.KILLS_LOG),
    FACTION_PLAYER_DIED(Language.LOGS_FACTION_MEMBER_DIED_BY_PLAYER, LogType.DEATHS_LOG),

    FACTION_OPEN(Language.LOGS_FACTION_OPEN_ACTION, LogType.ACTIVITY_LOG),
    FACTION_CLOSE(Language.LOGS_FACTION_CLOSE_ACTION, LogType.ACTIVITY_LOG),
    FACTION_RENAME(Language.LOGS_FACTION_RENAME_ACTION, LogType.ACTIVITY_LOG),

    FACTION_INVITE_PLAYER(Language.LOGS_FACTION_INVITE_ACTION, LogType.ACTIVITY_LOG),
    /**
     * Shares its message with FACTION_INVITE_PLAYER; the two differ only by constant, so callers
     * can tell them apart while showing the same text.
     */
    FACTION_PERM_INVITE_PLAYER(Language.LOGS_FACTION_INVITE_ACTION, LogType.ACTIVITY_LOG),
    FACTION_CANCEL_INVITE_PLAYER(Language.LOGS_FACTION_UNINVITE_ACTION, LogType.ACTIVITY_LOG),
    FACTION_PROMOTE_PLAYER(Language.LOGS_FACTION_ROLE_PROMOTION, LogType.ACTIVITY_LOG),
    FACTION_DEMOTE_PLAYER(Language.LOGS_FACTION_ROLE_DEMOTED, LogType.ACTIVITY_LOG),
    FACTION_CLAIM(Language.LOGS_FACTION_CLAIM_ACTION, LogType.ACTIVITY_LOG),
    FACTION_UNCLAIM(Language.LOGS_FACTION_UNCLAIM_ACTION, LogType.ACTIVITY_LOG),
    FACTION_UNCLAIM_ALL(Language.LOGS_FACTION_UNCLAIM_ALL_ACTION, LogType.ACTIVITY_LOG),
    FACTION_DESC_CHANGE(Language.LOGS_FACTION_CHANGED_DESC_ACTION, LogType.ACTIVITY_LOG),
    FACTION_HOME_CHANGE(Language.LOGS_FACTION_SETHOME_ACTION, LogType.ACTIVITY_LOG),
    /**
     * Uses the same message as FACTION_RENAME.
     */
    FACTION_NAME_CHANGE(Language.LOGS_FACTION_RENAME_ACTION, LogType.ACTIVITY_LOG),

    FACTION_BAL_DEPOSIT(Language.LOGS_FACTION_BALANCE_DEPOSIT, LogType.BALANCE_LOG),
    FACTION_BAL_WITHDRAW(Language.LOGS_FACTION_BALANCE_WITHDRAWAL, LogType.BALANCE_LOG),

    PLAYER_JOINED_FACTION(Language.LOGS_PLAYER_JOINED, LogType.ACTIVITY_LOG),
    PLAYER_KICKED_OUT_OF_FACTION(Language.LOGS_PLAYER_KICKED, LogType.ACTIVITY_LOG),
    PLAYER_DISBAND_FACTION(Language.LOGS_PLAYER_DISBAND, LogType.ACTIVITY_LOG),
    PLAYER_LEFT_FACTION(Language.LOGS_PLAYER_LEFT, LogType.ACTIVITY_LOG),

    GET_RAIDABLE(Language.LOGS_RAIDABLE_GET, LogType.RAIDABLE_LOG),
    DID_RAIDABLE(Language.LOGS_RAIDABLE_DID, LogType.RAIDABLE_LOG),

    EVENT_KOTH_WON(Language.LOGS_EVENT_KOTH_WON, LogType.EVENT_LOG),
    EVENT_CITADEL_WON(Language.LOGS_EVENT_CITADEL_WON, LogType.EVENT_LOG),

    /**
     * The only constant whose message is a literal template rather than a Language value; its
     * angle-bracket placeholders are not filled here.
     */
    STAFF_PLAYER_COMMAND_USAGE("<commandUsage> <staffModeBool>", LogType.STAFF_LOG);

    private final String message;
    private final LogType logType;

    ActivityType(String message, LogType logType){
        this.message = message;
        this.logType = logType;
    }
}
