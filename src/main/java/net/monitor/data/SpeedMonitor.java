package net.monitor.data;

/** Holds the last measured speed (MB/s) for the result screens. */
public class SpeedMonitor {
    private static final SpeedMonitor INSTANCE = new SpeedMonitor();
    /**
     * volatile, so a value set on one thread is visible to readers on other threads.
     */
    private volatile float speed;

    public static SpeedMonitor getInstance() {
        return INSTANCE;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
