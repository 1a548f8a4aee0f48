// Stand-in for NMS EntityHuman (v1_8_R3): a living entity with a game profile.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public class EntityHuman extends EntityLiving {
    private final GameProfile profile;

    public EntityHuman(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public GameProfile getProfile() { return profile; }

    public String getName() { return profile.getName(); }
}
