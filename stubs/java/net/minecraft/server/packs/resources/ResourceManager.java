// Stand-in for the game's class net.minecraft.server.packs.resources.ResourceManager.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** Resources come from the classpath under assets/<namespace>/<path>. */
public class ResourceManager {
    public Optional<Resource> m_213713_(ResourceLocation id) {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
