// Stand-in for Forge's class net.minecraftforge.api.distmarker.Dist.
package net.minecraftforge.api.distmarker;

public enum Dist {
    /**
     * Forge also has DEDICATED_SERVER; only CLIENT exists here.
     */
    CLIENT;
}
