/*
 * Resolves, once at class load, the public fields and methods through which the client's current
 * screen, chat component, GUI tick counter and overlay message can be reached. Each accessor then
 * goes through whichever of these was found. The static block fills the handles, and each public
 * method tries its handles in a fixed order, moving to the next when a handle is null or its call
 * throws. Failures are swallowed, so callers get null, 0 or no effect instead of an exception.
 */
package com.example.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Compatibility helpers for client GUI accessors that differ between Minecraft versions.
 * Each accessor is looked up by reflection; whichever variant exists at runtime is used.
 */
public class KiemCompatBase {
	/**
	 * Each handle stays null when its member is absent, and the accessors treat null as "skip this
	 * route".
	 */
	private static Field MC_SCREEN_FIELD;
	private static Method MC_SET_SCREEN;
	private static Method GUI_SET_SCREEN;
	private static Method GUI_GET_SCREEN;
	private static Field GUI_HUD_FIELD;
	private static Method GUI_GET_CHAT;
	private static Method HUD_GET_CHAT;
	private static Method GUI_GET_TICKS;
	private static Method HUD_GET_TICKS;
	private static Method GUI_SET_OVERLAY;
	private static Method HUD_SET_OVERLAY;

	static {
		// Every lookup has its own try, so a missing member leaves only its own handle null;
		// getField and getMethod find public members only.
		try {
			MC_SCREEN_FIELD = Minecraft.class.getField("screen");
		} catch (Throwable ignored) {
		}
		try {
			MC_SET_SCREEN = Minecraft.class.getMethod("setScreen", Screen.class);
		} catch (Throwable ignored) {
		}
		try {
			// If the Gui class itself cannot be loaded, every GUI_ handle stays null, including
			// the hud field that the Hud methods depend on.
			Class<?> gui = Class.forName("net.minecraft.client.gui.Gui");
			try {
				GUI_GET_SCREEN = gui.getMethod("screen");
			} catch (Throwable ignored) {
			}
			try {
				GUI_SET_SCREEN = gui.getMethod("setScreen", Screen.class);
			} catch (Throwable ignored) {
			}
			try {
				GUI_HUD_FIELD = gui.getField("hud");
			} catch (Throwable ignored) {
			}
			try {
				GUI_GET_CHAT = gui.getMethod("getChat");
			} catch (Throwable ignored) {
			}
			try {
				GUI_GET_TICKS = gui.getMethod("getGuiTicks");
			} catch (Throwable ignored) {
			}
			try {
				GUI_SET_OVERLAY = gui.getMethod("setOverlayMessage", Component.class, boolean.class);
			} catch (Throwable ignored) {
			}
		} catch (Throwable ignored) {
		}
		try {
			// Hud methods can only be called on the object read through GUI_HUD_FIELD, so they
			// matter only when that field was also found.
			Class<?> hud = Class.forName("net.minecraft.client.gui.Hud");
			try {
				HUD_GET_CHAT = hud.getMethod("getChat");
			} catch (Throwable ignored) {
			}
			try {
				HUD_GET_TICKS = hud.getMethod("getGuiTicks");
			} catch (Throwable ignored) {
			}
			try {
				HUD_SET_OVERLAY = hud.getMethod("setOverlayMessage", Component.class, boolean.class);
			} catch (Throwable ignored) {
			}
		} catch (Throwable ignored) {
		}
	}

	public static Screen getScreen(Minecraft client) {
		if (client == null) {
			return null;
		}
		// The public screen field is preferred; the gui screen() method is used only when the
		// field is missing or reading it throws.
		if (MC_SCREEN_FIELD != null) {
			try {
				return (Screen) MC_SCREEN_FIELD.get(client);
			} catch (Throwable ignored) {
			}
		}
		if (client.gui != null && GUI_GET_SCREEN != null) {
			try {
				return (Screen) GUI_GET_SCREEN.invoke(client.gui);
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	public static void setScreen(Minecraft client, Screen screen) {
		if (client == null) {
			return;
		}
		// The return after a successful invoke keeps both variants from running; if the first
		// invoke throws, the gui variant is tried instead.
		if (MC_SET_SCREEN != null) {
			try {
				MC_SET_SCREEN.invoke(client, screen);
				return;
			} catch (Throwable ignored) {
			}
		}
		if (client.gui != null && GUI_SET_SCREEN != null) {
			try {
				GUI_SET_SCREEN.invoke(client.gui, screen);
			} catch (Throwable ignored) {
			}
		}
	}

	public static ChatComponent getChat(Minecraft client) {
		if (client == null || client.gui == null) {
			return null;
		}
		// The direct gui getChat comes first; otherwise the hud object is read from the gui and
		// asked instead, and a null hud yields null.
		if (GUI_GET_CHAT != null) {
			try {
				return (ChatComponent) GUI_GET_CHAT.invoke(client.gui);
			} catch (Throwable ignored) {
			}
		}
		if (GUI_HUD_FIELD != null) {
			try {
				Object hud = GUI_HUD_FIELD.get(client.gui);
				if (hud != null && HUD_GET_CHAT != null) {
					return (ChatComponent) HUD_GET_CHAT.invoke(hud);
				}
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	public static int getGuiTicks(Minecraft client) {
		if (client == null || client.gui == null) {
			return 0;
		}
		if (GUI_GET_TICKS != null) {
			try {
				// The reflective result is unboxed inside the try, so any failure falls through to
				// the hud route and finally to 0.
				return (Integer) GUI_GET_TICKS.invoke(client.gui);
			} catch (Throwable ignored) {
			}
		}
		if (GUI_HUD_FIELD != null) {
			try {
				Object hud = GUI_HUD_FIELD.get(client.gui);
				if (hud != null && HUD_GET_TICKS != null) {
					return (Integer) HUD_GET_TICKS.invoke(hud);
				}
			} catch (Throwable ignored) {
			}
		}
		return 0;
	}

	public static void setOverlayMessage(Minecraft client, Component message, boolean animated) {
		if (client == null || client.gui == null) {
			return;
		}
		if (GUI_SET_OVERLAY != null) {
			try {
				GUI_SET_OVERLAY.invoke(client.gui, message, animated);
				return;
			} catch (Throwable ignored) {
			}
		}
		if (GUI_HUD_FIELD != null) {
			try {
				Object hud = GUI_HUD_FIELD.get(client.gui);
				if (hud != null && HUD_SET_OVERLAY != null) {
					HUD_SET_OVERLAY.invoke(hud, message, animated);
				}
			} catch (Throwable ignored) {
			}
		}
	}
}
