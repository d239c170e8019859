/*
 * Holds string names for the app's graphs as constants, with one shared INSTANCE; the private
 * constructor means INSTANCE is the only object of this class.
 */
package com.quararo.food.ui.graph;

public final class FoodGraph {

    public static final int $stable = 0;
    /**
     * Each name is distinct and ends in "_graph", so the constants can serve as unique keys.
     */
    public static final String HOME = "home_graph";
    public static final String AUTH = "auth_graph";
    public static final String LOCATION = "location_graph";
    public static final String ROOT = "root_graph";
    public static final String EXPLORE = "explore_graph";
    public static final String OUTLET = "outlet_graph";
    public static final String PROFILE = "profile_graph";
    public static final String ORDER_TRACKING = "order_tracking_graph";
    public static final FoodGraph INSTANCE = new FoodGraph();

    private FoodGraph() { //prevent Instantiation
    }
}
