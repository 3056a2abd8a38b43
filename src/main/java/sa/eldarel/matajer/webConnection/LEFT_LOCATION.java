package sa.eldarel.matajer.webConnection;

/**
 * The checkout step at which the shopper left, reported by setWhereUserLeft.
 */
public enum LEFT_LOCATION {
    CART, ADDRESS, DELIVERY, PAYMENT
}
