package sa.eldarel.matajer.models.ProductDetails;

/**
 * One selectable content of a product option.
 */
public class OptionContent {
    private int id;

    public int getId() {
        return id;
    }
}
