package sa.eldarel.matajer.models;

import sa.eldarel.matajer.models.User.User;

/**
 * A contact-us message and the user who writes it.
 */
public class Message {
    private User user;
    private String content;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}
