/*
 * Stand-in for Minecraft's submit node storage: the collector a frame submits to. Each model is animated from
 * its state and drawn through the PoseStack into a vertex counter, then recorded in Minecraft.frameLines as
 * `model <ModelClass> <texture> <vertices>` (` MISSING` where that texture does not ship).
 * Custom geometry is drawn the same way but not recorded.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class SubmitNodeStorage implements SubmitNodeCollector {
    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        model.setupAnim(state);
        VertexCounter counter = new VertexCounter();
        model.root().render(poseStack, counter, light, overlay, -1);
        Minecraft mc = Minecraft.getInstance();
        Identifier texture = renderType.texture();
        mc.frameLines.add("model " + model.getClass().getSimpleName() + " " + texture + " " + counter.vertices
                + (mc.getTextureManager().exists(texture) ? "" : " MISSING"));
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, Identifier texture, int light, int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        submitModel(model, state, poseStack, model.renderType(texture), light, overlay, outlineColor, crumbling);
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), new VertexCounter());
    }

    /** Counts the vertices it is given; the other attributes go nowhere. */
    private static class VertexCounter implements VertexConsumer {
        int vertices;

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            vertices++;
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}
