/*
 * Drives the mod's menu through Menu clicks and TestClient console commands, then checks each step
 * against the value Menu.saved returns for a config key or the text of the current Menu.frame().
 * JUnit runs open before every test and close after it, so each test starts on the WARDROBE tab
 * and is free to switch tabs or screens. When a click has a second argument, it picks among
 * several controls with the same label, counting from 0, so click("ANI..", 1) means the second
 * ANI.. button. The cape test deletes the files it writes and rescans in its finally block, so the
 * cape list holds them only for that test.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The WARDROBE tab: cosmetics of each slot, capes, pets, trails, auras, the adjust popup, reset and the dock;
 * and the screens it opens: a pet's settings (its gear), the Sakura Lop and the Void Gargoyle auras.
 */
class WardrobeTest {
    @BeforeEach
    void open() {
        Menu.open();
        Menu.click("WARDROBE");
    }

    @AfterEach
    void close() {
        Menu.close();
    }

    @Test
    void aCosmeticOfEachSlotIsEquippedAndUnequipped() {
        // Each pair holds a tab label, written with its dots as it is drawn, and the config key
        // that must leave OFF after EQUIP and return to OFF when ✓ EQUIPPED is pressed again.
        String[][] slots = {
                {"Wi..", "cosmetic.wing"}, {"Hats", "cosmetic.hat"}, {"Neck", "cosmetic.neck"},
                {"Hand", "cosmetic.hand"}, {"Wa..", "cosmetic.waist"}, {"Foot", "cosmetic.foot"}};
        for (String[] slot : slots) {
            Menu.click(slot[0]);
            Menu.click("EQUIP");
            // The key is also the failure message, so the report names the slot that failed.
            assertFalse("OFF".equals(Menu.saved(slot[1])), slot[1]);
            assertTrue(Menu.frame().contains("text \"✓ EQUIPPED\""), slot[1]);
            Menu.click("✓ EQUIPPED");
            assertEquals("OFF", Menu.saved(slot[1]));
        }
    }

    @Test
    void sanaraVersionsRikkaAndCustomCapes() throws Exception {
        // Two blank 64x32 ARGB PNGs in the capes folder give the custom cape list entries that ▶
        // and ◀ can step through.
        File[] files = {new File(CustomCapeManager.getCapesDir(), "wardrobe_test_1.png"),
                new File(CustomCapeManager.getCapesDir(), "wardrobe_test_2.png")};
        try {
            for (File file : files) {
                ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", file);
            }
            Menu.click("🔄");
            Menu.click("V1");
            assertTrue(Menu.frame().contains("blit modid:textures/gui/preview_sanara.png"));
            TestClient.run("point 150 200", "scroll -10");

            Menu.click("STA..");
            assertEquals("SANARA_STATIC", Menu.saved("cape"));
            Menu.click("✕ Unequip");
            assertEquals("OFF", Menu.saved("cape"));
            // Index 1 picks the second ANI.. label, and the saved value shows that it is the RIKKA
            // cape.
            Menu.click("ANI..", 1);
            assertEquals("RIKKA_ANIMATED", Menu.saved("cape"));

            int index = CustomCapeManager.getSelectedIndex();
            int count = CustomCapeManager.getLoadedCapes().size();
            Menu.click("▶");
            // The selection wraps around. With index 1 of 2 loaded capes, ▶ must give (1 + 1) % 2
            // = 0, and ◀ must then bring back 1.
            assertEquals((index + 1) % count, CustomCapeManager.getSelectedIndex());
            Menu.click("◀");
            assertEquals(index, CustomCapeManager.getSelectedIndex());
            Menu.click("EQUIP");
            // Equipping saves CUSTOM as the cape kind and stores the selected cape's fileName
            // under a separate key.
            assertEquals("CUSTOM", Menu.saved("cape"));
            assertEquals(CustomCapeManager.getSelectedCape().fileName, Menu.saved("cape.custom_name"));
        } finally {
            for (File file : files) {
                file.delete();
            }
            CustomCapeManager.forceRescan();
        }
    }

