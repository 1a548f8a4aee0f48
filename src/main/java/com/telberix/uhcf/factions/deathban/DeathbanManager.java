/*
 * Fulfils the ManagerEnabler contract with an empty disable, so shutting it down does nothing.
 */
package com.telberix.uhcf.factions.deathban;

import com.telberix.uhcf.utils.ManagerEnabler;

/**
 * Deathban bookkeeping. Nothing in the plug-in asks it for anything yet: /lives only prints its
 * usage.
 */
public class DeathbanManager implements ManagerEnabler {

    @Override
    public void disable() {
    }
}
