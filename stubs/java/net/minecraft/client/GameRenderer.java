// Stand-in for the game's class net.minecraft.client.GameRenderer.
package net.minecraft.client;

public class GameRenderer {
    private final Camera camera = new Camera();

    public Camera m_109153_() { return camera; }
}
