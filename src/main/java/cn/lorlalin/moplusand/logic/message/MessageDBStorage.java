/*
 * Stores messages in named tables through DbUtil, with one row per message and the uucid as unique
 * key. Type, time, sender ID and list type are separate columns, and the whole message is Gson
 * JSON in the last column. Every read rebuilds messages from that JSON column only. addMessages
 * creates the table before inserting, and getHistorys reads one list type ordered by time and
 * prepends the results to the caller's list.
 */
package cn.lorlalin.moplusand.logic.message;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.DbUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageDBStorage {

    /**
     * getTableItems fixes the column order, and rows are indexed by position, so index 0 is the
     * uucid and index 7 is the content JSON.
     */
    private static final String ITEM_UUCID = "id";
    private static final String ITEM_TYPE = "tp";
    private static final String ITEM_TIME = "ti";
    private static final String ITEM_SID = "sid";
    private static final String ITEM_LT = "lt";
    /**
     * Reserved columns, which every insert and update here writes as null.
     */
    private static final String ITEM_RESVERD1 = "rs1";
    private static final String ITEM_RESVERD2 = "rs2";
    private static final String ITEM_CONTENT = "cnt";

    private static MessageDBStorage single = new MessageDBStorage();

    private MessageDBStorage() {
    }

    public static MessageDBStorage getSingleton() {
        return single;
    }

    private String[] getTableItems() {
        return new String[] { ITEM_UUCID, ITEM_TYPE, ITEM_TIME, ITEM_SID, ITEM_LT, ITEM_RESVERD1, ITEM_RESVERD2,
                ITEM_CONTENT };
    }

    /**
     * Creates the table with the uucid as unique key. It is called before each batch insert.
     */
    private void createTable(String tableName) {
        String[] keys = getTableItems();
        DbUtil.createTableWithUniqueKey(tableName, keys, ITEM_UUCID);
    }

    /**
     * historys must not be null. Returns null when no row failed; otherwise it returns the
     * messages of the rows DbUtil reported as failed, rebuilt from column 7.
     */
    public List<UMessage> addMessages(String tableName, UMessage[] historys) {
        createTable(tableName);
        String[] keys = getTableItems();

        List<String[]> values = new ArrayList<String[]>();
        Gson gson = new Gson();
        for (UMessage msg : historys) {
            String[] datas = new String[keys.length];
            datas[0] = msg.getUucid();
            // Numbers are stored as decimal strings by concatenation. The sender column is null
            // when the message has no sender.
            datas[1] = "" + msg.getMsgType();
            datas[2] = "" + msg.getMsgTime();
            datas[3] = msg.getSender() != null ? msg.getSender().userId : null;
            datas[4] = "" + msg.getListType();
            datas[5] = null;
            datas[6] = null;
            datas[7] = gson.toJson(msg);
            values.add(datas);
        }

        List<String[]> fail = DbUtil.insertRows(tableName, keys, values);
        List<UMessage> list = null;
        if (fail != null && fail.size() > 0) {
            list = new ArrayList<UMessage>();
            for (String[] ss : fail) {
                list.add(gson.fromJson(ss[7], UMessage.class));
            }
        }

        return list;
    }

    /**
     * Deletes by uucid. The two methods below do the same on the list-type and sender columns,
     * removing every matching row.
     */
    public void deleteSingleMessage(String tableName, String msgUucId) {
        String[] keys = { ITEM_UUCID };
        String[] values = { msgUucId };
        DbUtil.deleteByKeys(tableName, keys, values);
    }

    public void deleteMessagesInList(String tableName, int listType) {
        String[] keys = { ITEM_LT };
        String[] values = { listType + "" };
        DbUtil.deleteByKeys(tableName, keys, values);
    }

    public void deleteMessagesBySender(String tableName, String senderId) {
        String[] keys = { ITEM_SID };
        String[] values = { senderId };
        DbUtil.deleteByKeys(tableName, keys, values);
    }

    /**
     * Null or empty input does nothing; otherwise all uucids go to a single deleteByKey call.
     */
    public void deleteMessages(String tableName, List<UMessage> msgs) {
        if (msgs == null || msgs.size() == 0) return;
        String key = ITEM_UUCID;
        String[] values = new String[msgs.size()];
        int index = 0;
        for (UMessage msg : msgs) {
            values[index++] = msg.getUucid();
        }
        DbUtil.deleteByKey(tableName, key, values);
    }

    public void deleteTable(String tableName) {
        DbUtil.dropTable(tableName);
    }

    /**
     * Matches the row by its old uucid and rewrites all eight columns, so the row can take on the
     * new message's uucid.
     */
    public void update(String tableName, String oldMsgUucId, UMessage newMsg) {
        String[] itemNames = getTableItems();
        Gson gson = new Gson();
        String[] itemDatas = new String[8];
        itemDatas[0] = newMsg.getUucid();
        itemDatas[1] = "" + newMsg.getMsgType();
        itemDatas[2] = "" + newMsg.getMsgTime();
        itemDatas[3] = newMsg.getSender() != null ? newMsg.getSender().userId : null;
        itemDatas[4] = "" + newMsg.getListType();
        itemDatas[5] = null;
        itemDatas[6] = null;
        itemDatas[7] = gson.toJson(newMsg);
        String[] keys = { ITEM_UUCID };
        String[] keyValues = { oldMsgUucId };
        DbUtil.updateRows(tableName, keys, keyValues, itemNames, itemDatas);
    }

    /**
     * A null destList returns null without a query. When number is 0 or less, -1 is passed in
     * place of index.
     */
    public List<UMessage> getHistorys(String tableName, int typeList, int index, int number, ArrayList<UMessage> destList,
            String order) {
        DebugLog.log("getHistorys start.");
        if(destList == null) return destList;
        List<List<String>> datas = DbUtil.selectByOrderWithLimitAndCondition(tableName, ITEM_TIME, number > 0 ? index
                : -1, number, order, ITEM_LT, typeList + "");
        DebugLog.log("getHistorys selectByOrderWithLimit end.");
        // No rows gives null rather than destList, so callers must handle both results.
        if (datas == null || datas.size() == 0) return null;
        int size = datas.size();
        Gson gson = new Gson();
        UMessage his;
        for (int i = 0; i < size; i++) {
            his = gson.fromJson(datas.get(i).get(7), UMessage.class);
            // 未发送完成的消息按发送失败处理
            if (his.getStatus() == MessageCenter.MSGSTATE_ASYN) his
                    .setStatus(MessageCenter.MSGSTATE_FAIL);
            // Each row is inserted at index 0, so the rows end up in reverse query order, ahead of
            // what destList already held. For example, rows t3, t2, t1 become t1, t2, t3.
            destList.add(0, his);
        }
        DebugLog.log("getHistorys make list end.");
        return destList;
    }
}
