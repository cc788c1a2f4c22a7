// Stand-in for the game's class net.minecraft.world.level.levelgen.Heightmap.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /**
         * Only three of the game's six height types exist here.
         */
        WORLD_SURFACE, MOTION_BLOCKING, OCEAN_FLOOR;

        /** Stand-in: whether this block counts toward the height. */
        public boolean counts(BlockState state) {
            boolean solid = !state.m_60812_(null, null).m_83281_();
            return switch (this) {
                case WORLD_SURFACE -> !state.m_60795_();
                case OCEAN_FLOOR -> solid;
                default -> solid || !state.m_60819_().m_76178_();
            };
        }
    }
}
