/*
 * Builds the filter list for one screen. The private getFilters reads json/filters.json from the
 * app assets, parses it with Gson into a FiltersRawModel and converts that to UI Filter objects.
 * The public overload then keeps only the filters whose category is in the list that
 * getFiltersType gives for the screen type. The asset is read and parsed again on every call, and
 * no state is kept between calls.
 */
package com.quararo.food.data.network.entity.ui;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import kotlin.io.TextStreamsKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import kotlin.ResultKt;

import kotlin.io.CloseableKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.Charsets;

public final class FilterKt {
    /**
     * Each screen type maps to a fixed list of categories. HOME, EXPLORE_TYPE_1 and MASTER_SEARCH
     * get all five of food type, cuisines, offers, cost and ratings, while OUTLET is the only
     * screen that gets EXPLORE. Every current FilterScreenTypes constant has a case, so a new
     * constant needs one here or the default throws. A null argument fails at the switch.
     */
    private static final List<FilterCategory> getFiltersType(FilterScreenTypes filterScreenTypes) {
        List<FilterCategory> listOf;
        switch (filterScreenTypes) {
            case HOME:
            case EXPLORE_TYPE_1:
            case MASTER_SEARCH:
                listOf = CollectionsKt.listOf(new FilterCategory[]{FilterCategory.FOOD_TYPE, FilterCategory.CUISINES, FilterCategory.GREAT_OFFERS, FilterCategory.COST_FOR_TWO, FilterCategory.RATINGS});
                break;
            case GROUP_BUY_DEALS:
            case HOME_SEE_ALL_RESTAURANT_U_LIKE:
                listOf = CollectionsKt.listOf(new FilterCategory[]{FilterCategory.FOOD_TYPE, FilterCategory.CUISINES, FilterCategory.COST_FOR_TWO, FilterCategory.RATINGS});
                break;
            case HOME_SEE_ALL_TYPE_1:
                listOf = CollectionsKt.listOf(new FilterCategory[]{FilterCategory.FOOD_TYPE, FilterCategory.CUISINES, FilterCategory.RATINGS});
                break;
            case HOME_SEE_ALL_TYPE_2:
                listOf = CollectionsKt.listOf(new FilterCategory[]{FilterCategory.FOOD_TYPE, FilterCategory.GREAT_OFFERS, FilterCategory.RATINGS});
                break;
            case EXPLORE_TYPE_2:
                listOf = CollectionsKt.listOf(new FilterCategory[]{FilterCategory.FOOD_TYPE, FilterCategory.CUISINES, FilterCategory.NUTRITION_TYPE, FilterCategory.GREAT_OFFERS});
                break;
            case EXPLORE_TYPE_OTHER:
                listOf = CollectionsKt.listOf(new FilterCategory[]{FilterCategory.CUISINES, FilterCategory.NUTRITION_TYPE, FilterCategory.GREAT_OFFERS});
                break;
            case OUTLET:
                return CollectionsKt.listOf(new FilterCategory[]{FilterCategory.FOOD_TYPE, FilterCategory.EXPLORE, FilterCategory.GREAT_OFFERS});
            default:
                throw new NoWhenBranchMatchedException();
        }
        return listOf;
    }

    // Reads the bundled filter definitions; any failure yields null.
    private static final List<Filter> getFilters(Context context) {
        List<Filter> filters;
        String text;
        InputStream inputStream;
        BufferedReader bufferedReader;
        try {
            // If the asset is missing, open throws, and the outer catch turns that into a null
            // text.
            inputStream = context.getAssets().open("json/filters.json");
            // The bytes are decoded as UTF-8 through an 8192-char buffer.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8),
                    8192);
            try {
                text = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable e) {
                // closeFinally closes the reader and adds any close error to e as suppressed, so
                // the read error is what reaches the outer catch.
                CloseableKt.closeFinally(bufferedReader, e);
                throw e;
            }
            // On success the reader is closed here, which also closes the asset stream it wraps.
            CloseableKt.closeFinally(bufferedReader, null);
        } catch (Throwable e) {
            // The wrapped failure is not stored, so text = null is the only trace of the error.
            ResultKt.createFailure(e);
            text = null;
        }
        if (text == null) {
            return null;
        }
        // Gson parsing sits outside the try, so JSON that Gson rejects throws to the caller here
        // instead of producing null.
        filters = ((FiltersRawModel) new Gson().fromJson(text,
                new TypeToken<FiltersRawModel>() {
                }.getType())).toUIModel();
        return filters;
    }

    /**
     * Returns null when the asset text could not be read. Otherwise it returns a new list that
     * keeps the asset's order and holds each filter whose category is in the screen's list, which
     * is empty if none match.
     */
    public static final List<Filter> getFilters(Context context, FilterScreenTypes filterScreenTypes) {
        List<Filter> filters = getFilters(context);
        if (filters == null) {
            return null;
        }
        Iterable<Filter> iterable = filters;
        Collection l = new ArrayList();
        for (Filter filter : iterable) {
            // getFiltersType builds a fresh list for each filter, and contains compares enum
            // constants, so a filter with a null category is never kept.
            if (getFiltersType(filterScreenTypes).contains(filter.getCategory())) {
                l.add(filter);
            }
        }
        return (List) l;
    }
}
