package com.example.client.model.pet;

import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/** Common base for procedural pet models rendered with an entity cutout render type. */
public abstract class PetModel extends Model<PetRenderState> {
    protected PetModel(ModelPart root) {
        super(root, id -> RenderTypes.entityCutout(id));
    }

    protected static float sin(float v) {
        return (float) Math.sin(v);
    }

    protected static float cos(float v) {
        return (float) Math.cos(v);
    }

    /** Half-sine pulse over [0, length), zero outside that range. */
    protected static float burst(float phase, float length) {
        return phase < 0.0F || phase >= length ? 0.0F : sin(phase / length * (float) Math.PI);
    }

    /** Additional vertical bounce proportional to the movement speed. */
    protected static float runBounce(PetRenderState s) {
        return Math.min(s.walkSpeed, 1.0F) * 0.45F * Math.abs(sin(s.walkPos * 0.6662F));
    }
}
