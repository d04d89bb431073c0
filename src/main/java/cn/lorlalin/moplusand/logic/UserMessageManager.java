/*
 * Keeps one paged loader per user id in a small shared cache. Each page is fetched as a five-entry
 * rank list request dispatched through ProtocolManager.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.social.RankListProtocol;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

class UserMessageManager extends PagedListLoader {

	private static List<UserMessageManager> managers;
	
	private UserMessageManager(int userId) {
		super(userId);
	}
	
	/**
	 * Lookup is a linear scan, and a hit is not moved to the front, so eviction follows creation
	 * order. Because the tail is dropped as soon as the size reaches 10, at most 9 managers are
	 * kept.
	 */
	public static synchronized UserMessageManager getManager(int userId){
		if( managers == null )
			managers = new ArrayList<UserMessageManager>();
		int size = managers.size();
		for( int i = 0 ; i < size ; i ++ ){
			if( managers.get(i).userId == userId){
				return managers.get(i);
			}
		}
		
		UserMessageManager mgr = new UserMessageManager(userId) ;
		mgr.userId = userId ;
		managers.add(0, mgr);
		// 新的放在最前, 满了去掉最旧的
		if( managers.size() == 10)
			managers.remove(managers.size() - 1);
		
		return mgr ;
	}

	
	@Override
	protected boolean fetchPage() {
		RankListProtocol.RankListRequest req = new RankListProtocol.RankListRequest();
		req.setUserid(userId);
		req.setStart(offset);
		// Requests five entries starting at offset; for example, offset 10 requests 10 through 14.
		req.setEnd(offset + 5 - 1);
		return ProtocolManager.getInstance().dispatch( req);
	}
	
}
