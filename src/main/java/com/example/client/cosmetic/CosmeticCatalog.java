/*
 * Defines seven enums, one per cosmetic slot: wings, hat, neck, hand, waist, foot and trail
 * effect. Each constant carries a string id that is identical to its constant name. Each enum has
 * a static fromName that turns a stored string back into a constant by a case-insensitive match on
 * id. Null and unknown names both fall back to OFF, so callers always get a non-null constant and
 * OFF stands for "nothing selected". HatType and WaistType also accept one alias, which is checked
 * before the scan.
 */
package com.example.client.cosmetic;

import java.util.Locale;

/**
 * Registry / catalog for all cosmetic item enum types.
 * Each enum maps to a stable string {@code id}.
 */
public final class CosmeticCatalog {

    /**
     * The private constructor blocks instantiation, since the class only serves as a namespace for
     * the nested enums.
     */
    private CosmeticCatalog() {}

    // ─────────────────────────────────────────────
    //  Wing types
    // ─────────────────────────────────────────────
    public enum WingType {
        OFF("OFF"),
        SERAPHIM("SERAPHIM"),
        VALKYRIE("VALKYRIE");

        /**
         * The id is the string that fromName compares against. Every constant here uses its own
         * name as id, so lookups work on constant names in any letter case.
         */
        public final String id;

        WingType(String id) { this.id = id; }

