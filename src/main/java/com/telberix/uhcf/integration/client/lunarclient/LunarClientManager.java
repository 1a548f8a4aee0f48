/*
 * Owns a TeamsController created at construction. disable() cancels that controller's teams task,
 * so it must be called at shutdown to stop the task.
 */
package com.telberix.uhcf.integration.client.lunarclient;

import com.telberix.uhcf.integration.client.lunarclient.teams.TeamsController;

/**
 * Starts the Lunar Client features. Built by UHCF only when the Lunar Client API is enabled in the
 * config, so it is not a ManagerEnabler.
 */
public class LunarClientManager {

    private final TeamsController teamsController;

    public LunarClientManager() {
        this.teamsController = new TeamsController();
    }

    public void disable() {
        this.teamsController.getTeamsTask().cancel();
    }
}
