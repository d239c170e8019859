/*
 * Turns a map of selected values, keyed by filter name, into a FilterRequest. Most keys join their
 * values with commas into one string, costFor2 merges the chosen price ranges into one range, and
 * rating keeps a single numeric threshold. Keys that are not listed are ignored, and an empty
 * value array sets that key's field to null.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.collections.ArraysKt;

import java.util.Map;

public final class FilterRequestKt {
    /**
     * Each field starts as null and is set only when its key is present, so an empty map gives an
     * all-null request. A null array value throws at its length check.
     */
    public static final FilterRequest toFilterRequest(Map<String, String[]> map) {
        FilterRequest filterRequest = new FilterRequest(null, null, null, null, null, null, null);
        for (Map.Entry<String, String[]> entry : map.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "cuisines": {
                    // The length-zero test XOR 1 means "not empty", so an empty array becomes null
                    // and a non-empty array is kept unchanged.
                    String[] valueOf = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    // Example: {"a","b"} becomes "a,b", and a one-element array is sent as that
                    // element alone.
                    filterRequest.setCuisines(valueOf != null ? String.join(",", valueOf) : null);
                    break;
                }
                case "contains": {
                    String[] valueOf = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    filterRequest.setContains(valueOf != null ? String.join(",", valueOf) : null);
                    break;
                }
                case "costFor2": {
                    String[] valueOf2 = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    String str = null;
                    if (valueOf2 != null) {
                        // Two adjacent ranges are merged into one; all three selected means no limit.
                        switch (valueOf2.length) {
                            // Example: {"300,600","600,0"} gives "300,0" and {"0,300","300,600"}
                            // gives "0,600". Any other pair, such as {"0,300","600,0"}, leaves str
                            // null.
                            case 2:
                                if (ArraysKt.contains(valueOf2, "300,600") && ArraysKt.contains(valueOf2, "600,0")) {
                                    str = "300,0";
                                } else if (ArraysKt.contains(valueOf2, "300,600") && ArraysKt.contains(valueOf2, "0,300")) {
                                    str = "0,600";
                                }
                                break;
                            case 3:
                                // With three ranges str stays null, so setCostFor2 clears the
                                // field.
                                break;
                            default:
                                // A single range is passed through unchanged, and for four or more
                                // only the first one is sent.
                                str = (String) ArraysKt.first(valueOf2);
                                break;
                        }
                    }
                    filterRequest.setCostFor2(str);
                    break;
                }
                case "explore": {
                    String[] valueOf = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    filterRequest.setExplore(valueOf != null ? String.join(",", valueOf) : null);
                    break;
                }
                case "greatOffers": {
                    String[] valueOf = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    filterRequest.setGreatOffer(valueOf != null ? String.join(",", valueOf) : null);
                    break;
                }
                case "nutritionType": {
                    String[] valueOf = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    filterRequest.setNutritionType(valueOf != null ? String.join(",", valueOf) : null);
                    break;
                }
                case "rating": {
                    String[] valueOf = ((entry.getValue().length == 0 ? 1 : 0) ^ 1) != 0 ? entry.getValue() : null;
                    // The lowest selected rating wins.
                    filterRequest.setRating(valueOf != null ? (ArraysKt.contains(valueOf, "3") ? Float.valueOf(3.0f) : ArraysKt.contains(valueOf, "3.5") ? Float.valueOf(3.5f) : Float.valueOf(4.0f)) : null);
                    break;
                }
            }
        }
        return filterRequest;
    }
}
