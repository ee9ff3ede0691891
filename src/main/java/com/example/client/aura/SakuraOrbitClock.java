package com.example.client.aura;

/**
 * One continuous phase for the rabbit-light aura. Any animation-speed change
 * retimes subsequent samples from the point already displayed, so the light
 * never jumps back to zero or forward to another orbit position.
 */
public final class SakuraOrbitClock {
    private double anchorPhase;
    private float anchorAge;
    private float lastAge;
    private float speed = 1.0F;
    private boolean initialized;

    public float sample(float age) {
        if (!initialized) {
            anchorAge = age;
            anchorPhase = (double) age * speed;
            initialized = true;
        }
        lastAge = age;
        return (float) (anchorPhase + (double) (age - anchorAge) * speed);
    }

    public void setSpeed(float value) {
        if (!Float.isFinite(value)) value = 1.0F;
        value = Math.max(0.25F, Math.min(2.0F, value));
        if (value == speed) return;
        if (initialized) {
            anchorPhase += (double) (lastAge - anchorAge) * speed;
            anchorAge = lastAge;
        }
        speed = value;
    }

    public void reset() { initialized = false; }
}
