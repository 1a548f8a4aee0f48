/*
 * Marker base type for per-player scoreboards in this package, adding nothing yet.
 */
package com.telberix.uhcf.scoreboard.nms;

import com.telberix.uhcf.scoreboard.PlayerScoreboard;

abstract class ScoreboardAbstract implements PlayerScoreboard {

}
