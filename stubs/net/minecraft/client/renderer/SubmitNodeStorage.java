/*
 * Stand-in for Minecraft's submit node storage: the collector a frame submits to. Each model is animated from
 * its state and drawn through the PoseStack into a vertex counter, then recorded in Minecraft.frameLines as
 * `model <ModelClass> <texture> <vertices> at <x y z> size <x y z>` (the centre and extent of its vertices, in the
 * space the frame draws in), plus ` MISSING` where that texture does not ship. Custom geometry is drawn the same
 * way and recorded once a texture per collector: `geometry <texture> <vertices>` (summed), ` MISSING` likewise.
 */
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;

public class SubmitNodeStorage implements SubmitNodeCollector {
    /** Per texture: the frame line of its custom geometry, and the vertices summed into it. */
    private final Map<Identifier, Integer> geometryLines = new HashMap<>();
    private final Map<Identifier, Integer> geometryVertices = new HashMap<>();

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        // Animated and drawn at once here; Minecraft's storage only queues the submit for a later
        // pass.
        model.setupAnim(state);
        VertexCounter counter = new VertexCounter();
        // The outline colour and crumbling overlay are ignored here, unlike Minecraft.
        model.root().render(poseStack, counter, light, overlay, -1);
        Vector3f at = counter.vertices == 0 ? new Vector3f() : counter.min.add(counter.max, new Vector3f()).mul(0.5F);
        Vector3f size = counter.vertices == 0 ? new Vector3f() : counter.max.sub(counter.min, new Vector3f());
        Identifier texture = renderType.texture();
        Minecraft.getInstance().frameLines.add(String.format(Locale.ROOT, "model %s %s %d at %.2f %.2f %.2f size %.2f %.2f %.2f%s",
                model.getClass().getSimpleName(), texture, counter.vertices, at.x, at.y, at.z, size.x, size.y, size.z, missing(texture)));
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, Identifier texture, int light, int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        submitModel(model, state, poseStack, model.renderType(texture), light, overlay, outlineColor, crumbling);
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        VertexCounter counter = new VertexCounter();
        renderer.render(poseStack.last(), counter);
        Identifier texture = renderType.texture();
        List<String> lines = Minecraft.getInstance().frameLines;
        int vertices = geometryVertices.merge(texture, counter.vertices, Integer::sum);
        String line = "geometry " + texture + " " + vertices + missing(texture);
        Integer index = geometryLines.putIfAbsent(texture, lines.size());
        if (index == null) {
            lines.add(line);
        } else {
            lines.set(index, line);
        }
    }

    private static String missing(Identifier texture) {
        return Minecraft.getInstance().getTextureManager().exists(texture) ? "" : " MISSING";
    }

    /** Counts the vertices it is given and keeps their bounds; the other attributes go nowhere. */
    private static class VertexCounter implements VertexConsumer {
        int vertices;
        final Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
        final Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            vertices++;
            min.min(new Vector3f(x, y, z));
            max.max(new Vector3f(x, y, z));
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
