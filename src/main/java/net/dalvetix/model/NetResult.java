/*
 * Serializable record of one network measurement, pairing connection identity strings with integer
 * timing and speed figures. Every field is public, so the three setters and single getter are
 * optional access paths rather than the only way in.
 */
package net.dalvetix.model;

import java.io.Serializable;

public class NetResult implements Serializable {

    public long id;
    public String netType;
    public String netName;
    public String ip;
    public String innerIp;
    public String time;

    public int netDelay;

    public int maxSpeed;

    public int averageSpeed;

    public int rankLevel;

    public int dnsDelay;

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNetDelay(int netDelay) {
        this.netDelay = netDelay;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
}