    @Test
    void aPetATrailAndTheTwoAuras() {
        Menu.click("Sh..");
        Menu.click("EQUIP");
        assertEquals("HAMSTER", Menu.saved("pet.type"));
        // Clicking the equipped pet's button again unequips it and saves OFF.
        Menu.click("✓ EQU..");
        assertEquals("OFF", Menu.saved("pet.type"));

        Menu.click("Tr..");
        Menu.click("Enable aura");
        assertEquals("SAKURA_LOP", Menu.saved("aura.active"));
        TestClient.run("point 150 200", "scroll -1"); // the gargoyle card is below the sakura card
        // Enabling the second aura replaces the first: aura.active names the gargoyle and the
        // sakura flag turns false, so the test expects one active aura at a time.
        Menu.click("Enable aura");
        assertEquals("VOID_GARGOYLE", Menu.saved("aura.active"));
        assertEquals("false", Menu.saved("aura.sakura_lop"));
        assertTrue(Menu.frame().contains("text \"Obs..\""), "the strip's AURA card names the gargoyle");
        // An aura that is off is saved as NONE, not the OFF that pets, capes, cosmetics and trails
        // use.
        Menu.click("Disable aura");
        assertEquals("NONE", Menu.saved("aura.active"));

        TestClient.run("point 150 200", "scroll -4");
        Menu.click("Shadow Smoke");
        assertEquals("SHADOW_SMOKE", Menu.saved("cosmetic.trail_effect"));
        // Clicking the active trail a second time turns it off.
        Menu.click("Shadow Smoke");
        assertEquals("OFF", Menu.saved("cosmetic.trail_effect"));
        TestClient.run("scroll -10"); // the last row scrolls into view below both aura cards
        Menu.click("Crimson Pet..");
        assertEquals("CRIMSON_PETALS", Menu.saved("cosmetic.trail_effect"));
    }

    @Test
    void theAdjustPopupMovesAndResetsTheCosmetic() {
        Menu.click("Hats");
        Menu.click("Custom..");
        assertTrue(Menu.frame().contains("text \"ADJUST: HAT\""));
        // The second + gives hat.z 0.25, and the third - gives hat.s 0.95.
        Menu.click("+", 1);
        assertEquals("0.25", Menu.saved("cosmetic.adj.hat.z"));
        Menu.click("-", 2);
        assertEquals("0.95", Menu.saved("cosmetic.adj.hat.s"));
        Menu.click("Reset");
        // Reset leaves no saved z value at all, so Menu.saved gives null rather than a number.
        assertEquals(null, Menu.saved("cosmetic.adj.hat.z"));
    }

    @Test
    void resettingTheWardrobeTakesOffCosmeticsButKeepsPetsAndTrails() {
        // The fields are set and saved directly, without the UI. The Ron.. check confirms the open
        // tab shows the hat before the reset.
        KiemConfig.cosmeticHat = "RONIN";
        KiemConfig.cosmeticWaist = "KATANA_SASH";
        KiemConfig.shoulderPetType = "DRAGON";
        KiemConfig.cosmeticTrailEffect = "SHADOW_SMOKE";
        KiemConfig.save();
        assertTrue(Menu.frame().contains("text \"Ron..\""));

        // The second Reset .. button asks first, and ✓ Reset confirms it.
        Menu.click("Reset ..", 1);
        Menu.click("✓ Reset");
        // Hat, waist and cape go OFF, while the pet type and trail effect keep their values.
        assertEquals("OFF", Menu.saved("cosmetic.hat"));
        assertEquals("OFF", Menu.saved("cosmetic.waist"));
        assertEquals("OFF", Menu.saved("cape"));
        assertEquals("DRAGON", Menu.saved("pet.type"));
        assertEquals("SHADOW_SMOKE", Menu.saved("cosmetic.trail_effect"));
        assertFalse(Menu.frame().contains("text \"Ron..\""));
    }

    @Test
    void theDockSlotsOpenTheirWardrobeViews() {
        // From the WELCOME tab, each dock letter opens its wardrobe view, which is recognised by a
        // preview texture or a drawn name.
        Menu.click("WELCOME");
        Menu.click("W");
        assertTrue(Menu.frame().contains("blit modid:textures/gui/preview_cosmetic_wing_seraphim.png"));
        Menu.click("H");
        assertTrue(Menu.frame().contains("text \"Ronin Hat\""));
        Menu.click("A");
        assertTrue(Menu.frame().contains("blit modid:textures/gui/preview_cosmetic_neck_scarf.png"));
        TestClient.run("click 390 336"); // P, below the mascot's feet
        assertTrue(Menu.frame().contains("blit modid:textures/gui/preview_pet_hamster.png"));
        Menu.click("C");
        assertTrue(Menu.frame().contains("text \"RIKKA\""));
    }

    /** Drags the slider drawn with the text label to its right end, then presses the reset (the nth ↺). */
    private static void sliderThenReset(String label, int reset, String key, String max, String byDefault) {
        // max is the value expected after a full drag right, and byDefault the value after the ↺
        // press. The key serves as the failure message.
        Menu.dragRight(label, 4);
        assertEquals(max, Menu.saved(key), key);
        Menu.click("↺", reset);
        assertEquals(byDefault, Menu.saved(key), key);
    }

