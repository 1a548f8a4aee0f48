/*
 * Lists seven cooldown kinds as bare enum constants, with no data or behaviour attached.
 */
package com.telberix.uhcf.integration.client.lunarclient.cooldown;

public enum CooldownType {

    APPLE,
    COMBAT_TAG,
    ENDERPEARL,
    HOME,
    LOGOUT,
    STUCK,
    HOSTAGE

}
