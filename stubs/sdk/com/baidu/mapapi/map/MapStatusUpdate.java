// Stand-in for the Baidu map SDK (not served by any registry): a change to the map status; null parts
// are left as they are.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final Float zoom;
    final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(zoom != null ? zoom : status.zoom, target != null ? target : status.target);
    }
}