    private static void backToTheMenu() {
        Menu.click("← Back");
        // Back must land on the main KiemScreen, not merely leave the sub-screen.
        assertTrue(Menu.frame().startsWith("screen KiemScreen"));
    }

    @Test
    void aPetsSettingsSaveAndBackReturns() {
        Menu.click("Sh..");
        Menu.click("⚙"); // the hamster's gear
        assertTrue(Menu.frame().contains("text \"Companion Customization — Classic Hamster\""));
        // Toggles are found by the label they show before the click: "Idle Sleep Mode: On" saves
        // false and "Mood Lock: Auto" saves HAPPY.
        Menu.click("Left Shoulder");
        assertEquals("LEFT", Menu.saved("pet.side"));
        Menu.dragRight("Pet Scale: 1.00x", 3);
        assertEquals("1.4", Menu.saved("pet.scale"));
        Menu.click("Idle Sleep Mode: On");
        assertEquals("false", Menu.saved("pet.sleep_enabled"));
        // Reset Defaults brings the scale back to 1.0 and sleep back to true.
        Menu.click("Reset Defaults");
        assertEquals("1.0", Menu.saved("pet.scale"));
        assertEquals("true", Menu.saved("pet.sleep_enabled"));
        backToTheMenu();

        Menu.click("⚙", 2); // the octopus's gear
        Menu.click("Mood Lock: Auto (HP/Dark/Fire)");
        assertEquals("HAPPY", Menu.saved("pet.octo_mood_mode"));
        backToTheMenu();
    }

    @Test
    void sakuraAuraSlidersAndResetsSave() {
        Menu.click("Tr..");
        Menu.click("Customize →");
        assertTrue(Menu.frame().startsWith("screen SakuraAuraScreen"));
        sliderThenReset("Scale", 0, "aura.sakura_lop.scale", "1.4", "0.8");
        sliderThenReset("Speed", 1, "aura.sakura_lop.speed", "2.0", "1.0");
        sliderThenReset("Bobbing", 2, "aura.sakura_lop.bob", "3.0", "1.0");
        // Normal saves 3, and the fourth ↺ (index 3) brings the petals back to 2.
        Menu.click("Floating Petals: Normal");
        assertEquals("3", Menu.saved("aura.sakura_lop.petals"));
        Menu.click("↺", 3);
        assertEquals("2", Menu.saved("aura.sakura_lop.petals"));

        Menu.click("🌸 Flower Carpet: Full Ring");
        assertEquals("0", Menu.saved("aura.sakura_lop.ground_bloom"));
        // A single press of Reset aura settings takes ground_bloom from 0 back to 3.
        Menu.click("Reset aura settings");
        assertEquals("3", Menu.saved("aura.sakura_lop.ground_bloom"));
        backToTheMenu();
    }

    @Test
    void voidGargoyleSlidersAndResetsSave() {
        Menu.click("Tr..");
        // This is the same scroll the aura test uses to reach the gargoyle card, and its Customize
        // → is the second one on the tab.
        TestClient.run("point 150 200", "scroll -1");
        Menu.click("Customize →", 1);
        assertTrue(Menu.frame().startsWith("screen VoidGargoyleScreen"));
        sliderThenReset("Scale", 0, "aura.void_gargoyle.scale", "1.5", "0.85");
        sliderThenReset("Speed", 1, "aura.void_gargoyle.speed", "2.0", "1.0");
        sliderThenReset("Bobbing", 2, "aura.void_gargoyle.bob", "3.0", "1.0");
        Menu.click("Jaw Snapping: Normal");
        assertEquals("2", Menu.saved("aura.void_gargoyle.jaw_rate"));
        // The jaw reset is the sixth ↺ (index 5) on the General view.
        Menu.click("↺", 5);
        assertEquals("1", Menu.saved("aura.void_gargoyle.jaw_rate"));

        // On the Gargoyle 2 view the keys end in .1, and ↺ indexes start again at 0.
        Menu.click("Gargoyle 2");
        sliderThenReset("Height", 0, "aura.void_gargoyle.height.1", "2.2", "1.05");
        sliderThenReset("Radius", 1, "aura.void_gargoyle.radius.1", "2.2", "1.25");
        Menu.click("General");
        // Lava Embers: Normal saves 3, and Reset aura settings returns it to 2.
        Menu.click("Lava Embers: Normal");
        assertEquals("3", Menu.saved("aura.void_gargoyle.embers"));
        Menu.click("Reset aura settings");
        assertEquals("2", Menu.saved("aura.void_gargoyle.embers"));
        backToTheMenu();
    }
}
