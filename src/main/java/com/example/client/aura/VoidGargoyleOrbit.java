package com.example.client.aura;

/**
 * Three-bodied orbital motion for the VOID_GARGOYLE aura. Each gargoyle
 * circles the player at its own radius/height/phase, with subtle vertical
 * bob (sin) plus a lissajous wobble so the trio never moves predictably.
 */
public final class VoidGargoyleOrbit {
    public static final int COUNT = 3;

    private static final float  PERIOD = 90.0F; // ticks per orbit (≈ 4.5 s)
    private static final double TAU    = Math.PI * 2.0D;

    private static final double[] AMPLITUDES = { 0.10D, 0.12D, 0.09D };
    private static final double[] TILTS      = { 0.4D,  2.5D,  4.6D  };

    private VoidGargoyleOrbit() {}

    public record Sample(double x, double y, double z, float yaw, float pitch, float roll, int direction) {}

    public static float period(int index) {
        return PERIOD;
    }

    public static Sample sample(float age, int index, float center, float radius, float bob) {
        int direction = index == 1 ? -1 : 1;
        double angle = (direction * age * TAU / PERIOD) + (index * TAU / COUNT);
        double amplitude = AMPLITUDES[index] * bob;
        double lissajousAmp = 0.22D * bob;
        double lissajousPhase = (angle * 2.0D) + (TILTS[index] * 1.7D);
        double x = radius * Math.cos(angle);
        double y = center
             + amplitude * Math.sin(angle + TILTS[index])
             + lissajousAmp * Math.sin(lissajousPhase);
        double z = radius * Math.sin(angle);
        double dyDangle = amplitude * Math.cos(angle + TILTS[index])
                      + 2.0D * lissajousAmp * Math.cos(lissajousPhase);
        float pitch = (float)(-direction * dyDangle * 0.38F);
        float yaw = (float)((Math.PI - angle) + (direction < 0 ? Math.PI : 0.0D));
        float roll = direction * 0.35F;
        return new Sample(x, y, z, yaw, pitch, roll, direction);
    }
}
