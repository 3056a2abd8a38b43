package sa.eldarel.matajer.models.ProductDetails;

/**
 * The chosen variant of a product.
 */
public class Variant {
    private int id;

    public int getId() {
        return id;
    }
}
