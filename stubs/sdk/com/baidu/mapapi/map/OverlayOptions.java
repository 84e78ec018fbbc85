// Stand-in for the Baidu map SDK (not served by any registry): what is drawn over the map; each kind
// makes the Overlay that BaiduMap.addOverlay returns.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
