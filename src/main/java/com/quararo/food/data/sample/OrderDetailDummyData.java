/*
 * Builds two fixed sample objects, a full OrderDetails and a compact OrderCardDetails, once when
 * the class is initialised, and exposes them through a singleton INSTANCE. The static block
 * assembles the details from the bottom up: cart items, location, a bill made of price break-up
 * lists, status data, an outlet order and two rating blocks. It then builds a separate outlet
 * summary and item list for the card. Every value is a literal; nothing is fetched or derived from
 * other fields, and both getters hand out the same shared objects.
 */
package com.quararo.food.data.sample;

import kotlin.collections.CollectionsKt;

import com.quararo.food.data.network.entity.api.Image;
import com.quararo.food.data.network.entity.api.LongLat;
import com.quararo.food.data.network.entity.api.StatusInfo;
import com.quararo.food.data.network.entity.api.cart.Billing;
import com.quararo.food.data.network.entity.api.order.OutletAddress;
import com.quararo.food.data.network.entity.api.order.OutletOrder;
import com.quararo.food.data.network.entity.ui.BillDetails;
import com.quararo.food.data.network.entity.ui.CartItem;
import com.quararo.food.data.network.entity.ui.DeliveryGuyInfo;
import com.quararo.food.data.network.entity.ui.DishInfo;
import com.quararo.food.data.network.entity.ui.DishType;
import com.quararo.food.data.network.entity.ui.GroupBuyInfo;
import com.quararo.food.data.network.entity.ui.LocationData;
import com.quararo.food.data.network.entity.ui.OrderCardDetails;
import com.quararo.food.data.network.entity.ui.OrderDetails;
import com.quararo.food.data.network.entity.ui.OrderItem;
import com.quararo.food.data.network.entity.ui.OrderStatus;
import com.quararo.food.data.network.entity.ui.OrderStatusData;
import com.quararo.food.data.network.entity.ui.OrderType;
import com.quararo.food.data.network.entity.ui.OutletInfo;
import com.quararo.food.data.network.entity.ui.OutletType;
import com.quararo.food.data.network.entity.ui.PriceBreakUp;
import com.quararo.food.data.network.entity.ui.PriceBreakUpType;
import com.quararo.food.data.network.entity.ui.RatingInfo;
import com.quararo.food.data.network.entity.ui.RatingSuggestion;
import com.quararo.food.data.network.entity.ui.Status;
import com.quararo.food.data.network.entity.ui.StatusType;
import com.quararo.food.utilis.FoodAppType;

import java.util.Date;
import java.util.List;

public final class OrderDetailDummyData {
	public static final OrderDetailDummyData INSTANCE = new OrderDetailDummyData();
	/**
	 * Assigned once in the static block and returned as the same reference on every getData()
	 * call.
	 */
	private static final OrderDetails data;
	private static final OrderCardDetails cardData;

