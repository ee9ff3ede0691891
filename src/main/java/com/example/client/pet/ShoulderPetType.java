/*
 * Lists the selectable shoulder pets, each with translation keys for its title and description;
 * OFF means no pet.
 */
package com.example.client.pet;

public enum ShoulderPetType {
    OFF("pets.none", "pets.none"),
    HAMSTER("pets.hamster.title", "pets.hamster.desc"),
    HAMSTER_HD("pets.hamster_hd.title", "pets.hamster_hd.desc"),
    OCTOPUS("pets.octopus.title", "pets.octopus.desc"),
    DRAGON("pets.dragon.title", "pets.dragon.desc"),
    INVENTORY_CURSE("pets.inventory_curse.title", "pets.inventory_curse.desc"),
    VOID_GARGOYLE("pets.void_gargoyle.title", "pets.void_gargoyle.desc");

    public final String titleKey;
    public final String descKey;

    ShoulderPetType(String titleKey, String descKey) {
        this.titleKey = titleKey;
        this.descKey = descKey;
    }

    /**
     * Trims the name and uppercases it with Locale.ROOT, so the result does not depend on the
     * system locale. A null or unknown name returns OFF instead of throwing.
     */
    public static ShoulderPetType fromName(String name) {
        if (name == null) return OFF;
        try {
            return ShoulderPetType.valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return OFF;
        }
    }
}
