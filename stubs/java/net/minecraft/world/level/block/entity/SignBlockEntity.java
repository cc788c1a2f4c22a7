// Stand-in for the game's class net.minecraft.world.level.block.entity.SignBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private final Component[] lines = new Component[4];

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(lines, Component.m_237113_(""));
    }

    public void m_59732_(int line, Component text) {
        lines[line] = text;
    }

    public Component m_155706_(int line, boolean filtered) {
        // filtered is ignored; the game keeps filtered text apart.
        return lines[line];
    }
}
