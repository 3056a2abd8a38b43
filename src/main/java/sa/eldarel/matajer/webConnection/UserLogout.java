package sa.eldarel.matajer.webConnection;

/**
 * Sticky EventBus event posted when the server rejects the user's token (status_code 401).
 */
public class UserLogout {
}
