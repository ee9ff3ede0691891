/*
 * Stand-in for Minecraft's camera: follows the camera entity's eyes, 4 blocks behind it (or in front,
 * facing it) when detached, pulled in where the ground is; its FOV is the options' FOV.
 */
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * When detached, one ray cast 4 blocks back sets the camera 95% of the way to its hit; the game
 * casts several offset rays instead.
 */
public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private Level level;
    private boolean detached;
    private float yRot;
    private float xRot;
    private float fov;

    public void update(DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        entity = mc.getCameraEntity();
        level = mc.level;
        detached = !mc.options.getCameraType().isFirstPerson();
        if (entity != null) {
            alignWithEntity(partialTick);
        }
        fov = calculateFov(partialTick);
    }

    public void alignWithEntity(float partialTick) {
        boolean mirrored = Minecraft.getInstance().options.getCameraType().isMirrored();
        float yaw = entity.getViewYRot(partialTick);
        float pitch = entity.getViewXRot(partialTick);
        setRotation(mirrored ? yaw + 180.0F : yaw, mirrored ? -pitch : pitch);
        setPosition(entity.getEyePosition(partialTick));
        if (detached) {
            Vec3 back = Vec3.directionFromRotation(xRot, yRot).scale(-4.0);
            Vec3 target = position.add(back);
            Vec3 hit = level.clip(new ClipContext(position, target, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity)).getLocation();
            setPosition(position.lerp(hit, 0.95));
        }
    }

    public void reset() {
        position = Vec3.ZERO;
        detached = false;
    }

    public float calculateFov(float partialTick) {
        // The options' FOV alone, without the game's changes for sprinting or water.
        return Minecraft.getInstance().options.fov().get().floatValue();
    }

    protected void setPosition(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    protected void setPosition(Vec3 pos) {
        this.position = pos;
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean isDetached() {
        return detached;
    }

    public Vec3 position() {
        return position;
    }

    public float yRot() {
        return yRot;
    }

    public float xRot() {
        return xRot;
    }

    public float getFov() {
        return fov;
    }

    public Entity entity() {
        return entity;
    }
}
