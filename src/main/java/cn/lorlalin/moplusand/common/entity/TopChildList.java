/*
 * Holds an id, a title, a help_url and a UserItem array for one group of users; unlike the
 * serializable entity classes around it, it does not implement Serializable.
 */
package cn.lorlalin.moplusand.common.entity;

public class TopChildList {
    String help_url;
    String id;
    String title;
    UserItem[] users;

    public String getHelp_url() {
        return help_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public UserItem[] getUsers() {
        return users;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setUsers(UserItem[] users) {
        this.users = users;
    }
}
