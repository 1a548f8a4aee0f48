/*
 * Keeps per-player login counts, with one int counter for each ClientType constant, all set to
 * zero by the constructor. addClientLogin raises the counter that matches the given type, and
 * getTotal adds all seven counters together. Lombok's @Getter gives read access to the player id
 * and to each counter.
 */
package com.telberix.uhcf.integration.client.type;

import java.util.UUID;

import lombok.Getter;

@Getter
public class ClientObject {

    private final UUID playerId;

    private int lunarLogins;
    private int cheatBreakerLogins;
    private int optifineLogins;
    private int labymodLogins;
    private int badlionLogins;
    private int vanillaLogins;
    private int forgeLogins;

    public ClientObject(UUID playerId) {
        this.playerId = playerId;

        setupLogins();
    }

    private void setupLogins() {
        this.lunarLogins = 0;
        this.cheatBreakerLogins = 0;
        this.optifineLogins = 0;
        this.labymodLogins = 0;
        this.badlionLogins = 0;
        this.vanillaLogins = 0;
        this.forgeLogins = 0;
    }

    /**
     * Compares the type against each constant in turn, so a null type matches no branch and leaves
     * every counter unchanged.
     */
    public void addClientLogin(ClientType clientType) {
        if(clientType == ClientType.LUNAR) {
            lunarLogins++;
        }else if(clientType == ClientType.CHEATBREAKER) {
            cheatBreakerLogins++;
        }else if(clientType == ClientType.OPTIFINE) {
            optifineLogins++;
        }else if(clientType == ClientType.LABYMOD) {
            labymodLogins++;
        }else if(clientType == ClientType.BADLION) {
            badlionLogins++;
        }else if(clientType == ClientType.VANILLA) {
            vanillaLogins++;
        } else if(clientType == ClientType.FORGE) {
            forgeLogins++;
        }
    }

    /**
     * Adds all seven counters, so the result equals the number of addClientLogin calls made with a
     * non-null type.
     */
    public int getTotal() {
        return lunarLogins + cheatBreakerLogins + optifineLogins + labymodLogins + badlionLogins + vanillaLogins + forgeLogins;
    }

}
