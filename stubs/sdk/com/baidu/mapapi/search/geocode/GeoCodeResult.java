// Stand-in for the Baidu geocoding search (not served by any registry): the answer to an address lookup,
// which the stand-in GeoCoder never makes.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
