/*
 * Per-player display toggles, held by each Userdata; the sidebar is shown by default.
 */
package com.telberix.uhcf.data.userdata.settings;

import lombok.Getter;
import lombok.Setter;

/**
 * A player's own settings; scoreboard false keeps that player's sidebar empty.
 */
@Getter
@Setter
public class Settings {

    private boolean scoreboard = true;
}
