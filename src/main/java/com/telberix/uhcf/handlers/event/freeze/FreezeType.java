/*
 * The two scopes a freeze can apply to: the whole server or a single player.
 */
package com.telberix.uhcf.handlers.event.freeze;

public enum FreezeType {

    SERVER, PLAYER;

}
