/*
 * Plain data holder for one player's stats, cosmetics, timers and registration state. Gson fills
 * it from the player's JSON file, or the two-argument constructor builds it fresh. Counters change
 * through the add and changeHighest methods and other fields through setters. Online state and
 * running play time are worked out from Bukkit on each call rather than stored.
 */
package com.telberix.uhcf.data.userdata.type;

import com.telberix.uhcf.data.userdata.settings.Settings;
import com.telberix.uhcf.integration.client.type.ClientObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;

/**
 * A player's saved profile, written as <uuid>.json in USERDATA_DIR. Times are epoch millis, 0
 * meaning never.
 */
@Getter
public class Userdata {

    private UUID uuid;
    private String name;

    @Setter private int balance;
    @Setter private int kills;
    @Setter private int deaths;
    /**
     * Stored as it is set; it is not derived here from kills and deaths.
     */
    @Setter private double kdr;
    @Setter private int killedMobs;
    @Setter private int minedOres;
    @Setter private int reclaimsClaimed;
    private int killStreaks;

    /**
     * Play time of the finished sessions; getPlayerPlayTime adds the running one.
     */
    @Setter private long playTime;

    @Setter private long firstTimeJoined;
    @Setter private long lastTimeJoined;
    @Setter private long lastTimeLeft;

    private int statsResetted;
    private long lastStatReset;

    @Setter private int bountiesClaimed;
    @Setter private int highestBountyClaimed;
    @Setter private int highestBountyPlaced;
    @Setter private int highestDailyWave;

    @Setter private String customPrefix = "&b&lCustom";
    @Setter private String nameColor = "&f";
    private boolean canPrefixChange = true;

    private boolean nightVisionActivated;
    @Setter private boolean pvptimerUsed;
    @Setter private long pvptimerLastUsed;

    private int databaseId;
    private int alreadyRegistered;
    /**
     * Empty until a code is issued; timestampCodeCreated stays null until then.
     */
    private String registerCode = "";
    private Timestamp timestampCodeCreated;

    private List<FrozenPlayer> frozens = new ArrayList<>();
    private ClientObject clientsPlayedOn;
    private Settings settings = new Settings();

    /**
     * Used by Gson; the defaults above stay for keys an older file lacks.
     */
    public Userdata() {
    }

    public Userdata(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        // A new profile gets its client record at once; profiles loaded by Gson may not have one,
        // see getClientsPlayedOn.
        this.clientsPlayedOn = new ClientObject(uuid);
    }

    public ClientObject getClientsPlayedOn() {
        // Files written without this key load with a null field, so the record is created on first
        // access from the profile's uuid.
        if (clientsPlayedOn == null) clientsPlayedOn = new ClientObject(uuid);
        return clientsPlayedOn;
    }

    /**
     * The saved play time plus the running session while the player is online.
     */
    public long getPlayerPlayTime() {
        // Example: playTime 3,600,000 with a join 600,000 ms ago gives 4,200,000. The
        // lastTimeJoined check stops 0, meaning never, from adding the whole epoch.
        if (getOnline() == 1 && lastTimeJoined > 0) return playTime + (System.currentTimeMillis() - lastTimeJoined);
        return playTime;
    }

    /**
     * 1 while the player is online, otherwise 0.
     */
    public int getOnline() {
        return Bukkit.getPlayer(uuid) != null ? 1 : 0;
    }

    public boolean getCanPrefixChange() {
        return canPrefixChange;
    }

    public void setCanChangePrefix(boolean canPrefixChange) {
        this.canPrefixChange = canPrefixChange;
    }

    public void setNightVision(boolean nightVisionActivated) {
        this.nightVisionActivated = nightVisionActivated;
    }

    /**
     * A new code also stamps when it was created.
     */
    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
        // The stamp is taken on every call, even when the code is set to an empty string.
        this.timestampCodeCreated = new Timestamp(System.currentTimeMillis());
    }

    public void addKill() {
        kills++;
    }

    public void addKilledMob() {
        killedMobs++;
    }

    public void addMinedOre() {
        minedOres++;
    }

    public void addBountyClaimed() {
        bountiesClaimed++;
    }

    public void addStatReset() {
        statsResetted++;
        // Counts the reset and records when it happened; the stat fields themselves are not
        // touched here.
        lastStatReset = System.currentTimeMillis();
    }

    public void changeHighestBountyPlaced(int amount) {
        // Keeps the maximum: placing 500 and then 300 leaves 500.
        if (amount > highestBountyPlaced) highestBountyPlaced = amount;
    }

    public void changeHighestBountyClaimed(int amount) {
        if (amount > highestBountyClaimed) highestBountyClaimed = amount;
    }
}
