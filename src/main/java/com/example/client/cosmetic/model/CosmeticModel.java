/*
 * Base class for the cosmetic models, tied to CosmeticRenderState, with a choice of render type
 * and float sine and cosine helpers for subclass animation.
 */
package com.example.client.cosmetic.model;

import com.example.client.cosmetic.CosmeticRenderState;

import java.util.function.Function;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public abstract class CosmeticModel extends Model<CosmeticRenderState> {
    /**
     * Uses the entity cutout render type for every texture this model is drawn with.
     */
    protected CosmeticModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
    }

    /**
     * Lets a subclass supply its own mapping from texture to render type.
     */
    protected CosmeticModel(ModelPart root, Function<Identifier, RenderType> renderType) {
        super(root, renderType);
    }

    /**
     * Float wrappers so that animation math in subclasses needs no casts.
     */
    protected static float sin(float value) {
        return (float) Math.sin(value);
    }

    protected static float cos(float value) {
        return (float) Math.cos(value);
    }
}
