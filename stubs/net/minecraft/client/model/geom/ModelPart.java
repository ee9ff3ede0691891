/*
 * Stand-in for Minecraft's model part: a node of a baked model tree. Its cubes and children are drawn through
 * the PoseStack after its own pose (offset in pixels, rotation in radians, scale); 4 vertices a cube face.
 */
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    /** Back to the baked pose, this part and all below it. */
    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        xScale = 1.0F;
        yScale = 1.0F;
        zScale = 1.0F;
        // Minecraft's ModelPart resets only itself and leaves visiting every part to
        // Model.resetPose; this stub also recurses into the children.
        children.values().forEach(ModelPart::resetPose);
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        PoseStack.Pose pose = poseStack.last();
        for (Cube cube : cubes) {
            cube.render(pose, consumer, light, overlay, color);
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, consumer, light, overlay, color);
        }
        poseStack.popPose();
    }

    /** A box: 8 corners in pixels, 6 faces with their normals and box-layout texture coordinates (mirrored: flipped in u). */
    public static final class Cube {
        // Corner index = (x max ? 1 : 0) | (y max ? 2 : 0) | (z max ? 4 : 0); faces -X -Z +X +Z -Y +Y.
        private static final int[][] FACES = {{4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}, {1, 0, 4, 5}, {7, 6, 2, 3}};
        private static final float[][] NORMALS = {{-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}, {0, -1, 0}, {0, 1, 0}};
        private final Vector3f[] corners = new Vector3f[8];
        private final float[][] uvs = new float[6][];

        public Cube(int u, int v, float x, float y, float z, float width, float height, float depth,
                float growX, float growY, float growZ, boolean mirror, int texWidth, int texHeight) {
            float minX = x - growX;
            float maxX = x + width + growX;
            float minY = y - growY;
            float maxY = y + height + growY;
            float minZ = z - growZ;
            float maxZ = z + depth + growZ;
            for (int i = 0; i < 8; i++) {
                corners[i] = new Vector3f((i & 1) != 0 ? maxX : minX, (i & 2) != 0 ? maxY : minY, (i & 4) != 0 ? maxZ : minZ);
            }
            float[][] rects = {
                {u, v + depth, u + depth, v + depth + height},
                {u + depth, v + depth, u + depth + width, v + depth + height},
                {u + depth + width, v + depth, u + 2 * depth + width, v + depth + height},
                {u + 2 * depth + width, v + depth, u + 2 * depth + 2 * width, v + depth + height},
                {u + depth, v, u + depth + width, v + depth},
                {u + depth + width, v, u + depth + 2 * width, v + depth},
            };
            for (int face = 0; face < 6; face++) {
                float[] r = rects[face];
                float u0 = (mirror ? r[2] : r[0]) / texWidth;
                float u1 = (mirror ? r[0] : r[2]) / texWidth;
                uvs[face] = new float[] {u1, r[1] / texHeight, u0, r[1] / texHeight, u0, r[3] / texHeight, u1, r[3] / texHeight};
            }
        }

        public void render(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            for (int face = 0; face < 6; face++) {
                int[] quad = FACES[face];
                float[] normal = NORMALS[face];
                float[] uv = uvs[face];
                for (int i = 0; i < 4; i++) {
                    Vector3f c = corners[quad[i]];
                    consumer.addVertex(pose, c.x / 16.0F, c.y / 16.0F, c.z / 16.0F)
                            .setColor(color)
                            .setUv(uv[i * 2], uv[i * 2 + 1])
                            .setOverlay(overlay)
                            .setLight(light)
                            .setNormal(pose, normal[0], normal[1], normal[2]);
                }
            }
        }
    }
}
