/*
 * Samples three points that circle a center, each with its own radius, height, starting phase and
 * bob tilt, at a given age. The height-based sample scales the center and bob, then hands off to
 * the explicit sample, which does the trigonometry.
 */
package com.example.client.aura;

public final class SakuraOrbit {
    public static final int COUNT = 3;
    private static final double TAU = Math.PI * 2.0;
    private static final float PERIOD = 80.0F;
    private static final double[] RADII = {0.74, 0.84, 0.79};
    private static final double[] HEIGHTS = {0.35, 0.53, 0.71};
    private static final double[] AMPLITUDES = {0.08, 0.10, 0.07};
    private static final double[] TILTS = {0.30, 2.40, 4.50};

    private SakuraOrbit() {}

    public static float period(int index) { return PERIOD; }

    public static Sample sample(float age, int index, float height) {
        double radius = RADII[index];
        // Height is floored at 0.3, so a height of 0 gives index 0 a center of 0.105.
        double center = Math.max(0.3, height) * HEIGHTS[index];
        double amplitude = AMPLITUDES[index] * Math.min(1.0, height / 1.5);
        // Passes bob as min(1, height / 1.5), so a height of 0.75 gives a bob of 0.5.
        return sample(age, index, (float) center, (float) radius,
                (float) (amplitude / AMPLITUDES[index]));
    }

    public static Sample sample(
            float age, int index, float center, float radius, float bob) {
        // Index 1 circles the other way, and index must be 0 to 2 for the arrays.
        int direction = index == 1 ? -1 : 1;
        // One turn takes 80 age units, and the points start a third of a turn apart.
        double angle = direction * age * TAU / PERIOD
                + index * TAU / COUNT;
        double amplitude = AMPLITUDES[index] * bob;
        return new Sample(
                radius * Math.cos(angle),
                center + amplitude * Math.sin(angle + TILTS[index]),
                radius * Math.sin(angle),
                (float) (Math.PI - angle + (direction < 0 ? Math.PI : 0.0)));
    }

    public record Sample(double x, double y, double z, float yaw) {}
}
