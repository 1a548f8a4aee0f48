// Stand-in for NMS DamageSource (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class DamageSource {
    public final String translationIndex;
    public final Entity direct, owner;
    public final boolean projectile;

    public DamageSource(String translationIndex, Entity direct, Entity owner, boolean projectile) {
        this.translationIndex = translationIndex;
        this.direct = direct;
        this.owner = owner;
        this.projectile = projectile;
    }

    /**
     * NMS returns an EntityDamageSourceIndirect here; the stub returns a plain DamageSource.
     */
    public static DamageSource projectile(Entity projectile, Entity shooter) {
        return new DamageSource("thrown", projectile, shooter, true);
    }

    public static DamageSource arrow(Entity arrow, Entity shooter) {
        return new DamageSource("arrow", arrow, shooter, true);
    }
}
