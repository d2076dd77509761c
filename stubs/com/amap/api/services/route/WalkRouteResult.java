// Stand-in for the AMap search SDK (com.amap.api.services): the routes of a kind of route search that the tree never makes.
package com.amap.api.services.route;

public class WalkRouteResult {
}
