// Stand-in for the game's class net.minecraft.world.phys.HitResult.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public Vec3 m_82450_() { return location; }

    public abstract Type m_6662_();

    /**
     * There is no ENTITY type here, unlike the game's enum.
     */
    public enum Type { MISS, BLOCK }
}
