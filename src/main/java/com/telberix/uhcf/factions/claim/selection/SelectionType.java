/*
 * Tags a selection as an event claim or a plain area.
 */
package com.telberix.uhcf.factions.claim.selection;

/**
 * What a selection is for: an event's claim (envoy) or a plain area (end portal).
 */
public enum SelectionType {
    EVENT_CLAIM,
    SELECTION
}
