// Stand-in for the game's class net.minecraft.core.BlockPos.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(Vec3 v) {
        this((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_));
    }

    /** asLong: 26 bits x, 26 bits z, 12 bits y. */
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | m_123342_() & 0xFFFL;
    }

    public static BlockPos m_122022_(long l) {
        return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7949_() { return this; }
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos m_7495_() { return m_6630_(-1); }
    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }

    public BlockPos m_5484_(Direction d, int n) {
        return m_7918_(d.stepX() * n, d.stepY() * n, d.stepZ() * n);
    }

    /** betweenClosed: every position of the box, x fastest, through one reused mutable position. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), y0 = Math.min(a.m_123342_(), b.m_123342_()),
                z0 = Math.min(a.m_123343_(), b.m_123343_());
        int w = Math.abs(a.m_123341_() - b.m_123341_()) + 1, h = Math.abs(a.m_123342_() - b.m_123342_()) + 1,
                n = w * h * (Math.abs(a.m_123343_() - b.m_123343_()) + 1);
        return () -> new Iterator<>() {
            final MutableBlockPos pos = new MutableBlockPos();
            int i;

            public boolean hasNext() { return i < n; }

            public BlockPos next() {
                if (i >= n) throw new NoSuchElementException();
                pos.set(x0 + i % w, y0 + i / w % h, z0 + i / w / h);
                i++;
                return pos;
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(int x, int y, int z) {
            setXYZ(x, y, z);
            return this;
        }

        public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); }
    }
}
