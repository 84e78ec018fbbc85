// Stand-in for the Baidu map SDK (not served by any registry): something added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
}
