/* Stand-in for Minecraft's entity: position, rotation, motion and ground contact in the flat world. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private Vec3 position = Vec3.ZERO;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public int tickCount;

    /**
     * The level is ignored here; Minecraft's entity keeps it.
     */
    protected Entity(Level level) {
    }

    public int getId() {
        return id;
    }

    public Component getName() {
        return Component.literal(getClass().getSimpleName());
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public float getViewYRot(float partialTick) {
        return yRotO + (yRot - yRotO) * partialTick;
    }

    public float getViewXRot(float partialTick) {
        return xRotO + (xRot - xRotO) * partialTick;
    }

    /** Mouse look: degrees are 0.15 times the mouse delta, as in the game. */
    public void turn(double dx, double dy) {
        setXRot(xRot + (float) dy * 0.15F);
        setYRot(yRot + (float) dx * 0.15F);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public float getEyeHeight() {
        return isCrouching() ? 1.27F : 1.62F;
    }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick + getEyeHeight(),
                zo + (getZ() - zo) * partialTick);
    }

    /**
     * Always false here, and so are the checks below; Minecraft's entity reads these from the
     * world and its own state.
     */
    public boolean isInWater() {
        return false;
    }

    public boolean isUnderWater() {
        return false;
    }

    public boolean isInLava() {
        return false;
    }

    public boolean isOnFire() {
        return false;
    }

    public boolean isInWaterOrRain() {
        return false;
    }

    public boolean isPassenger() {
        return false;
    }

    public boolean isInvisible() {
        return false;
    }

    public boolean isSprinting() {
        return false;
    }

    public boolean isCrouching() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    /** One game tick: remembers the last position and rotation, moves and falls onto the ground. */
    public void tick() {
        tickCount++;
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
        Vec3 motion = deltaMovement;
        double y = getY() + motion.y;
        if (y <= Level.GROUND_Y) {
            y = Level.GROUND_Y;
            onGround = true;
            motion = new Vec3(motion.x, 0, motion.z);
        } else {
            onGround = false;
            motion = new Vec3(motion.x, (motion.y - 0.08) * 0.98, motion.z);
        }
        setPos(getX() + motion.x, y, getZ() + motion.z);
        deltaMovement = new Vec3(motion.x * 0.6, motion.y, motion.z * 0.6);
    }
}
