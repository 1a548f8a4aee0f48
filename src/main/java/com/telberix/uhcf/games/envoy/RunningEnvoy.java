package com.telberix.uhcf.games.envoy;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.EnvoyTimer;
import com.telberix.uhcf.utils.TasksUtil;

import lombok.Getter;
import org.bukkit.Bukkit;

/**
 * RunningEnvoy is a class that returns data for running envoy
 */

@Getter
public class RunningEnvoy {

    private final EnvoyData envoyData;

    private int totalWaves;
    private int totalChestsToLoot;
    private int currentWave;
    private int currentWaveChests;
    private int chestsLooted;
    private int chestsEachWave;

    RunningEnvoy(EnvoyData envoyData) {
        this.envoyData = envoyData;

        setupWaves();
        setupChestsToLoot();
    }

    /**
     * Method to setup waves
     * Start by getting players on server and set the correct wave
     */
    private void setupWaves() {
        // Fixed when the envoy starts. Players who join or leave later do not change the waves.
        int playersOnline = Bukkit.getOnlinePlayers().size();

        //get players on server and set the waves and total chests
        if(playersOnline <= 50) {
            this.totalWaves = 1;
            this.totalChestsToLoot = 84;
        } else if(playersOnline <= 70) {
            this.totalWaves = 2;
            this.totalChestsToLoot = 168;
        } else if(playersOnline <= 90) {
            this.totalWaves = 3;
            this.totalChestsToLoot = 252;
        } else if(playersOnline <= 160) {
            this.totalWaves = 4;
            this.totalChestsToLoot = 336;
        } else {
            this.totalWaves = 5;
            this.totalChestsToLoot = 420;
        }
    }

    /**
     * Method to setup chests to loot
     * Called once when the envoy starts
     */
    private void setupChestsToLoot() {
        this.currentWave = 1;
        this.chestsLooted = 0;
        // Each tier gives 84 per wave, so the division is exact. For example, 168 / 2 = 84.
        this.chestsEachWave = totalChestsToLoot / totalWaves;
        this.currentWaveChests = chestsEachWave;
    }

    /**
     * Method to start the tick
     * Start by stopping the envoy when no chests are left on the last wave
     * Then activate the envoy timer if the current wave has no chests left
     * Then change envoy current wave and wave chests by adding on more wave
     */
    void tick() {
        // The stop is queued on the main thread because tick runs on the async timer.
        if(currentWaveChests <= 0 && currentWave == totalWaves) {
            TasksUtil.sync(() -> UHCF.getInstance().getEnvoyController().stopEnvoy(this));
            return;
        }

        EnvoyTimer envoyTimer = TimerManager.getInstance().getEnvoyTimer();

        //continue only if envoy timer isn't active and there are zero chests to loot
        if(envoyTimer.isActive() || currentWaveChests > 0) return;

        //check if envoy timer is not active
        if(!envoyTimer.isActive()) {
            // The timer is started with this envoy, at most once per emptied wave, since an active
            // timer returns above.
            envoyTimer.activate(20, this);
        }

        //set envoy stuff to next wave
        currentWave += 1;
        // Every wave gets the same count. With 84 per wave, waves 2 and 3 each get 84.
        currentWaveChests = chestsEachWave;
    }

    /**
     * Method to get current wave string
     *
     * @return String
     */
    public String getCurrentWaveString() {
        // Numerals cover waves 1 to 5, the most setupWaves allows. Any other value gives an empty
        // string.
        if(currentWave == 1) {
            return "I";
        } else if(currentWave == 2) {
            return "II";
        } else if(currentWave == 3) {
            return "III";
        } else if(currentWave == 4) {
            return "IV";
        } else if(currentWave == 5) {
            return "V";
        } else {
            return "";
        }
    }

    /**
     * Method to get next wave
     *
     * @return String
     */
    public String getNextWave() {
        // Does not check totalWaves, so a one-wave envoy still reports "II". Wave 5 and above give
        // an empty string.
        if(currentWave == 1) {
            return "II";
        } else if(currentWave == 2) {
            return "III";
        } else if(currentWave == 3) {
            return "IV";
        } else if(currentWave == 4) {
            return "V";
        } else {
            return "";
        }
    }

    /**
     * Method to set current wave
     *
     * @param number int to use as wave number
     */
    public void setCurrentWave(int number) {
        // No range check is made. Values outside 1 to 5 make the wave strings empty.
        this.currentWave = number;
    }

    /**
     * Method to return envoy total waves
     *
     * @return String
     */
    public String getTotalWaves() {
        // This explicit method means Lombok generates no int getter for totalWaves.
        return this.totalWaves + "";
    }

    /**
     * Method to get chests for loot this wave
     *
     * @return String
     */
    public String getChestsToLootThisWave() {
        return this.currentWaveChests + "";
    }

    /**
     * Method to loot chest
     * Decrease the chests left in this wave unless none are left
     */
    public void lootChest() {
        // Stops at zero, so extra loots cannot push the count negative.
        if(this.currentWaveChests == 0) return;

        currentWaveChests--;
    }
}
