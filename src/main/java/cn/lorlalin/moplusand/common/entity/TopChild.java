/*
 * Keeps a titled list of UserItem entries with a help_url; addUsers appends to the list and
 * creates it on first use, clearUsers empties it, and setUsers replaces it.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TopChild implements Serializable {
    private static final long serialVersionUID = -8232793628748466187L;
    String help_url;
    String title;
    ArrayList usersList;

    /**
     * A null array throws NullPointerException in the loop; duplicates are appended again, and an
     * empty array still creates the list.
     */
    public void addUsers(UserItem[] users) {
        if (usersList == null) {
            usersList = new ArrayList();
        }
        for (UserItem uType : users)
            usersList.add(uType);
    }

    public void clearUsers() {
        if (usersList != null) {
            usersList.clear();
        }
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList getUsers() {
        return usersList;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsers(ArrayList users) {
        this.usersList = users;
    }


}
