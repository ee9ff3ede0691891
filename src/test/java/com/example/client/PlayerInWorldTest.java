/*
 * Drives the running client through TestClient console lines and checks the text frame it prints:
 * a "model <Name> <texture> at x y z size x y z" line for each drawn model, a "hand right ..."
 * line for the first-person item, and particles and geometry entries. Tests change KiemConfig
 * fields only through set(), which records the value each field had before the test. After every
 * test, putBack() restores those values, the hat adjustment and the cape. It then saves the
 * config, returns the camera to first person and empties the hands, so each test starts from the
 * same state.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.neck.RubyChokerModel;
import com.example.client.pet.GroundPetManager;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The player in the world: what a frame draws on, around and in the hands of the players. */
class PlayerInWorldTest {
    /**
     * Holds each reflected field's value from before the test, taken the first time the test sets
     * it; putIfAbsent means a second set() of the same field in one test does not overwrite the
     * value to restore.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    /**
     * The cape chosen when the test instance is built (JUnit builds one per test method by
     * default); putBack() restores it because several tests change the cape directly rather than
     * through set().
     */
    private final CapeManager.CapeType cape = CapeManager.getCurrentCape();

    /** Sets a KiemConfig field for this test only. */
    private void set(String name, Object value) {
        try {
            // getField finds only public fields, and get(null) and set(null, ...) act on the
            // static field of the class itself; an unknown name ends the test as an
            // AssertionError.
            Field field = KiemConfig.class.getField(name);
            saved.putIfAbsent(field, field.get(null));
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @AfterEach
    void putBack() throws IllegalAccessException {
        Minecraft mc = TestClient.mc();
        mc.setScreen(null);
        // Fields are restored before KiemConfig.save() below, so the settings file gets the
        // original values and not the test's.
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        KiemConfig.resetCosmeticAdjustment("HAT");
        CapeManager.setCurrentCapeDirect(cape);
        KiemConfig.save();
        // The tests that draw the player press key 294 and leave first person, while the hand
        // tests read the first-person hand, so every test starts back in first person.
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        TestClient.run("item mainhand air", "item chest air");
        for (int i = 0; i < 15; i++) { // lands any jump, raises the empty hand
            mc.tick();
        }
    }

    /** The frame's lines that start with prefix. */
    private static List<String> lines(String frame, String prefix) {
        return frame.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    private static String single(String frame, String prefix) {
        List<String> found = lines(frame, prefix);
        // Exactly one matching line is required; otherwise the failure message carries the whole
        // frame.
        assertEquals(1, found.size(), prefix + " in\n" + frame);
        return found.get(0);
    }

    /** The numbers after `word` in a line: `at` and `size` of a model, `pos` of a hand. */
    private static double[] after(String line, String word) {
        // Skips the space, the word and the space after it. For "model M tex at 0.1 1.5 -2.0 size
        // ..." and word "at", indexOf points at the space before "at", and adding 4 lands on
        // "0.1"; the next three space-separated values are returned.
        String[] w = line.substring(line.indexOf(" " + word + " ") + word.length() + 2).split(" ");
        return new double[] {Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2])};
    }

    /** How far above the local player's middle the hat sits. */
    private static double hatHeight(String frame) {
        // Subtracts the y of the first PlayerModel line from the y of the single hat line, so the
        // first PlayerModel line is taken to be the local player and any other player's model is
        // ignored.
        return after(single(frame, "model OniHornsModel"), "at")[1] - after(lines(frame, "model PlayerModel").get(0), "at")[1];
    }

    @Test
    void wornCosmeticsAreDrawnOnTheLocalPlayerOnlyMovedByTheirSlotSettings() {
        set("cosmeticWing", "VALKYRIE");
        set("cosmeticHat", "ONI_HORNS");
        set("cosmeticNeck", "GOLD_CHAIN");
        set("cosmeticHand", "FIGHTER_WRAPS");
        set("cosmeticWaist", "KATANA_SASH");
        set("cosmeticFoot", "SHINOBI_WRAPS");
        // Key 294 is pressed before the frame, after which the frame holds the whole player model
        // with its worn items.
        String frame = TestClient.run("key 294", "frame");
        // The hand and foot items count two lines each, one per side, and the rest count one; the
        // VALKYRIE wing is expected as the seraphim model and texture.
        Map<String, Integer> drawn = Map.of("SeraphimWingsModel modid:textures/cosmetic/wing_seraphim.png", 1,
                "OniHornsModel modid:textures/cosmetic/hat_oni_horns.png", 1, "GoldChainModel modid:textures/cosmetic/neck_chain.png", 1,
                "FighterWrapsModel modid:textures/cosmetic/hand_wraps.png", 2, "KatanaSashModel modid:textures/cosmetic/waist_katana.png", 1,
                "ShinobiLegWrapsModel modid:textures/cosmetic/foot_shinobi.png", 2);
        // The space after the texture makes the texture path match in full rather than as a prefix
        // of a longer path.
        drawn.forEach((model, count) -> assertEquals(count, lines(frame, "model " + model + " ").size(), model));
        assertFalse(frame.contains("MISSING"));

        double height = hatHeight(frame);
        // A first offset argument of 4 must raise the hat by 0.25 above the player's middle, a
        // sixteenth per unit, within 0.02, with the scale left at 1.
        KiemConfig.setCosmeticAdjustment("HAT", 4, 0, 1);
        assertEquals(height + 0.25, hatHeight(TestClient.run("frame")), 0.02);
        // With the offset back at 0 and the scale at 1.5, the hat's x size must be 1.5 times its
        // size in the first frame, which was taken before any adjustment.
        KiemConfig.setCosmeticAdjustment("HAT", 0, 0, 1.5f);
        assertEquals(1.5 * after(single(frame, "model OniHornsModel"), "size")[0],
                after(single(TestClient.run("frame"), "model OniHornsModel"), "size")[0], 0.02);

        TestClient.mc().options.setCameraType(CameraType.FIRST_PERSON);
        // In first person only one of the two FighterWraps lines is drawn, and turning off
        // cosmeticHandFirstPerson removes it as well.
        assertEquals(1, lines(TestClient.run("frame"), "model FighterWrapsModel").size());
        set("cosmeticHandFirstPerson", false);
        assertEquals(0, lines(TestClient.run("frame"), "model FighterWrapsModel").size());
    }

    @Test
    void theRubyChokerRibbonsDoNotJumpWhenAnOldPlayerChangesPace() {
        // The choker is built straight from its baked layer, with no player and no frame, so
        // setupAnim alone decides the ribbon's rotation.
        RubyChokerModel choker = new RubyChokerModel(RubyChokerModel.createLayer().bakeRoot());
        ModelPart ribbon = choker.root().getChild("ribbonL");
        CosmeticRenderState state = new CosmeticRenderState();
        state.ageInTicks = 72000; // an hour in the world
        state.walkSpeed = 0.5f;
        choker.setupAnim(state);
        float before = ribbon.xRot;
        // the next frame, a twentieth of a tick on: the walk has eased a little faster
        state.ageInTicks += 0.05f;
        // walkPos advances by the walk speed times the time step, 0.5 × 0.05 = 0.025, as it would
        // over that frame.
        state.walkPos += 0.025f;
        state.walkSpeed = 0.51f;
        choker.setupAnim(state);
        // Between two frames a twentieth of a tick apart, the ribbon may turn by at most 0.01,
        // even at this large age and with the pace slightly changed.
        assertEquals(before, ribbon.xRot, 0.01f);
    }

    @Test
    void theChosenCapeIsOnTheLocalPlayersSkinUnlessAWaistItemDisablesIt() throws Exception {
        TestClient.run("key 294");
        CapeManager.setCurrentCapeDirect(CapeManager.CapeType.RIKKA_STATIC);
        // single() fails if the cape is missing or drawn twice, and the trailing space makes the
        // static texture match completely.
        single(TestClient.run("frame"), "model PlayerCapeModel modid:textures/cape/rikka/static/cape_static.png ");
        CapeManager.setCurrentCapeDirect(CapeManager.CapeType.SANARA_ANIMATED);
        // The animated cape draws one numbered frame texture, so only the shape of the name is
        // checked.
        assertTrue(single(TestClient.run("frame"), "model PlayerCapeModel").matches("model PlayerCapeModel modid:textures/cape/anim/frame_\\d+\\.png .*"));

        File file = new File(CustomCapeManager.getCapesDir(), "world_cape.png");
        // A blank 64 by 32 ARGB image is enough for the custom cape scan to pick the file up.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", file);
        set("customCapeFileName", "world_cape.png");
        try {
            // The rescan makes the new file known before CUSTOM is chosen, and its texture is then
            // expected under the file's base name with _0 appended.
            CustomCapeManager.forceRescan();
            CapeManager.setCurrentCapeDirect(CapeManager.CapeType.CUSTOM);
            single(TestClient.run("frame"), "model PlayerCapeModel modid:textures/custom_cape/world_cape_0.png ");
        } finally {
            // Deleting and rescanning in finally keeps the file out of later tests even when an
            // assertion above fails.
            file.delete();
            CustomCapeManager.forceRescan();
        }

        CapeManager.setCurrentCapeDirect(CapeManager.CapeType.RIKKA_STATIC);
        set("cosmeticWaist", "KATANA_SASH");
        set("cosmeticWaistHideCape", true);
        // While the waist item's hide-cape flag is on, no cape line is drawn, and turning the flag
        // off brings exactly one back.
        assertTrue(lines(TestClient.run("frame"), "model PlayerCapeModel").isEmpty());
        set("cosmeticWaistHideCape", false);
        single(TestClient.run("frame"), "model PlayerCapeModel");

        // An elytra in the chest slot takes the cape's place: the elytra is drawn with the vanilla
        // texture and the cape line is gone.
        String gliding = TestClient.run("item chest elytra", "frame");
        single(gliding, "model ElytraModel minecraft:textures/entity/equipment/wings/elytra.png ");
        assertTrue(lines(gliding, "model PlayerCapeModel").isEmpty());
    }

    @Test
    void eachShoulderPetSitsOnTheChosenShoulder() {
        set("petGroundRoam", false);
        // OCTOPUS is matched only up to "octopus_", because its texture name goes on past that.
        Map<String, String> pets = Map.of("HAMSTER", "HamsterPetModel modid:textures/pet/hamster.png",
                "HAMSTER_HD", "HamsterHdPetModel modid:textures/pet/hamster_hd.png", "OCTOPUS", "OctopusPetModel modid:textures/pet/octopus_",
                "DRAGON", "DragonPetModel modid:textures/pet/dragon.png", "INVENTORY_CURSE", "InventoryCursePetModel modid:textures/pet/inventory_curse.png",
                "VOID_GARGOYLE", "VoidGargoylePetModel modid:textures/aura/void_gargoyle.png");
        TestClient.run("key 294");
        // Each pet is drawn once for each side, and only the x of its position is compared.
        pets.forEach((type, model) -> {
            set("shoulderPetType", type);
            set("shoulderPetSide", "RIGHT");
            double right = after(single(TestClient.run("frame"), "model " + model), "at")[0];
            set("shoulderPetSide", "LEFT");
            double left = after(single(TestClient.run("frame"), "model " + model), "at")[0];
            if (!type.equals("INVENTORY_CURSE")) { // it wraps the whole player
                // seen from behind, the player's right is the view's +x
                assertTrue(right > 0.2 && left < -0.2, type + " " + right + " " + left);
            }
        });
    }

    @Test
    void theHdHamsterHopsDownAndRoamsWhenBored() {
        set("shoulderPetType", "HAMSTER_HD");
        set("petMode", "AUTO");
        set("petGroundRoam", true);
        set("petBoredSeconds", 5);
        TestClient.run("key 294");
        Minecraft mc = TestClient.mc();
        // Ticks until the manager reports ROAMING, for at most 200 ticks, which is 10 seconds at
        // 20 ticks a second and twice the 5 bored seconds.
        for (int i = 0; i < 200 && GroundPetManager.getState() != GroundPetManager.State.ROAMING; i++) {
            mc.tick();
        }
        assertEquals(GroundPetManager.State.ROAMING, GroundPetManager.getState());
        String pet = single(TestClient.run("frame"), "model HamsterHdPetModel modid:textures/pet/hamster_hd.png");
        assertTrue(after(pet, "at")[1] < -1.2, pet); // by the feet, 1.62 below the eyes
    }

    @Test
    void eachTrailAddsItsParticles() {
        TestClient.run("key 294");
        // Each trail maps to every particle type that must appear in the frame after a jump.
        Map<String, List<String>> trails = Map.of("JUMP_MAGIC_CIRCLE", List.of("witch", "enchant", "soul_fire_flame", "end_rod"),
                "SHADOW_SMOKE", List.of("smoke"), "SNOWFLAKE_AURA", List.of("snowflake"), "CRIMSON_PETALS", List.of("cherry_leaves"));
        trails.forEach((trail, particles) -> {
            set("cosmeticTrailEffect", trail);
            // The ticks first let the player land from the previous trail's jump before the next
            // one is made.
            TestClient.run("tick 14", "frame");
            String frame = TestClient.run("jump", "tick 6", "frame");
            // The space after the id keeps a short name such as smoke from matching a longer
            // particle id that starts with it.
            particles.forEach(p -> assertTrue(frame.contains("particles minecraft:" + p + " "), trail + " " + p));
        });
    }

    @Test
    void theAurasDrawTheirOrbitersLiveAndInTheirPreviews() {
        set("activeAura", "SAKURA_LOP");
        set("sakuraAuraEnabled", true);
        set("voidGargoyleAuraEnabled", false);
        // The live frame is taken three ticks after key 294; then the aura's own screen is opened
        // in first person, and both frames must show the same three orbiting models.
        String live = TestClient.run("key 294", "tick 3", "frame");
        TestClient.mc().options.setCameraType(CameraType.FIRST_PERSON);
        TestClient.mc().setScreen(new SakuraAuraScreen(null));
        for (String frame : List.of(live, TestClient.run("frame"))) {
            assertEquals(3, lines(frame, "model SakuraLopModel modid:textures/aura/sakura_lop.png ").size(), frame);
            assertTrue(frame.contains("geometry modid:textures/aura/sakura_petal.png "));
            assertFalse(lines(frame, "model SakuraBloomModel modid:textures/aura/sakura_bloom.png ").isEmpty());
        }

        // Closes the preview and swaps the active aura, turning the Sakura flag off so that only
        // the gargoyle's models can appear.
        TestClient.mc().setScreen(null);
        set("activeAura", "VOID_GARGOYLE");
        set("sakuraAuraEnabled", false);
        set("voidGargoyleAuraEnabled", true);
        live = TestClient.run("key 294", "tick 3", "frame");
        TestClient.mc().options.setCameraType(CameraType.FIRST_PERSON);
        TestClient.mc().setScreen(new VoidGargoyleScreen(null));
        for (String frame : List.of(live, TestClient.run("frame"))) {
            assertEquals(3, lines(frame, "model VoidGargoyleModel modid:textures/aura/void_gargoyle.png ").size(), frame);
            assertFalse(frame.contains("MISSING"));
        }
    }

    @Test
    void theWardrobePreviewShowsTheWornItems() {
        set("cosmeticHat", "RONIN");
        CapeManager.setCurrentCapeDirect(CapeManager.CapeType.RIKKA_STATIC);
        // Saving puts the hat and cape into the settings file, so Menu.open() remembers them and
        // the load in Menu.close() reads them back instead of older values.
        KiemConfig.save();
        Menu.open();
        try {
            // Clicking the WARDROBE label opens the wardrobe, whose preview must show the hat and
            // the cape once each.
            Menu.click("WARDROBE");
            String frame = Menu.frame();
            single(frame, "model RoninHatModel modid:textures/cosmetic/hat_ronin.png ");
            single(frame, "model PlayerCapeModel modid:textures/cape/rikka/static/cape_static.png ");
        } finally {
            // close() runs in finally, so the screen and the settings file are put back even when
            // an assertion fails.
            Menu.close();
        }
    }

    @Test
    void miniModelsScaleTheLocalAndTheOtherPlayer() {
        set("selfScaleEnabled", true);
        set("selfScaleX", 0.5f);
        set("selfScaleY", 0.25f);
        set("selfScaleZ", 0.5f);
        set("othersScaleEnabled", true);
        set("othersScaleX", 1.5f);
        set("othersScaleY", 1.5f);
        set("othersScaleZ", 1.5f);
        // The expected list fixes the order of the PlayerModel lines, with the local player first
        // and then the other player; only the text after "size " is compared.
        List<String> players = lines(TestClient.run("key 294", "frame"), "model PlayerModel");
        assertEquals(List.of("0.50 0.50 0.25", "1.50 3.00 0.75"), players.stream().map(l -> l.substring(l.indexOf("size ") + 5)).toList());
    }

    /** The frame's line for the first-person main hand. */
    private static String hand(String... lines) {
        return single(TestClient.run(lines), "hand right");
    }

    @Test
    void theViewmodelPlacesTurnsAndSizesTheFirstPersonItem() {
        set("viewmodelEnabled", true);
        set("itemPosX", 0.1f);
        set("itemPosY", 0.2f);
        set("itemPosZ", -0.3f);
        set("itemPitch", 30f);
        set("itemYaw", 0f);
        set("itemRoll", 0f);
        set("itemSize", 1f);
        TestClient.run("item mainhand diamond_sword");
        // After three ticks of settling, the whole hand line, with position, rotation and size to
        // two decimals, is compared as text.
        assertEquals("hand right diamond_sword pos 0.66 0.11 -1.18 rot 30.0 0.0 0.0 size 1.50", hand("tick 3", "frame"));
    }

    @Test
    void swingsLastAsLongAsSwingSpeedSaysAndAreNotRestartedWithDontSkipAnimation() {
        set("viewmodelEnabled", true);
        set("swingSpeed", 0.5f);
        set("dontSkipAnimation", false);
        // The resting hand line is the reference, so a swing counts as over once the hand line
        // equals it again.
        String rest = hand("frame");
        // At swingSpeed 0.5 a click's swing has ended within 5 ticks, while at 0 it still lasts
        // past 5.
        assertEquals(rest, hand("click 320 180", "tick 5", "frame"));
        set("swingSpeed", 0f);
        assertNotEquals(rest, hand("click 320 180", "tick 5", "frame"));

        // The leading 4 ticks let the earlier swing end. Two clicks then come 4 ticks apart.
        // Without dontSkipAnimation the second click restarts the swing, so 3 ticks later the hand
        // is still moving. With it, the first swing runs its course and the hand is at rest 7
        // ticks after the first click.
        assertNotEquals(rest, hand("tick 4", "click 320 180", "tick 4", "click 320 180", "tick 3", "frame"));
        set("dontSkipAnimation", true);
        assertEquals(rest, hand("tick 4", "click 320 180", "tick 4", "click 320 180", "tick 3", "frame"));
    }

    @Test
    void anotherItemComesUpWithoutTheReEquipBounce() {
        TestClient.run("item mainhand diamond_sword");
        // After 8 ticks the sword is fully raised, and its y is the height the last step must
        // reach.
        double up = after(hand("tick 8", "frame"), "pos")[1];
        TestClient.run("item mainhand iron_pickaxe");
        // Two ticks after the switch to the pickaxe, the item is still more than 0.3 lower, which
        // is the vanilla re-equip dip.
        assertTrue(after(hand("tick 2", "frame"), "pos")[1] < up - 0.3);
        // With the viewmodel on and every offset, angle and size at 0, switching back to the sword
        // must reach the raised height within 2 ticks and show no dip.
        for (String field : List.of("itemPosX", "itemPosY", "itemPosZ", "itemPitch", "itemYaw", "itemRoll", "itemSize")) {
            set(field, 0f);
        }
        set("viewmodelEnabled", true);
        TestClient.run("item mainhand diamond_sword");
        assertEquals(up, after(hand("tick 2", "frame"), "pos")[1], 0.001);
    }
}