	static {
		// Three cart items built from near-identical DishInfo values: only the first has an
		// UNAVAILABLE status with a label and a portion text; the other two are AVAILABLE with a
		// null label and portion.
		CartItem[] cartItemArray = new CartItem[3];
		cartItemArray[0] = new CartItem(
				new DishInfo("456", new Status(StatusType.UNAVAILABLE, "Unavailable"), "Veg Club Sandwich",
						DishType.NON_VEG, "250", "150", "123", "Sample Inn", "Half [1/2] kg",
						new Image("", "", "image"), false, CollectionsKt.emptyList(), null, null, null, "",
						new GroupBuyInfo("35 units left to be sold to earn ₹50 fully redeemable coins", 100, 45),
						null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0),
				0, 0.0F, "", -1, null, "", "");
		cartItemArray[1] = new CartItem(
				new DishInfo("456", new Status(StatusType.AVAILABLE, null), "Veg Club Sandwich",
						DishType.NON_VEG, "250", "150", "123", "Sample Inn", null,
						new Image("", "", "image"), false, CollectionsKt.emptyList(), null, null, null, "",
						new GroupBuyInfo("35 units left to be sold to earn ₹50 fully redeemable coins", 100, 45),
						null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0),
				0, 0.0F, "", -1, null, "", "");
		cartItemArray[2] = new CartItem(
				new DishInfo("456", new Status(StatusType.AVAILABLE, null), "Veg Club Sandwich",
						DishType.NON_VEG, "250", "150", "123", "Sample Inn", null,
						new Image("", "", "image"), false, CollectionsKt.emptyList(), null, null, null, "",
						new GroupBuyInfo("35 units left to be sold to earn ₹50 fully redeemable coins", 100, 45),
						null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0),
				0, 0.0F, "", -1, null, "", "");
		List cartItems = CollectionsKt.listOf(cartItemArray);
		Integer distanceKm = 10;
		LocationData locationData = new LocationData("khdfff", "sdfjlnsjkdfhdjk", distanceKm, null, null);

		// The promo is kept as its own positive 100.0 row tagged PROMO next to the 650.0 item
		// total, not pre-netted into a single 550.0 row.
		PriceBreakUp[] itemArray = new PriceBreakUp[2];
		itemArray[0] = new PriceBreakUp("item Total", 650.0, PriceBreakUpType.COST, null, null, null);
		itemArray[1] = new PriceBreakUp("Promo - WELCOMENEW", 100.0, PriceBreakUpType.PROMO, null, null, null);
		List items = CollectionsKt.listOf(itemArray);
		// The coin redemption is stored as a positive 25.0 like the fees; only its COIN_REDEEM
		// type sets it apart.
		PriceBreakUp[] chargeArray = new PriceBreakUp[4];
		chargeArray[0] = new PriceBreakUp("Delivery Fee", 50.0, PriceBreakUpType.DELIVERY_FEE, null, null, null);
		chargeArray[1] = new PriceBreakUp("Taxes & charges", 100.0, PriceBreakUpType.TAX, null, null, null);
		chargeArray[2] = new PriceBreakUp("Reward Coins", 25.0, PriceBreakUpType.COIN_REDEEM, null, null, null);
		chargeArray[3] = new PriceBreakUp("Delivery Tip", 100.0, PriceBreakUpType.DELIVERY_TIP, null, null, null);
		List charges = CollectionsKt.listOf(chargeArray);
		// These tax rows sum to 19.0 (10 + 8 + 1) and are separate from the 100.0
		// taxes-and-charges row above; nothing links the two figures.
		PriceBreakUp[] taxArray = new PriceBreakUp[3];
		taxArray[0] = new PriceBreakUp("GST", 10.0, PriceBreakUpType.TAX, null, null, null);
		taxArray[1] = new PriceBreakUp("CGST", 8.0, PriceBreakUpType.TAX, null, null, null);
		taxArray[2] = new PriceBreakUp("SGST", 1.0, PriceBreakUpType.TAX, null, null, null);
		List taxes = CollectionsKt.listOf(taxArray);
		// The grand-total and sub-total entries are literal 1000.0 values, not derived from the
		// rows above, so editing any row leaves them unchanged.
		PriceBreakUp grandTitle = new PriceBreakUp("SGST", 1000.0, PriceBreakUpType.GRAND_TOTAL, null, null, null);
		List grandTotal = CollectionsKt.listOf(new PriceBreakUp("Delivery Fee", 1000.0, PriceBreakUpType.GRAND_TOTAL,
				null, null, null));
		PriceBreakUp subTotalTitle = new PriceBreakUp("Sub Total", 1000.0, PriceBreakUpType.SUB_TOTAL, null, null,
				null);
		BillDetails billDetails = new BillDetails(items, charges, taxes, grandTotal, grandTitle, subTotalTitle, null,
				CollectionsKt.emptyList(), CollectionsKt.emptyList());

		// Status is REJECTED with a delivery-person entry still attached; the date is a plain
		// display string, not a parsed Date.
		OrderStatusData statusData = new OrderStatusData(OrderStatus.REJECTED, "Rejected", "", "25/jun/2019", true,
				new DeliveryGuyInfo("kdsnjlsd", "5550100001"), false, false, false, null, false, 0, null);

		OutletAddress address = new OutletAddress("5550100000", new LongLat(CollectionsKt.emptyList()),
				"Gachibowli, Hyderabad", null);
		Double subTotal = 0.0;
		// Billing is all zeros and empty lists; the non-zero amounts in this sample live only in
		// billDetails.
		Billing billing = new Billing(CollectionsKt.emptyList(), 0.0, 0.0, 0.0, 0.0, CollectionsKt.emptyList(), 0.0, subTotal, 0.0, 0.0,
				null);
		List etaRange = CollectionsKt.listOf(new Integer[]{50, 0});
		OutletOrder.OrderDeliveryInfo deliveryInfo = new OutletOrder.OrderDeliveryInfo(50.0, "", etaRange, false,
				null, null);
		OutletOrder.Message message = new OutletOrder.Message("", "inPayment", "");
		StatusInfo statusInfo = new StatusInfo("AVAILABLE", "The outlet is accepting orders.");
		// The literal "123" passed here also appears in the dish entries and in the card's
		// OutletInfo.
		OutletOrder outletTest = new OutletOrder(billing, "", deliveryInfo, CollectionsKt.emptyList(), message, "", address,
				"123", "", "Sample Diner", "", CollectionsKt.emptyList(), statusInfo);

		// The two RatingSuggestion and RatingInfo pairs have equal contents but are built
		// separately, so OrderDetails receives two distinct instances rather than one shared
		// twice.
		RatingSuggestion ratingSuggestion = new RatingSuggestion("What did you like the most?",
				CollectionsKt.listOf(new String[]{"Fast Delivery", "Polite Attitude", "Minimal calling"}));
		RatingInfo ratingInfo = new RatingInfo(0.0F, ratingSuggestion, false);

		RatingSuggestion ratingSuggestion1 = new RatingSuggestion("What did you like the most?",
				CollectionsKt.listOf(new String[]{"Fast Delivery", "Polite Attitude", "Minimal calling"}));
		RatingInfo ratingInfo1 = new RatingInfo(0.0F, ratingSuggestion1, false);
		data = new OrderDetails("dfg", "123", cartItems, locationData, billDetails, statusData, outletTest,
				"25/10/2012", ratingInfo, ratingInfo1, OrderType.DELIVERY, null, null, null, null, false, null, FoodAppType.YUMZY,
				null);

		// The card gets its own OrderItem list instead of reusing the CartItem list, so the two
		// samples share no items.
		OrderItem[] orderItemArray = new OrderItem[3];
		orderItemArray[0] = new OrderItem("Item 1", DishType.VEG, 1, null);
		orderItemArray[1] = new OrderItem("Item 2", DishType.NON_VEG, 3, "Half [1/2 KG]");
		orderItemArray[2] = new OrderItem("Item 3", DishType.VEG, 1, null);
		List orderItems = CollectionsKt.listOf(orderItemArray);
		// Built apart from statusData and differing only in its title text, so the card and the
		// details do not share a status object.
		OrderStatusData cardStatusData = new OrderStatusData(OrderStatus.REJECTED, "Rejected!", "", "25/jun/2019",
				true, new DeliveryGuyInfo("kdsnjlsd", "5550100001"), false, false, false, null, false, 0, null);
		// Repeated entries are kept as given: six entries with three distinct values, and no
		// de-duplication happens here.
		List cuisines = CollectionsKt.listOf(new String[]{"Biriyani", "South Indian", "North Indian", "North Indian",
				"North Indian", "North Indian"});
		Integer distance = 200;
		Double ratting = 2.5;
		OutletInfo outletCardData = new OutletInfo("123",
				new Status(StatusType.AVAILABLE_LATER, "Not Accepting Order"), "Sample Diner",
				"Arundelpet Central Square", OutletType.VEGAN, new Image("", "https://picsum.photos/200/300", "image"),
				distance, null, "", "REDEEM ₹50", ratting, null, null, false, false, cuisines, CollectionsKt.emptyList(),
				CollectionsKt.emptyList(), "", "");

		// The Date is taken once during class initialisation, so every getCardData() call returns
		// the same timestamp for the life of the class.
		cardData = new OrderCardDetails("orderId", outletCardData, orderItems, "orderNum", new Date(), 100.0,
				cardStatusData, new RatingInfo(4.0F, null, false), FoodAppType.YUMZY, null);
	}

	/**
	 * Private, so INSTANCE stays the only instance.
	 */
	private OrderDetailDummyData() {}

	public final OrderCardDetails getCardData() {
		return cardData;
	}

	public final OrderDetails getData() {
		return data;
	}
}
