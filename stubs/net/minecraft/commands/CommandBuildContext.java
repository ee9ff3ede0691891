/* Stand-in for Minecraft's command build context (registry access handed to command callbacks). */
package net.minecraft.commands;

public interface CommandBuildContext {
}
