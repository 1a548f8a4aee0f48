/*
 * Holds the state of one custom NPC. Its identity (name, UUID, location) is fixed at construction,
 * and its display data (texture, signature, entity id, type, skin UUID) is filled in afterwards
 * through setters. The type starts as null, and ListNPCCommand calls getNpcType().getNpcName()
 * without a check, so the type must be set before that NPC is listed. The entity id reads 0 until
 * setEntityId runs.
 */
package com.telberix.uhcf.handlers.npc.entity;

import com.telberix.uhcf.handlers.npc.type.NPCType;

import java.util.UUID;

import org.bukkit.Location;

public class CustomNPC {

    /**
     * Config key. The constructor fills it from the UUID's string form, so it always equals
     * uuid.toString().
     */
    private final String npcConfName;
    private final String npcName;
    private final UUID uuid;
    private final Location loc;
    private String texture;
    private String signature;
    private int entityId;
    private NPCType npcType;
    private UUID npcSkinUUID;
    /**
     * Set once, to the wall-clock milliseconds at construction, and no setter changes it.
     */
    private long createTime;

    public CustomNPC(String npcConfName, String npcName, UUID uuid, Location loc) {
        this.npcConfName = uuid.toString();
        this.npcName = npcName;
        this.uuid = uuid;
        this.loc = loc;
        // Every new NPC starts with this same built-in texture and the signature below, and
        // setTexture and setSignature replace them.
        this.texture = "ewogICJ0aW1lc3RhbXAiIDogMTYyNTEzMzA4ODY0MiwKICAicHJvZmlsZUlkIiA6ICJhMDVkZWVjMDdhMGU0MDc2ODdjYmRjNWRjYWNhODU4NiIsCiAgInByb2ZpbGVOYW1lIiA6ICJWaWxsYWdlciIsCiAgInNpZ25hdHVyZVJlcXVpcmVkIiA6IHRydWUsCiAgInRleHR1cmVzIiA6IHsKICAgICJTS0lOIiA6IHsKICAgICAgInVybCIgOiAiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS83YWY3YzA3ZDFkZWQ2MWIxZDMzMTI2ODViMzJlNDU2OGZmZGRhNzYyZWM4ZDgwODg5NWNjMzI5YTkzZDYwNmUwIgogICAgfQogIH0KfQ==";
        this.signature = "x7RAF0pb/tqQgF+QNXbrPhTX0s64Xv5ipnjMDN29oR8hMCullzRy1GYQhXgJvzB5VWwwhg0Qf6IX/DRtpA9mQGBu06ADz9wV8EKZdlx2fWYGIMyqrxjS9zyeJakMLX3vY2B5T6cFVpyv2/I0o1gK81jJrZtUGHUw9Y3Zb8N+2pb9x8/zCgphaWlz8cbG4+tpHAhoU/LhqtPSKUx/h4ytEUVb1JlQfHoD6aTJ+6P11kmmq4XCrIET/x0b9oGwlTfUPD0B/eE1ZkyYEoV5EqQtLqNfj7/PVl2DznP32uCVEHR0Q5Or/ISiTIN+zyjDB0E5/YsjzjY6AsgQ2AU4Zthb7FtPKknyHJgaCJ+YwrwMlNzUVc2Moyt+7emshr1pmypRSfyR7wg5h8D28X8oYWJ5bKq/Dj3IAG2OVa158SAJnRxrJEz9ZphTXXzw6nn6jkBmPnFml11UQ6jWcQjIoYE0A5lJWCmJIg9C5k3GovvofOK+ymAdc9LI2sofICCk50B+Kcm1Y7R9HA0q6foo2tC050Oa8qJ12Y81E/R2alGiMJ92M/+h0nZPNhYGO9fVwGOFv+cYUm/gDVQiJ0pBSo6KUFUWb1bavaBmeeVUJMxI3KoxkQhC7rvR7yIIzWL4b9gVvowMQnXckGIGGQO4Ic6cwu/X5ej6TDP3WTSIM1astC8=";
        this.createTime = System.currentTimeMillis();
        npcType = null;
    }

    public String getNpcConfName() {
        return npcConfName;
    }

    public String getNpcName() {
        return npcName;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Location getLoc() {
        return loc;
    }

    public int getEntityId() {
        return entityId;
    }

    public NPCType getNpcType() {
        return npcType;
    }

    public UUID getNpcSkinUUID() {
        return npcSkinUUID;
    }

    public String getTexture() {
        return this.texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setNpcType(NPCType npcType) {
        this.npcType = npcType;
    }

    public void setNpcSkinUUID(UUID npcSkinUUID) {
        this.npcSkinUUID = npcSkinUUID;
    }

    public long getCreateTime() {
        return this.createTime;
    }

}
