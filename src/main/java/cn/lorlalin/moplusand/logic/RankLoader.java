/*
 * Fetches the rank list for one user page by page. forUser keeps one loader per user id in a small
 * most-recent-first list, and fetchPage sends ProtocolManager a request for the inclusive range
 * from offset to offset plus 4.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.social.TopListProtocol;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

class RankLoader extends PagedListLoader {
    private static List<RankLoader> managers;
    
    public static synchronized RankLoader forUser(int userId) {
        if (managers == null) {
            managers = new ArrayList<RankLoader>();
        }
        int size = managers.size();
        for (int i=0; i<size; ++i) {
            if (managers.get(i).userId==userId) {
                return managers.get(i);
            }
        }
        RankLoader mgr = new RankLoader(userId);
        mgr.userId = userId;
        managers.add(0, mgr);
        // Example: with 9 cached loaders, adding a tenth makes the size 10, so index 9, the
        // oldest, is dropped and 9 remain.
        if (managers.size()==MAX_CACHED) {
            managers.remove(MAX_CACHED-1);
        }
        return mgr;
    }
    
    private RankLoader(int userId) {
        super(userId);
    }

    @Override
    protected boolean fetchPage() {
        TopListProtocol.TopListRequest r = new TopListProtocol.TopListRequest();
        r.setUserid(userId);
        r.setStart(offset);
        // Inclusive end: offset 5 requests entries 5 through 9.
        r.setEnd(offset+PAGE_SIZE-1);
        return ProtocolManager.getInstance().dispatch(r);
    }
}
