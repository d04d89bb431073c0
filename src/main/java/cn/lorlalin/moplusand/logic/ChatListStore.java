/*
 * Persists the recent chat list in one database table through DbUtil, one row per conversation.
 * The id column holds the user id as decimal text or the group id with prefix "g", and the content
 * column holds the whole item as Gson JSON. The unread column is stored separately and overrides
 * the JSON count when rows are read back. Writes go through updateIfExists, which reports whether
 * a row was found, or insertItem, which creates the table first. Reads parse rows with parseRow,
 * whose column indexes follow the order of allColumns.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class ChatListStore {
    
    private static final String TABLE_NAME = "cfl";
    private static final String ID_COLUMN = "id";
    private static final String LAST_DATE_COLUMN = "ld";
    private static final String UNREAD_COLUMN = "ur";
    private static final String RESERVED_COLUMN = "rs1";
    private static final String CONTENT_COLUMN = "ct";
    
    /**
     * Separates group ids from user ids in the id column; for example, group "abc" is stored as
     * "gabc" while user 123 is stored as "123".
     */
    static final String GROUP_PREFIX = "g";
    
    /**
     * The order here fixes the value indexes used by updateIfExists, insertItem and parseRow: 0
     * id, 1 date, 2 unread, 3 reserved, 4 content.
     */
    static String[] allColumns() {
        return new String[]{ID_COLUMN, LAST_DATE_COLUMN, UNREAD_COLUMN, RESERVED_COLUMN, CONTENT_COLUMN};
    }
    
    static void createTable() {
        DbUtil.createTableWithUniqueKey(TABLE_NAME, allColumns(), ID_COLUMN);
    }
    
    /**
     * Existence is checked by isGroup with a full read and parse of the row. Only an existing row
     * is rewritten, matched on its id, and the return value tells the caller whether to insert
     * instead.
     */
    static boolean updateIfExists(ChatListItem item) {
        boolean exists = true;
        if ((item.isGroup()==false && hasUser(item.getUserId())==false)
            || (item.isGroup()==true && hasGroup(item.getGroupId())==false) ) {
            exists = false;
        }
        else {
            final String[] needUpdateKeys = allColumns();
            final String[] newValues = new String[needUpdateKeys.length];
            // The stored key is picked by a nonzero user id rather than by isGroup, so an item
            // with user id 0 is keyed by its group id.
            if (item.getUserId()!=0) {
                newValues[0] = String.valueOf(item.getUserId());
            }
            else {
                newValues[0] = GROUP_PREFIX+item.getGroupId();
            }
            newValues[1] = item.getDate();
            newValues[2] = "" + item.getUnReadNumber();
            // The reserved column is written as null.
            newValues[3] = null;
            newValues[4] = new Gson().toJson(item);
            DbUtil.updateRows(TABLE_NAME, new String[]{ID_COLUMN}, new String[]{newValues[0]},
                    needUpdateKeys, newValues);
        }
        return exists;
    }
    
    static void insertItem(ChatListItem item) {
        // Creating the table here lets the first insert work on a fresh database; DbUtil receives
        // a single-row list.
        createTable();
        final String[] needAddedKeys = allColumns();
        final String[] newValues = new String[needAddedKeys.length];
        if (item.getUserId()!=0) {
            newValues[0] = String.valueOf(item.getUserId());
        }
        else {
            newValues[0] = GROUP_PREFIX+item.getGroupId();
        }
        newValues[1] = item.getDate();
        newValues[2] = "" + item.getUnReadNumber();
        newValues[3] = null;
        newValues[4] = new Gson().toJson(item);
        
        List<String[]> newValuesList = new ArrayList<String[]>();
        newValuesList.add(newValues);
        DbUtil.insertRows(TABLE_NAME, needAddedKeys, newValuesList);
    }
    
    static boolean hasUser(int userID) {
        return findUser(userID)!=null;
    }
    
    static boolean hasGroup(String groupId) {
        return findGroup(groupId)!=null;
    }
    
    static void deleteUser(int userID) {
        // Matches the decimal text of the user id, the same form used when writing user rows.
        DbUtil.deleteByKeys(TABLE_NAME, new String[]{ID_COLUMN}, new String[]{""+userID});
    }
    
    static void deleteGroup(String groupID) {
        DbUtil.deleteByKeys(TABLE_NAME, new String[]{ID_COLUMN}, new String[]{GROUP_PREFIX+groupID});
    }
    
    /**
     * true resets the unread column to "0" in every row and keeps the rows; false deletes all
     * rows.
     */
    static void clearConversations(boolean isJustUnreadNumber) {
        if (isJustUnreadNumber) {
            DbUtil.updateField(ChatListStore.TABLE_NAME, UNREAD_COLUMN, "0");
        } else {
            DbUtil.deleteAllRows(ChatListStore.TABLE_NAME);
        }
    }
    
    /**
     * Returns at most 100 items, newest date first, or null when the query returns null or no
     * rows.
     */
    static ArrayList<ChatListItem> loadRecentItems() {
        List<List<String>> listInTable = DbUtil.selectByOrderWithLimit(TABLE_NAME, LAST_DATE_COLUMN, -1, 0, "desc");
        ArrayList<ChatListItem> retList = null;
        if (listInTable==null || listInTable.size()==0) {
            return null;
        }
        final int MAX = 100;
        final int size = listInTable.size();
        if (size > MAX) {
            // Clearing the subList view trims the query result in place, so 130 rows, for example,
            // become the first 100.
            listInTable.subList(MAX, size).clear();
        }
        retList = new ArrayList<ChatListItem>(listInTable.size());
        
        for (int i=0, gsize = listInTable.size(); i<gsize; ++i) {
            List<String> r = listInTable.get(i);
            ChatListItem cci = parseRow(r);
            if (cci != null) {
                // A stored message state of 0 is shown as 1 on load; this method does not write
                // the change back.
                if(cci.getMsgState() == 0){
                    cci.setMsgState(1);
                }
                // For the user whose id equals MoplusApp.getDefaultPort(), the top flag follows
                // the unread count: the item is pinned only while the count is above 0.
                if (!cci.isGroup() && cci.getUserId() == MoplusApp.getDefaultPort()) {
                    cci.setTop(cci.getUnReadNumber() >0);
                }
            }
            // A row that parses to null is still added, so the list may hold null entries.
            retList.add(cci);
        }
        return retList;
    }
    
    static ChatListItem findUser(int userID) {
        List<List<String> >dataInTable = DbUtil.selectRows(TABLE_NAME, new String[]{ID_COLUMN}, new String[]{""+userID});
        if (dataInTable==null || dataInTable.size()==0) {
            return null;
        }
        List<String> r = dataInTable.get(0);
        return parseRow(r);
    }
    
    static ChatListItem findGroup(String gId) {
        List<List<String> >dataInTable = DbUtil.selectRows(TABLE_NAME, new String[]{ID_COLUMN}, new String[]{GROUP_PREFIX+gId});
        if (dataInTable==null || dataInTable.size()==0) {
            return null;
        }
        List<String> r = dataInTable.get(0);
        return parseRow(r);
    }

    /**
     * Builds the item from the JSON at index 4, then takes the unread count from index 2 when that
     * text is non-empty. Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private static ChatListItem parseRow(List<String> values) {
        Gson gson = new Gson();
        ChatListItem ret = gson.fromJson(values.get(4), ChatListItem.class);
        if (values.get(2)!=null && values.get(2).length()>0) {
            ret.setUnReadNumber(Integer.parseInt(values.get(2)));
        }
        return ret;
    }
}
