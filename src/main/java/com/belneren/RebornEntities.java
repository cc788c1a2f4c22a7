package com.belneren;

import com.belneren.entity.RebornEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Единственная сущность мода: Belneren, категория monster. */
public final class RebornEntities {

    /**
     * Entries exist only once this register is attached to the mod bus in the Belneren constructor,
     * so BELNEREN.get() works only after registration has run.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Belneren.MODID);

    /** Хитбокс 0.6 x 1.95. */
    public static final RegistryObject<EntityType<RebornEntity>> BELNEREN = REGISTRY.register("belneren",
            () -> EntityType.Builder.<RebornEntity>m_20704_(RebornEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20719_()
                    .m_20702_(16)            // дальность отслеживания клиентом, в чанках
                    .m_20717_(1)             // обновление каждый тик
                    .m_20712_("belneren"));

    /**
     * Runs on the mod bus after registration, so BELNEREN.get() resolves here; the attribute set is
     * built once per event.
     */
    static void attributes(EntityAttributeCreationEvent event) {
        event.put(BELNEREN.get(), RebornEntity.createAttributes().m_22265_());
    }

    private RebornEntities() {}
}
