// Stand-in for the game's class net.minecraft.world.entity.ai.navigation.GroundPathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    /**
     * Stored only; no path search here reads them.
     */
    private boolean canOpenDoors, canPassDoors;

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** setCanOpenDoors */
    public void m_26477_(boolean value) { canOpenDoors = value; }

    /** setCanPassDoors */
    public void m_148214_(boolean value) { canPassDoors = value; }
}
