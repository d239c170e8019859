package order;

import java.util.HashMap;

/**
 * Stand-in for the payment SDK's order parameters (the SDK is not served by any registry): the fields that
 * PaymentContractImpl fills and reads.
 */
public final class OrderParams {
    public HashMap<String, String> params = new HashMap<>();

    public OrderParams(int flags, int mode) {
    }
}
