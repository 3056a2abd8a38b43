package sa.eldarel.matajer.webConnection.interfaces;

/**
 * What a screen hands to a WebServiceFunctions call: the server's answer, or why none came.
 */
public interface OnFetchDataListener {
    void onSuccess(String response);

    void onFail(String error);
}
