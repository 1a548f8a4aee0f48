/*
 * Names the client kinds whose logins ClientObject counts separately.
 */
package com.telberix.uhcf.integration.client.type;

public enum ClientType {

    LUNAR,
    CHEATBREAKER,
    OPTIFINE,
    LABYMOD,
    BADLION,
    VANILLA,
    FORGE

}
