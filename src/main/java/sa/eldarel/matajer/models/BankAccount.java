/*
 * A bank transfer record for one order, filled by Gson; every field is a String, amount and date
 * included, and the class only offers getters.
 */
package sa.eldarel.matajer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A bank transfer made for an order, with the receipt image in base64.
 */
public class BankAccount {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("bank_account_id")
    private String bank_account_id;
    private String number;
    private String amount;
    @SerializedName("account_owner_name")
    private String account_owner_name;
    private String date;
    /**
     * The base64 text without a prefix; the transfer test expects it sent as photo with
     * data:image/png;base64, placed in front.
     */
    private String img;

    public String getOrderId() {
        return orderId;
    }

    public String getBank_account_id() {
        return bank_account_id;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccount_owner_name() {
        return account_owner_name;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }
}
