// Stand-in for the Baidu map SDK (not served by any registry): a point of interest on the map. The
// stand-in draws no points of interest, so none is ever reported.
package com.baidu.mapapi.map;

public class MapPoi {
}
