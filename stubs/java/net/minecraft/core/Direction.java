// Stand-in for the game's class net.minecraft.core.Direction.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int stepX() { return x; }
    public int stepY() { return y; }
    public int stepZ() { return z; }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }


    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        public Iterator<Direction> iterator() { return List.of(faces).iterator(); }

        /** A shuffled copy of the plane's directions. */
        public List<Direction> m_235694_(RandomSource random) {
            List<Direction> list = new ArrayList<>(List.of(faces));
            for (int i = list.size() - 1; i > 0; i--) {
                list.set(i, list.set(random.m_188503_(i + 1), list.get(i)));
            }
            return list;
        }
    }
}
