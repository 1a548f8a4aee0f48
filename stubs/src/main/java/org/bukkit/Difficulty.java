// Stand-in for the Bukkit 1.8.8 API: org.bukkit.Difficulty.
package org.bukkit;

/**
 * These constants carry no numeric value, unlike Bukkit's Difficulty, which offers getValue().
 */
public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
