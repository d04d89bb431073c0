/*
 * Loads the phone's contacts that have a mobile number on a background thread, and sends one text
 * message to each contact in a given list. Both outcomes go to a single observer. requestContacts
 * queues the query to the async thread, handleAsyncThreadMessage builds a list ordered by first
 * letter and passes it back as an array, and handleMainThreadMessage caches it and calls
 * onContactsLoaded. sendSms sends one message per contact with its own sent broadcast, and
 * SentStatusReceiver counts those broadcasts down, calling onSendResult once the last one arrives.
 * The cache, flags and counters are fields of the one shared instance.
 */
package cn.lorlalin.moplusand.logic;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;

import cn.lorlalin.moplusand.model.PhoneContact;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取手机联系人并群发短信。
 */
public class ContactSmsManager extends CommonThreadMessenger {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static ContactSmsManager instance = new ContactSmsManager();
    /**
     * Cached result of the last load: null means not loaded yet, and an empty list means loaded
     * with no matching contact.
     */
    private List<PhoneContact> contacts = null;
    /**
     * Set while a load is queued or running, so that repeated requests don't queue a second query.
     */
    private boolean requesting = false;
    private SmsSendObserver observer = null;
    /**
     * Sent broadcasts still expected for the current batch; set to the list size and decremented
     * once per broadcast.
     */
    private int pendingSmsCount = 0;
    /**
     * Broadcasts in the current batch whose result code was RESULT_OK.
     */
    private int sentSmsCount = 0;
    /**
     * Created and registered when a batch starts; unregistered and cleared when the pending count
     * reaches zero.
     */
    private SentStatusReceiver sentStatusReceiver = null;
    /**
     * True from the start of a batch until its last sent broadcast is received; while it is true,
     * sendSms refuses a new batch and returns false.
     */
    private boolean sending = false;

    private ContactSmsManager() {
    }

    public static ContactSmsManager getInstance() {
        return instance;
    }

    public interface SmsSendObserver {
        void onContactsLoaded(int resultCode, List<PhoneContact> contacts);

        void onSendResult(int resultCode);
    }

    /**
     * Returns true when a batch is started and false while a previous batch is still sending. A
     * message longer than 70 characters is cut to its first 69; for example, a 75-character text
     * is sent as characters 0 to 68.
     */
    public boolean sendSms(String message, List<PhoneContact> contacts) {
        if (message.length() > 70)
            message = message.substring(0, 69);  //截
        if (!sending && message != null && message.length() <= 70) {
            // The receiver is registered before anything is sent, so no sent broadcast of this
            // batch can arrive unobserved.
            if (sentStatusReceiver == null) {
                sentStatusReceiver = new SentStatusReceiver();
                IntentFilter itf = new IntentFilter("SENT_SMS_ACTION");
                MoplusApp.getAppContext().registerReceiver(sentStatusReceiver, itf);
            }
            // Counters are reset before any message goes out, because the receiver reads them as
            // soon as the first broadcast arrives.
            pendingSmsCount = contacts.size();
            sentSmsCount = 0;
            sending = true;
            SmsManager smsmanager = SmsManager.getDefault();
            int count = contacts == null ? 0 : contacts.size();
            PendingIntent sendPI = null;
            Intent sendIT = null;
            for (int i = 0; i < count; i++) {
                PhoneContact info = contacts.get(i);
                {
                    sendIT = new Intent("SENT_SMS_ACTION");
                    sendIT.putExtra("phone_number", info.getPhoneNum());
                    // The loop index is the request code, which keeps each contact's PendingIntent
                    // distinct. With one shared request code, the intents differ only in their
                    // extras, so the system would hand back the same PendingIntent each time.
                    sendPI = PendingIntent.getBroadcast(AppUtils.getContext(), i, sendIT, 0);
                }
                // No delivery intent is passed, so only the sent result is tracked, not receipt by
                // the recipient.
                smsmanager.sendTextMessage(info.getPhoneNum(), null,
                        message, sendPI, null);
            }
            return true;
        }
        return false;
    }

    public void setObserver(SmsSendObserver obs) {
        observer = obs;
    }

    /**
     * 已有缓存时直接回调并返回false，否则开始读取联系人（或正在读取）并返回true。
     */
    public boolean requestContacts() {
        // A cached list is reported at once with result code 1 and the method returns false.
        // Otherwise async message 0 starts the load. While a load is pending, the call only
        // returns true.
        if (!requesting) {
            if (contacts != null) {
                if (observer != null)
                    observer.onContactsLoaded(1, contacts);
                return false;
            } else {
                requesting = true;
                sendMessageToAsyncThread(0, 0, 0, null);
            }
        }
        return true;
    }

