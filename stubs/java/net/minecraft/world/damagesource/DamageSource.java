// Stand-in for the game's class net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic");
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld").m_19380_().m_19381_();

    private final String id;
    @Nullable
    private Entity attacker;
    private boolean bypassInvul;

    public DamageSource(String id) {
        this.id = id;
    }

    /** Stand-in: a player's hit. */
    public static DamageSource playerAttack(Player player) {
        DamageSource s = new DamageSource("player");
        s.attacker = player;
        return s;
    }

    /** getMsgId */
    public String m_19385_() { return id; }

    /** getEntity: the attacker. */
    @Nullable
    public Entity m_7639_() { return attacker; }

    /** bypassArmor: armour plays no part here. */
    public DamageSource m_19380_() {
        return this;
    }

    /** bypassInvul */
    public DamageSource m_19381_() {
        bypassInvul = true;
        return this;
    }

    /** bypassMagic: no effect reduces damage here. */
    public DamageSource m_19382_() {
        return this;
    }

    /** isBypassInvul */
    public boolean m_19378_() { return bypassInvul; }

    /** The death message: "death.attack.<id>" with the victim (and the attacker). */
    public Component deathMessage(LivingEntity victim) {
        Component name = Component.m_237113_(victim.nameString());
        // A player's hit gives "death.attack.player.player" here; the game's entity sources use
        // "death.attack.<id>" with both names.
        return attacker == null ? Component.m_237110_("death.attack." + id, name)
                : Component.m_237110_("death.attack." + id + ".player", name, Component.m_237113_(attacker.nameString()));
    }

    public String toString() { return "DamageSource (" + id + ")"; }
}