        /**
         * Scans values() in declaration order and returns the first constant whose id matches
         * ignoring case. For example, "valkyrie" returns VALKYRIE, while an unrecognised name such
         * as "ANGEL" falls through to OFF.
         */
        public static WingType fromName(String n) {
            if (n == null) return OFF;
            for (WingType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }

    // ─────────────────────────────────────────────
    //  Hat types
    // ─────────────────────────────────────────────
    public enum HatType {
        OFF("OFF"),
        RONIN("RONIN"),
        SHINOBI_HEADBAND("SHINOBI_HEADBAND"),
        WITCH("WITCH"),
        KITSUNE_EARS("KITSUNE_EARS"),
        CELESTIAL_HALO("CELESTIAL_HALO"),
        ONI_HORNS("ONI_HORNS"),
        KITSUNE_MASK("KITSUNE_MASK"),
        BROKEN_HALO("BROKEN_HALO"),
        CROWN("CROWN"),
        STRAW_PIRATE("STRAW_PIRATE"),
        USHANKA_FUR("USHANKA_FUR"),
        TRICORN_CAPTAIN("TRICORN_CAPTAIN"),
        NAPOLEON_BICORNE("NAPOLEON_BICORNE"),
        EGIRL_HEADPHONES("EGIRL_HEADPHONES");

        public final String id;

        HatType(String id) { this.id = id; }

        public static HatType fromName(String n) {
            if (n == null) return OFF;
            // Alias: ROYAL_CROWN maps to CROWN.
            if ("ROYAL_CROWN".equalsIgnoreCase(n)) return CROWN;
            // The scan runs only after the alias check. No constant has the id ROYAL_CROWN, so
            // without that check the name would reach the OFF fallback.
            for (HatType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }

    // ─────────────────────────────────────────────
    //  Neck / scarf types
    // ─────────────────────────────────────────────
    public enum NeckType {
        OFF("OFF"),
        CRIMSON_SCARF("CRIMSON_SCARF"),
        GOLD_CHAIN("GOLD_CHAIN"),
        SHADOW_NINJA_MASK("SHADOW_NINJA_MASK"),
        ONI_MENPO("ONI_MENPO"),
        COOL_SUNGLASSES("COOL_SUNGLASSES"),
        SNOW_SCARF("SNOW_SCARF"),
        RUBY_CHOKER("RUBY_CHOKER");

        public final String id;

        NeckType(String id) { this.id = id; }

        public static NeckType fromName(String n) {
            if (n == null) return OFF;
            for (NeckType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }

    // ─────────────────────────────────────────────
    //  Hand types
    // ─────────────────────────────────────────────
    public enum HandType {
        OFF("OFF"),
        FIGHTER_WRAPS("FIGHTER_WRAPS"),
        SYLAS_CHAINS("SYLAS_CHAINS"),
        COMBAT_GLOVES("COMBAT_GLOVES");

        public final String id;

        HandType(String id) { this.id = id; }

        public static HandType fromName(String n) {
            if (n == null) return OFF;
            for (HandType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }

    // ─────────────────────────────────────────────
    //  Waist types
    // ─────────────────────────────────────────────
    public enum WaistType {
        OFF("OFF"),
        KATANA_SASH("KATANA_SASH"),
        KITSUNE_TAIL("KITSUNE_TAIL"),
        DEMON_TAIL("DEMON_TAIL"),
        TWIN_DAGGERS("TWIN_DAGGERS"),
        CAT_TAIL("CAT_TAIL"),
        WOLF_TAIL("WOLF_TAIL");

        public final String id;

        WaistType(String id) { this.id = id; }

        /**
         * WaistType is the only enum here with this helper. It is equivalent to comparing against
         * OFF.
         */
        public boolean isOff() { return this == OFF; }

        public static WaistType fromName(String n) {
            if (n == null) return OFF;
            // Alias: NEKOMATA_TAILS maps to CAT_TAIL.
            if ("NEKOMATA_TAILS".equalsIgnoreCase(n)) return CAT_TAIL;
            // NEKOMATA_TAILS is not the id of any constant, so the alias check above is the only
            // path that maps it to something other than OFF.
            for (WaistType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }

    // ─────────────────────────────────────────────
    //  Foot types
    // ─────────────────────────────────────────────
    public enum FootType {
        OFF("OFF"),
        HERMES_BOOTS("HERMES_BOOTS"),
        SHINOBI_WRAPS("SHINOBI_WRAPS"),
        FIGHTER_LEG_WRAPS("FIGHTER_LEG_WRAPS"),
        BARE_FEET("BARE_FEET"),
        COMBAT_BOOTS("COMBAT_BOOTS"),
        CLASSIC_SNEAKERS("CLASSIC_SNEAKERS");

        public final String id;
        /** Lowercase key derived from the id by default. */
        public final String key;

        FootType(String id) { this(id, id.toLowerCase(Locale.ROOT)); }
        /**
         * Lets a constant supply a key that differs from its id. Every constant here uses the
         * one-argument form instead.
         */
        FootType(String id, String key) { this.id = id; this.key = key; }

        public static FootType fromName(String n) {
            if (n == null) return OFF;
            // Matching uses id, not key. Because the comparison ignores case, passing the
            // lowercase key still resolves, e.g. "bare_feet" returns BARE_FEET.
            for (FootType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }

    // ─────────────────────────────────────────────
    //  Trail effect types
    // ─────────────────────────────────────────────
    public enum TrailEffectType {
        /**
         * OFF is both the fallback of fromName and the value that makes CosmeticTrailManager.tick
         * reset its state and spawn nothing.
         */
        OFF("OFF"),
        /** Magic circle ring that appears at the player's feet on jump. */
        JUMP_MAGIC_CIRCLE("JUMP_MAGIC_CIRCLE"),
        /** Dark smoke helix orbiting the player; intensifies when moving, floats softly when idle. */
        SHADOW_SMOKE("SHADOW_SMOKE"),
        /** Ice snowflakes and end-rod sparkles drifting around the player in a sparse field. */
        SNOWFLAKE_AURA("SNOWFLAKE_AURA"),
        /** Cherry-leaf petals that drift in lazy twin spirals around the player's body. */
        CRIMSON_PETALS("CRIMSON_PETALS");

        public final String id;

        TrailEffectType(String id) { this.id = id; }

        /**
         * CosmeticTrailManager.tick calls this with the config string on every tick. A misspelled
         * effect name therefore behaves exactly like OFF.
         */
        public static TrailEffectType fromName(String n) {
            if (n == null) return OFF;
            for (TrailEffectType v : values()) if (v.id.equalsIgnoreCase(n)) return v;
            return OFF;
        }
    }
}
