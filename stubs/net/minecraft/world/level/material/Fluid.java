/* Stand-in for Minecraft's fluid kind (the element type of fluid tags). */
package net.minecraft.world.level.material;

public abstract class Fluid {
}
