/*
 * Keeps the chosen shoulder pet and its shoulder side as strings in KiemConfig, saving the config
 * after each change and reading the pet back through ShoulderPetType.fromName.
 */
package com.example.client.pet;

import com.example.client.KiemConfig;

public class ShoulderPetManager {

    public static ShoulderPetType getSelectedPet() {
        return ShoulderPetType.fromName(KiemConfig.shoulderPetType);
    }

    public static void setSelectedPet(ShoulderPetType type) {
        // A null type is stored as OFF, so name() is never called on null.
        if (type == null) type = ShoulderPetType.OFF;
        KiemConfig.shoulderPetType = type.name();
        KiemConfig.save();
    }

    public static void togglePet(ShoulderPetType type) {
        ShoulderPetType current = getSelectedPet();
        // Picking the pet already selected turns pets off, so toggling OFF while OFF stays OFF.
        if (current == type) {
            setSelectedPet(ShoulderPetType.OFF);
        } else {
            setSelectedPet(type);
        }
    }

    public static boolean isEquipped(ShoulderPetType type) {
        // OFF never counts as equipped, even when it is the selection.
        return getSelectedPet() == type && type != ShoulderPetType.OFF;
    }

    public static boolean isLeftShoulder() {
        // Any side value other than LEFT in any case, null included, reads as the right shoulder.
        return "LEFT".equalsIgnoreCase(KiemConfig.shoulderPetSide);
    }

    public static void setLeftShoulder(boolean left) {
        KiemConfig.shoulderPetSide = left ? "LEFT" : "RIGHT";
        KiemConfig.save();
    }

    public static void toggleSide() {
        setLeftShoulder(!isLeftShoulder());
    }
}
