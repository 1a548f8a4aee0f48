/*
 * Declares no members and no handler methods, so it reacts to no events.
 */
package com.telberix.uhcf.economy.bounties.listener;

public class BountyClaimedEventListener {
}
