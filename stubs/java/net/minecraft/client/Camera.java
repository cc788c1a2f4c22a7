// Stand-in for the game's class net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** At the viewer's eyes; its angles are those ViewportEvent.ComputeCameraAngles left. */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    public float yaw, pitch, roll;
    public double fov = 70;

    public Vec3 m_90583_() { return position; }

    /** Stand-in: moves to the entity's eyes and takes its look. */
    public void setup(Entity viewer) {
        position = viewer.m_146892_();
        yaw = viewer.m_146908_();
        pitch = viewer.m_146909_();
        roll = 0;
    }
}
