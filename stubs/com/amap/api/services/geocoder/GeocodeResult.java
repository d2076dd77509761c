// Stand-in for the AMap search SDK (com.amap.api.services): the answer to a name-to-position look-up, which the tree never makes.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
