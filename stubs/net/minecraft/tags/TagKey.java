/* Stand-in for Minecraft's tag key: a named group of things of one kind. */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
