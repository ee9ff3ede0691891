/* Stand-in for Minecraft's player model type: wide (4 px) or slim (3 px) arms. */
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    WIDE,
    SLIM
}
