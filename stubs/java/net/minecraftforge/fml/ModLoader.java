// Stand-in for Forge's class net.minecraftforge.fml.ModLoader.
package net.minecraftforge.fml;

import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Finds mods by META-INF/mods.toml and their @Mod class, constructs them and fires the loading events on their mod buses. */
public final class ModLoader {
    private static final Logger LOG = LoggerFactory.getLogger(ModLoader.class);
    private static final byte[] MARK = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final List<IEventBus> BUSES = new ArrayList<>();
    private static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Once per process; later calls do nothing. */
    public static void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = ModLoader.class.getClassLoader();
        Set<String> tomls = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) tomls.add(url.toString());
        } catch (IOException e) {
            throw new RuntimeException("Could not list META-INF/mods.toml", e);
        }
        if (tomls.isEmpty()) LOG.warn("No META-INF/mods.toml on the classpath: no mods to load");
        for (String toml : tomls) {
            try {
                File root = rootOf(toml);
                for (String modId : readModIds(new URL(toml))) {
                    Class<?> cls = findModClass(root, modId, cl);
                    if (cls == null) throw new IllegalStateException("No class annotated @Mod(\"" + modId + "\") in " + root);
                    LOG.info("Constructing mod {} ({})", modId, cls.getName());
                    IEventBus bus = new EventBus();
                    FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(bus));
                    BUSES.add(bus);
                    MODS.add(cls.getDeclaredConstructor().newInstance());
                    loadLanguage(cl, modId);
                }
            } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
                throw new RuntimeException("Failed to load the mod of " + toml, e);
            }
        }
        LOG.info("Registering sound events");
        // Forge fires RegisterEvent for every registry, vanilla and modded; this stub fires it
        // only for sound events and then entity types, so entries a DeferredRegister holds for any
        // other registry are never created.
        postAll(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        LOG.info("Registering entity types");
        postAll(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        LOG.info("Creating entity attributes");
        postAll(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        LOG.info("Loaded {} mod(s)", MODS.size());
    }

    /** The client side of loading: model layers, then entity renderers, into the client's maps. */
    public static void loadClient(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers,
            Map<EntityType<?>, EntityRendererProvider<?>> renderers) {
        LOG.info("Registering layer definitions and entity renderers");
        postAll(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        postAll(new EntityRenderersEvent.RegisterRenderers(renderers));
    }

    /** The first constructed mod, or null. */
    @Nullable
    public static Object mod() {
        return MODS.isEmpty() ? null : MODS.get(0);
    }

    private static void postAll(Event event) {
        for (IEventBus bus : BUSES) bus.post(event);
    }

    /** The mod's English texts (assets/<modId>/lang/en_us.json), if it has them, join the game's table. */
    private static void loadLanguage(ClassLoader cl, String modId) throws IOException {
        // Forge's client loads mod language files of every language through its resource manager;
        // this stub reads only en_us.json, once, right after the mod is constructed.
        URL lang = cl.getResource("assets/" + modId + "/lang/en_us.json");
        if (lang == null) return;
        try (Reader in = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(in).getAsJsonObject().entrySet()
                    .forEach(e -> Component.ENGLISH.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** The directory or jar that holds META-INF/mods.toml. */
    private static File rootOf(String toml) throws URISyntaxException {
        if (toml.startsWith("jar:")) return new File(new URI(toml.substring(4, toml.indexOf("!/"))));
        return new File(new URI(toml)).getParentFile().getParentFile();
    }

    /** modId lines of the [[mods]] sections (dependency sections name other mods). */
    private static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            String section = "";
            for (String line; (line = in.readLine()) != null; ) {
                line = line.strip();
                if (line.startsWith("[")) {
                    section = line;
                } else if (section.equals("[[mods]]") && line.startsWith("modId")) {
                    String v = line.substring(line.indexOf('=') + 1).strip();
                    // Only a double-quoted value is taken here, unlike Forge's full TOML parser,
                    // which also reads single-quoted literal strings; a modId written that way is
                    // skipped.
                    int a = v.indexOf('"'), b = v.indexOf('"', a + 1);
                    if (a >= 0 && b > a) ids.add(v.substring(a + 1, b));
                }
            }
        }
        return ids;
    }

    @Nullable
    private static Class<?> findModClass(File root, String modId, ClassLoader cl) throws IOException, ClassNotFoundException {
        if (root.isDirectory()) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(root.toPath())) {
                files = s.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : files) {
                String name = root.toPath().relativize(p).toString().replace(File.separatorChar, '.');
                Class<?> c = check(Files.readAllBytes(p), name, modId, cl);
                if (c != null) return c;
            }
        } else {
            try (JarFile jar = new JarFile(root)) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (!e.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(e)) {
                        Class<?> c = check(in.readAllBytes(), e.getName().replace('/', '.'), modId, cl);
                        if (c != null) return c;
                    }
                }
            }
        }
        return null;
    }

    /** Loads (without initialising) only classes whose bytes mention @Mod. */
    @Nullable
    private static Class<?> check(byte[] bytes, String file, String modId, ClassLoader cl) throws ClassNotFoundException {
        if (!contains(bytes, MARK)) return null;
        Class<?> c = Class.forName(file.substring(0, file.length() - ".class".length()), false, cl);
        Mod mod = c.getAnnotation(Mod.class);
        return mod != null && mod.value().equals(modId) ? c : null;
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
