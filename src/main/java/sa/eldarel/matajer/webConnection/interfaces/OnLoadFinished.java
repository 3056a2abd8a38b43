package sa.eldarel.matajer.webConnection.interfaces;

/**
 * What UserOperations reports when a request ends: the server's answer, or why none came.
 */
public interface OnLoadFinished {
    void onSuccess(String response);

    void onFail(String error);
}
