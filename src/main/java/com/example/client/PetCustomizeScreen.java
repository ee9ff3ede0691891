/*
 * Builds a settings screen for one pet: init lays out a centered panel split into a controls card
 * and a preview card, and adds toggle buttons and sliders whose set depends on the target pet.
 * Every control reads and writes static fields of KiemConfig directly and calls KiemConfig.save
 * after each change. Labels and highlight states are pulled from suppliers on every frame, so they
 * follow the current config. Rendering draws backdrop, panel, titles and a preview image with the
 * pet's ground or shoulder state and the shoulder side, then lets the superclass draw the widgets.
 * Closing hands the client back to the parent screen.
 */
package com.example.client;

import com.example.client.pet.GroundPetManager;
import com.example.client.pet.ShoulderPetManager;
import com.example.client.pet.ShoulderPetType;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleConsumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Per-pet settings: shoulder side, mode, sleep, scale and pet-specific options. The preview shows
 * the chosen pet; the shoulder side is a global setting.
 */
public final class PetCustomizeScreen extends Screen {
	/**
	 * Preview textures per pet type; previewFor maps each type to one of these.
	 */
	private static final Identifier PREVIEW_HAMSTER =
			Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_hamster.png");
	private static final Identifier PREVIEW_HAMSTER_HD =
			Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_hamster_hd.png");
	private static final Identifier PREVIEW_OCTOPUS =
			Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_octopus.png");
	private static final Identifier PREVIEW_DRAGON =
			Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_dragon.png");
	private static final Identifier PREVIEW_CURSE =
			Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_inventory_curse.png");
	private static final Identifier PREVIEW_GARGOYLE =
			Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_aura_gargoyle.png");

	private final Screen parent;
	private final ShoulderPetType targetPet;

	private int panelX;
	private int panelY;
	private int panelW;
	private int panelH;
	private int leftX;
	private int leftW;
	private int bodyY;
	private int bodyH;
	private int viewX;
	private int viewW;

	public PetCustomizeScreen(Screen parent, ShoulderPetType targetPet) {
		super(Component.literal(KiemLang.get("pets.custom.title")));
		this.parent = parent;
		// OFF is replaced by the currently selected pet, so the screen edits a concrete pet when
		// one is selected; rendering still handles OFF in case the selection is OFF too.
		this.targetPet = targetPet == ShoulderPetType.OFF ? ShoulderPetManager.getSelectedPet() : targetPet;
	}

