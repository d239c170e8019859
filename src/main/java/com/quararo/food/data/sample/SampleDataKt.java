/*
 * Builds five home-screen order status entries covering the DRAFT, CANCELLED, OUT_FOR_DELIVERY and
 * COMPLETED states; only the first carries an image, and the rest pass null.
 */
package com.quararo.food.data.sample;

import com.quararo.food.data.network.entity.api.Image;
import com.quararo.food.data.network.entity.ui.HomeOrderStatusInfo;
import com.quararo.food.data.network.entity.ui.OrderStatus;
import com.quararo.food.utilis.FoodAppType;

import java.util.ArrayList;

public final class SampleDataKt {
	/**
	 * A new ArrayList is built on every call, so one caller adding or removing entries does not
	 * affect another. Two entries share OUT_FOR_DELIVERY and differ only in name and subtitle.
	 */
	public static final ArrayList<HomeOrderStatusInfo> sampleOrderStatusMultipleInfo() {
		ArrayList<HomeOrderStatusInfo> list = new ArrayList<>();
		// The third text value contains a newline, which splits the price and the action onto two
		// lines.
		list.add(new HomeOrderStatusInfo("Sample Salad Bar", "3 Items", "₹150\nView Cart", OrderStatus.DRAFT,
				new Image("Icon", "https://picsum.photos/800", "image"), "123", "123", null, false,
				FoodAppType.YUMZY));
		list.add(new HomeOrderStatusInfo("Sample Curry Kitchen", "Order cancelled ", "see more",
				OrderStatus.CANCELLED, null, "123", "123", null, false, FoodAppType.YUMZY));
		list.add(new HomeOrderStatusInfo("Sample Curry Kitchen 1", "Order Received!", "Track",
				OrderStatus.OUT_FOR_DELIVERY, null, "123", "123", null, false, FoodAppType.YUMZY));
		list.add(new HomeOrderStatusInfo("Sample Salad Bar 1", "Food is being prepared", "Track",
				OrderStatus.OUT_FOR_DELIVERY, null, "123", "123", null, false, FoodAppType.YUMZY));
		list.add(new HomeOrderStatusInfo("Sample Salad Bar 2", "Rate this order", "", OrderStatus.COMPLETED, null,
				"123", "123", null, false, FoodAppType.YUMZY));
		return list;
	}
}
