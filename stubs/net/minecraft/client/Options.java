/* Stand-in for Minecraft's options: the vanilla key mappings, camera type and the few options the mod reads. */
package net.minecraft.client;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340);
    /**
     * Unlike Minecraft, which binds attack to left mouse button 0 as a mouse-type key, this stub
     * uses key code -100, which MouseHandler sends for that button.
     */
    public final KeyMapping keyAttack = new KeyMapping("key.attack", -100);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69);
    public final KeyMapping keyChat = new KeyMapping("key.chat", 84);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", 294);
    public boolean smoothCamera;
    private final OptionInstance<Double> chatHeightFocused = new OptionInstance<>(1.0);
    private final OptionInstance<Double> chatLineSpacing = new OptionInstance<>(0.0);
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public OptionInstance<Double> chatHeightFocused() {
        return chatHeightFocused;
    }

    public OptionInstance<Double> chatLineSpacing() {
        return chatLineSpacing;
    }

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
