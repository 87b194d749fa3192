package com.cytarel.cytarel.event;

import com.amap.api.location.AMapLocation;

/**
 * A location fix from the AMap client.
 */
public class LocationEvent {
    /**
     * HomeFragment reads this without a null check, so only real fixes should be posted.
     */
    public AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }
}
