package com.prilaria.word.ads;

/**
 * Posted when the ad flow that a screen started is over (closed, not due, not loaded or blocked).
 */
public class AdCloseEvent {
    /** The activity or fragment that asked for the ad. */
    public final Object owner;

    public AdCloseEvent(Object owner) {
        this.owner = owner;
    }
}