	@Override
	protected void init() {
		// The panel is capped at 780x410 and otherwise fills the screen less 12 px per side
		// horizontally and 8 px vertically; an 854x480 screen gives 780x410 placed at (37, 35).
		panelW = Math.min(780, this.width - 24);
		panelH = Math.min(410, this.height - 16);
		panelX = (this.width - panelW) / 2;
		panelY = (this.height - panelH) / 2;

		int margin = 18;
		int innerW = panelW - margin * 2;
		leftX = panelX + margin;
		// The controls card takes 62% of the inner width after a 14 px gap, and the preview card
		// takes the rest: with panelW 780, innerW is 744, leftW is 730 * 0.62 truncated to 452,
		// and viewW is 278.
		leftW = (int) ((innerW - 14) * 0.62f);
		viewX = leftX + leftW + 14;
		viewW = panelX + panelW - margin - viewX;
		bodyY = panelY + 50;
		// The body starts 50 px below the panel top, leaving room for the two title lines, and
		// ends at panelY + panelH - 46, so it stays clear of the footer row at panelY + panelH -
		// 34.
		bodyH = panelH - 66 - 30;

		int ctrlX = leftX + 12;
		int ctrlW = leftW - 24;
		// Two half-width controls share a row with an 8 px gap, and cy advances by rowStep after
		// each row, so rows stack 31 px apart.
		int halfW = (ctrlW - 8) / 2;
		int cy = bodyY + 12;
		int rowStep = 31;

		// Shoulder side toggles; the inventory curse has no shoulder side.
		if (targetPet != ShoulderPetType.INVENTORY_CURSE) {
			// Both side buttons stay visible and highlight whichever side is current; pressing one
			// sets that side rather than toggling it.
			addRenderableWidget(new PetToggleButton(ctrlX, cy, halfW, 22,
					() -> KiemLang.get("pets.side.right"),
					() -> !ShoulderPetManager.isLeftShoulder(),
					() -> ShoulderPetManager.setLeftShoulder(false)));
			addRenderableWidget(new PetToggleButton(ctrlX + halfW + 8, cy, halfW, 22,
					() -> KiemLang.get("pets.side.left"),
					ShoulderPetManager::isLeftShoulder,
					() -> ShoulderPetManager.setLeftShoulder(true)));
			cy += rowStep;
		}

		if (targetPet == ShoulderPetType.OCTOPUS) {
			// Mood cycles AUTO, HAPPY, ANGRY and back to AUTO; any other stored value, including
			// null, also becomes AUTO. The button is highlighted whenever the mood is not AUTO.
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.octo_mood") + ": " + octoMoodLabel(KiemConfig.octoMoodMode),
					() -> !"AUTO".equalsIgnoreCase(KiemConfig.octoMoodMode),
					() -> {
						if ("AUTO".equalsIgnoreCase(KiemConfig.octoMoodMode)) {
							KiemConfig.octoMoodMode = "HAPPY";
						} else if ("HAPPY".equalsIgnoreCase(KiemConfig.octoMoodMode)) {
							KiemConfig.octoMoodMode = "ANGRY";
						} else {
							KiemConfig.octoMoodMode = "AUTO";
						}
						KiemConfig.save();
					}));
			cy += rowStep;
			// The scale slider maps its 0..1 position onto 0.7..1.4, so a stored scale of 1.05
			// opens at 0.5; out-of-range scales are clamped by PetSlider.
			addRenderableWidget(new PetSlider(ctrlX, cy, ctrlW, 22,
					(KiemConfig.petScale - 0.7f) / 0.7f,
					v -> {
						KiemConfig.petScale = 0.7f + (float) v * 0.7f;
						KiemConfig.save();
					},
					() -> String.format(Locale.ROOT, "%s: %.2fx", KiemLang.get("pets.custom.scale"), KiemConfig.petScale)));
			cy += rowStep;
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.octo_reactive") + ": " + onOff(KiemConfig.octoReactiveAnim),
					() -> KiemConfig.octoReactiveAnim,
					() -> {
						KiemConfig.octoReactiveAnim = !KiemConfig.octoReactiveAnim;
						KiemConfig.save();
					}));
		} else if (targetPet == ShoulderPetType.INVENTORY_CURSE) {
			// The sword toggle shows one of two whole labels instead of an on/off suffix, and its
			// highlight follows the same flag.
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemConfig.inventoryCurseWithSword
							? KiemLang.get("pets.worm.sword_on")
							: KiemLang.get("pets.worm.sword_off"),
					() -> KiemConfig.inventoryCurseWithSword,
					() -> {
						KiemConfig.inventoryCurseWithSword = !KiemConfig.inventoryCurseWithSword;
						KiemConfig.save();
					}));
			cy += rowStep;
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.sleep") + ": " + onOff(KiemConfig.petSleepEnabled),
					() -> KiemConfig.petSleepEnabled,
					() -> {
						KiemConfig.petSleepEnabled = !KiemConfig.petSleepEnabled;
						KiemConfig.save();
					}));
		} else if (targetPet == ShoulderPetType.HAMSTER_HD) {
			// Mode cycles AUTO to GROUND to SHOULDER and back to AUTO, setting petGroundRoam with
			// it, and unrecognized modes go to AUTO. Every step except AUTO to GROUND also calls
			// GroundPetManager.reset. The button is highlighted unless the mode is SHOULDER.
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.mode") + ": " + modeLabel(KiemConfig.petMode),
					() -> !"SHOULDER".equalsIgnoreCase(KiemConfig.petMode),
					() -> {
						if ("AUTO".equalsIgnoreCase(KiemConfig.petMode)) {
							KiemConfig.petMode = "GROUND";
							KiemConfig.petGroundRoam = true;
						} else if ("GROUND".equalsIgnoreCase(KiemConfig.petMode)) {
							KiemConfig.petMode = "SHOULDER";
							KiemConfig.petGroundRoam = false;
							GroundPetManager.reset();
						} else {
							KiemConfig.petMode = "AUTO";
							KiemConfig.petGroundRoam = true;
							GroundPetManager.reset();
						}
						KiemConfig.save();
					}));
			cy += rowStep;
			// Boredom time spans 5..30 whole seconds: position 0.4 gives 5 + round(10.0) = 15 s,
			// and a stored 15 opens the slider at 0.4.
			addRenderableWidget(new PetSlider(ctrlX, cy, ctrlW, 22,
					(KiemConfig.petBoredSeconds - 5) / 25.0,
					v -> {
						KiemConfig.petBoredSeconds = 5 + (int) Math.round(v * 25.0);
						KiemConfig.save();
					},
					() -> KiemLang.get("pets.custom.bored_time") + ": " + KiemConfig.petBoredSeconds + "s"));
			cy += rowStep;
			addRenderableWidget(new PetSlider(ctrlX, cy, ctrlW, 22,
					(KiemConfig.petScale - 0.7f) / 0.7f,
					v -> {
						KiemConfig.petScale = 0.7f + (float) v * 0.7f;
						KiemConfig.save();
					},
					() -> String.format(Locale.ROOT, "%s: %.2fx", KiemLang.get("pets.custom.scale"), KiemConfig.petScale)));
			cy += rowStep;
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.eat_seed") + ": " + onOff(KiemConfig.petEatSeed),
					() -> KiemConfig.petEatSeed,
					() -> {
						KiemConfig.petEatSeed = !KiemConfig.petEatSeed;
						KiemConfig.save();
					}));
			cy += rowStep;
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.dry_shake") + ": " + onOff(KiemConfig.petDryShake),
					() -> KiemConfig.petDryShake,
					() -> {
						KiemConfig.petDryShake = !KiemConfig.petDryShake;
						KiemConfig.save();
					}));
			cy += rowStep;
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.sleep") + ": " + onOff(KiemConfig.petSleepEnabled),
					() -> KiemConfig.petSleepEnabled,
					() -> {
						KiemConfig.petSleepEnabled = !KiemConfig.petSleepEnabled;
						KiemConfig.save();
					}));
		} else {
			// Every other pet gets scale and sleep, and the dragon alone also gets a dry-shake
			// toggle between them.
			addRenderableWidget(new PetSlider(ctrlX, cy, ctrlW, 22,
					(KiemConfig.petScale - 0.7f) / 0.7f,
					v -> {
						KiemConfig.petScale = 0.7f + (float) v * 0.7f;
						KiemConfig.save();
					},
					() -> String.format(Locale.ROOT, "%s: %.2fx", KiemLang.get("pets.custom.scale"), KiemConfig.petScale)));
			cy += rowStep;
			if (targetPet == ShoulderPetType.DRAGON) {
				addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
						() -> KiemLang.get("pets.custom.dry_shake") + ": " + onOff(KiemConfig.petDryShake),
						() -> KiemConfig.petDryShake,
						() -> {
							KiemConfig.petDryShake = !KiemConfig.petDryShake;
							KiemConfig.save();
						}));
				cy += rowStep;
			}
			addRenderableWidget(new PetToggleButton(ctrlX, cy, ctrlW, 22,
					() -> KiemLang.get("pets.custom.sleep") + ": " + onOff(KiemConfig.petSleepEnabled),
					() -> KiemConfig.petSleepEnabled,
					() -> {
						KiemConfig.petSleepEnabled = !KiemConfig.petSleepEnabled;
						KiemConfig.save();
					}));
		}

		// Footer buttons are at most 164 px wide and sit at the left and right edges of the inner
		// area.
		int footerY = panelY + panelH - 34;
		int footerW = Math.min(164, (innerW - 10) / 2);
		addRenderableWidget(new PetActionButton(leftX, footerY, footerW, 24,
				KiemLang.get("ui.back"), this::onClose));
		addRenderableWidget(new PetActionButton(panelX + panelW - margin - footerW, footerY, footerW, 24,
				KiemLang.get("pets.custom.defaults"), () -> {
			// rebuildWidgets re-runs init, so sliders, whose positions are fixed at construction,
			// take up the reset values.
			KiemConfig.resetPetSettings();
			KiemConfig.save();
			this.rebuildWidgets();
		}));
	}

	private static String onOff(boolean v) {
		return v ? KiemLang.get("pets.custom.on") : KiemLang.get("pets.custom.off");
	}

	/**
	 * Anything other than SHOULDER or GROUND, including null, is labelled auto, which matches the
	 * cycle's fallback.
	 */
	private static String modeLabel(String mode) {
		if ("SHOULDER".equalsIgnoreCase(mode)) {
			return KiemLang.get("pets.custom.mode.shoulder");
		}
		if ("GROUND".equalsIgnoreCase(mode)) {
			return KiemLang.get("pets.custom.mode.ground");
		}
		return KiemLang.get("pets.custom.mode.auto");
	}

	private static String octoMoodLabel(String mode) {
		if ("HAPPY".equalsIgnoreCase(mode)) {
			return KiemLang.get("pets.custom.octo_mood.happy");
		}
		if ("ANGRY".equalsIgnoreCase(mode)) {
			return KiemLang.get("pets.custom.octo_mood.angry");
		}
		return KiemLang.get("pets.custom.octo_mood.auto");
	}

	private static Identifier previewFor(ShoulderPetType type) {
		// The default arm sends any type not listed, such as OFF, to the HD hamster image.
		return switch (type) {
			case HAMSTER -> PREVIEW_HAMSTER;
			case HAMSTER_HD -> PREVIEW_HAMSTER_HD;
			case OCTOPUS -> PREVIEW_OCTOPUS;
			case DRAGON -> PREVIEW_DRAGON;
			case INVENTORY_CURSE -> PREVIEW_CURSE;
			case VOID_GARGOYLE -> PREVIEW_GARGOYLE;
			default -> PREVIEW_HAMSTER_HD;
		};
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		BoutiqueDraw.Theme t = BoutiqueDraw.theme();
		BoutiqueDraw.drawBackdrop(graphics, this.width, this.height, System.currentTimeMillis());
		BoutiqueDraw.drawGlassPanel(graphics, panelX, panelY, panelW, panelH);

		String petTitle = targetPet == ShoulderPetType.OFF
				? KiemLang.get("pets.none")
				: KiemLang.get(targetPet.titleKey);
		BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("pets.custom.title") + " — " + petTitle,
				leftX, panelY + 16, t.textPrimary);
		BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("pets.custom.roam_note"),
				leftX, panelY + 30, t.textMuted);

		BoutiqueDraw.drawGlassCard(graphics, leftX, bodyY, leftW, bodyH, false, false);
		BoutiqueDraw.drawGlassCard(graphics, viewX, bodyY, viewW, bodyH, false, false);

		// The preview is square, sized to fit both the card width less 36 px and the body height
		// less 80 px, which leaves room for the two status lines below it; with viewW 278 and
		// bodyH 314 it is 234 px.
		int imgSize = Math.min(viewW - 36, bodyH - 80);
		int imgX = viewX + (viewW - imgSize) / 2;
		int imgY = bodyY + 22;
		BoutiqueDraw.drawGlassCard(graphics, imgX - 6, imgY - 6, imgSize + 12, imgSize + 12, false, false);
		// The trailing 0..1 ranges take the whole texture and scale it into the square.
		graphics.blit(previewFor(targetPet), imgX, imgY, imgX + imgSize, imgY + imgSize, 0f, 1f, 0f, 1f);

		// The status comes from GroundPetManager for this pet rather than from KiemConfig.petMode,
		// and the accent colour marks the ground state.
		boolean roaming = GroundPetManager.isUsingWorldRenderer(targetPet);
		String statusText = roaming ? KiemLang.get("pets.custom.state_ground") : KiemLang.get("pets.custom.state_shoulder");
		BoutiqueDraw.drawCenteredText(graphics, this.font, statusText, viewX + viewW / 2, imgY + imgSize + 18,
				roaming ? t.textAccent : t.textPrimary);

		String sideText = ShoulderPetManager.isLeftShoulder()
				? KiemLang.get("pets.side.left")
				: KiemLang.get("pets.side.right");
		BoutiqueDraw.drawCenteredText(graphics, this.font, sideText, viewX + viewW / 2, imgY + imgSize + 34, t.textMuted);

		// Widgets are drawn after the panel and cards so they appear on top.
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		// Nothing is done when no client is attached.
		if (this.minecraft != null) {
			KiemCompat.setScreen(this.minecraft, this.parent);
		}
	}

	private static final class PetToggleButton extends Button {
		private final Supplier<String> labelFn;
		private final BooleanSupplier activeFn;

		PetToggleButton(int x, int y, int w, int h, Supplier<String> labelFn,
				BooleanSupplier activeFn, Runnable onPress) {
			// The label supplier is read once here for the Component message used by narration,
			// while extractContents re-reads it every frame for the visible text.
			super(x, y, w, h, Component.literal(labelFn.get()), b -> onPress.run(), DEFAULT_NARRATION);
			this.labelFn = labelFn;
			this.activeFn = activeFn;
		}

		@Override
		protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float pt) {
			BoutiqueDraw.Theme t = BoutiqueDraw.theme();
			// activeFn decides both the pill's highlighted state and the text colour.
			boolean act = activeFn.getAsBoolean();
			BoutiqueDraw.drawPill(g, getX(), getY(), width, height, act, isHoveredOrFocused());
			Font mcFont = Minecraft.getInstance().font;
			// Text is fitted to the width less 4 px padding on each side.
			String label = BoutiqueDraw.fitText(mcFont, labelFn.get(), width - 8);
			BoutiqueDraw.drawCenteredText(g, mcFont, label,
					getX() + width / 2, getY() + (height - 8) / 2,
					act ? t.textOnActivePill : t.textPrimary);
		}
	}

	private static final class PetActionButton extends Button {
		private final String text;

		PetActionButton(int x, int y, int w, int h, String text, Runnable onPress) {
			super(x, y, w, h, Component.literal(text), b -> onPress.run(), DEFAULT_NARRATION);
			this.text = text;
		}

		@Override
		protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float pt) {
			BoutiqueDraw.Theme t = BoutiqueDraw.theme();
			BoutiqueDraw.drawPill(g, getX(), getY(), width, height, false, isHoveredOrFocused());
			Font mcFont = Minecraft.getInstance().font;
			String label = BoutiqueDraw.fitText(mcFont, text, width - 8);
			BoutiqueDraw.drawCenteredText(g, mcFont, label,
					getX() + width / 2, getY() + (height - 8) / 2, t.textPrimary);
		}
	}

	private static final class PetSlider extends AbstractSliderButton {
		private final DoubleConsumer onUpdate;
		private final Supplier<String> labelFn;

		PetSlider(int x, int y, int w, int h, double initial,
				DoubleConsumer onUpdate, Supplier<String> labelFn) {
			// The initial position is clamped to 0..1 because it comes from stored config that may
			// lie outside the slider's range.
			super(x, y, w, h, Component.literal(labelFn.get()), Math.max(0, Math.min(1, initial)));
			this.onUpdate = onUpdate;
			this.labelFn = labelFn;
		}

		@Override
		protected void updateMessage() {
			// The message is rebuilt from the supplier, which reads the config that applyValue
			// writes, so the label shows the value just stored.
			this.setMessage(Component.literal(labelFn.get()));
		}

		@Override
		protected void applyValue() {
			// Passes the raw 0..1 position; each caller's consumer maps it to its own range and
			// saves.
			onUpdate.accept(this.value);
		}
	}
}