    /**
     * Runs on the async thread. It queries the contacts that have a display name and a phone
     * number, then queries each contact's phone rows, building a list kept ordered by the first
     * character of the name's pinyin, or of the name itself.
     */
    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
        ArrayList<PhoneContact> friendInfos = new ArrayList<PhoneContact>();
        String[] projection = new String[]{Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Contacts._ID};
        // The selection already requires HAS_PHONE_NUMBER = 1, and the loop below checks the same
        // column again for each row.
        String selection = "((" + Contacts.DISPLAY_NAME + " NOTNULL) AND (" + Contacts.HAS_PHONE_NUMBER + "=1) AND (" + Contacts.DISPLAY_NAME + " != '' ))";
        String sortOrder = Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
        Cursor cursor = AppUtils.getContext().getContentResolver().query(Contacts.CONTENT_URI, projection, selection, null,
                sortOrder);
        String sortKey;
        char perChar;
        int nListSize;
        PhoneContact map1;
        while (cursor.moveToNext()) {
            String mName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(
                    cursor.getColumnIndex(Contacts._ID));
            String hasPhone = cursor.getString(
                    cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
            if (hasPhone.compareTo("1") == 0) {
                Cursor phones = AppUtils.getContext().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                while (phones.moveToNext()) {
                    String phoneNumber = phones.getString(
                            phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));

                    // TYPE 2 is Phone.TYPE_MOBILE. Rows of any other type, and numbers equal to
                    // the contact's name, are skipped.
                    String type = phones.getString(
                            phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.TYPE));
                    //2 手机号码
                    if (type.equals(String.valueOf(2)) && !phoneNumber.equals(mName)) {
                        PhoneContact maps = new PhoneContact();
                        String[] header = PinyinHelper.toHanyuPinyinStringArray(mName.toUpperCase().charAt(0));
                        // If toHanyuPinyinStringArray yields at least one string, its first element, upper-cased, is
                        // the sort key; otherwise the upper-cased name is used. Only the key's
                        // first character is stored.
                        if (header != null && header.length >= 1)
                            sortKey = header[0];
                        else
                            sortKey = null;
                        if (sortKey == null)
                            sortKey = mName.toUpperCase();
                        else
                            sortKey = sortKey.toUpperCase();
                        maps.SetPhoneName(mName);
                        maps.SetPhoneNum(phoneNumber);
                        // Example: a name starting with 张 gives the pinyin "zhang1", which
                        // upper-cases to "ZHANG1" and stores 'Z'. A name starting with "bob" gives
                        // no pinyin, so "BOB" is the key and 'B' is stored.
                        maps.SerFirstChar(sortKey.charAt(0));
                        // This is an insertion sort by first character. Trace: the list holds [A,
                        // C, D] and B arrives. The last entry D is greater than B; at i=2 the loop
                        // passes C, and at i=1 it stops at A, so B is inserted at 1, giving [A, B,
                        // C, D]. A character equal to the last one is appended after the existing
                        // entries.
                        nListSize = friendInfos.size();
                        if (nListSize > 0) {
                            perChar = friendInfos.get(nListSize - 1).getFirstChar();
                            if (perChar > sortKey.charAt(0)) {
                                // 按首字母向前查找插入位置，保持列表有序
                                int i;
                                // The loop stops at index 0 at the latest, so a character smaller
                                // than all others is inserted at the front.
                                for (i = nListSize - 1; i - 1 >= 0; i--) {
                                    map1 = friendInfos.get(i - 1);
                                    if (map1.getFirstChar() > sortKey.charAt(0))
                                        continue;
                                    else
                                        break;
                                }
                                friendInfos.add(i, maps);
                            } else
                                friendInfos.add(maps);
                        } else
                            friendInfos.add(maps);
                    }

                }
                phones.close();
            }
        }
        cursor.close();

        Bundle data = new Bundle();
        // Stays null when nothing matched; the main thread then caches an empty list.
        Object[] contacts = null;
        if (friendInfos != null && friendInfos.size() > 0) {
            contacts = new PhoneContact[friendInfos.size()];
            friendInfos.toArray((PhoneContact[]) contacts);
        }
        data.putSerializable("data", (Serializable) contacts);
        // The handoff puts the cache update and the observer callback on the main thread.
        sendMessageToMainThread(0, 0, 0, data);

    }

    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
        // Clearing requesting lets later requests use the cache. The result code passed is 1 even
        // when the list is empty.
        requesting = false;
        contacts = new ArrayList<PhoneContact>();
        PhoneContact[] fctary = (PhoneContact[]) bundle.getSerializable("data");
        if (fctary != null)
            contacts.addAll(Arrays.asList(fctary));
        if (observer != null)
            observer.onContactsLoaded(1, instance.contacts);
    }


    /**
     * Receives the SENT_SMS_ACTION broadcast for each message of the current batch.
     */
    private class SentStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 != null && arg1.getAction() != null) {
                if (arg1.getAction().equals("SENT_SMS_ACTION")) {
                    pendingSmsCount--;
                    // Any result code other than RESULT_OK counts as a failed send.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            sentSmsCount++;
                            break;
                        default:
                            break;
                    }
                    // After the last broadcast the batch closes, and the receiver is unregistered
                    // so the next batch registers a fresh one. The result is 0 when every send
                    // failed and 1 when at least one succeeded; for example, 1 sent and 4 failed
                    // reports 1.
                    if (pendingSmsCount == 0) {
                        sending = false;
                        AppUtils.getContext().unregisterReceiver(sentStatusReceiver);
                        sentStatusReceiver = null;
                        if (sentSmsCount == 0) {
                            if (observer != null)
                                observer.onSendResult(0);
                        } else {
                            if (observer != null)
                                observer.onSendResult(1);
                        }
                    }
                }
            }
        }

    }


}
