/*
 * Holds a process-wide list of share targets, one for each page-type section present in a share
 * configuration, and each carries a bitmask of the channels its body defines. The singleton is
 * built lazily under a class lock. It registers for message 403 and fills the list from the
 * bundled "share" asset before the instance is published. When the list is empty, getShareFlags
 * dispatches a server request, and the requesting flag blocks repeats until resetRequesting is
 * called. For message 403, a result of 1 replaces the list from the response, while a result of 0
 * reads the asset again and hands its text to a fresh request object.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.social.ShareConfig.ShareConfigRequest;
import cn.lorlalin.moplusand.social.ShareConfig.ShareConfigResponse;
import cn.lorlalin.moplusand.social.ShareConfig.ShareTargets;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShareConfig implements MessageDispatcher.ResponseObserver  {
	
	/**
	 * Page-type codes stored in ShareTarget.type; getShareFlags and getShareInfo match the
	 * caller's type against these values.
	 */
	public static final int TYPE_HOMEPAGE = 1;
	public static final int TYPE_SHOW = 2;
	public static final int TYPE_GROUP = 3;
	public static final int TYPE_ALBUM = 4;
	public static final int TYPE_SHOW_LRQ = 5;
	public static final int TYPE_INVITE = 6;
	public static final int TYPE_INVITE_QUN = 7;
	public static final int TYPE_OAUTH_BIND = 8;
	
	/**
	 * Each value is a distinct single bit so computeFlags can OR several into one mask, e.g. 1 |
	 * 16 gives 17, and a caller tests a channel with flags & value.
	 */
	public static final int SHARE_WEIXIN_HY = 1;
	public static final int SHARE_WEIXIN_PYQ = 2;
	public static final int SHARE_QQ_HY = 4;
	public static final int SHARE_QQ_KJ = 8;
	public static final int SHARE_SINA_WB = 16;
	public static final int SHARE_HALL = 64;
	/**
	 * volatile so the unlocked read in getInstance sees an instance whose registration and asset
	 * load finished inside the lock.
	 */
	private static volatile ShareConfig instance = null;
	
	/**
	 * Cleared and rebuilt in place on each load or successful response; a rebuild adds at most one
	 * entry per type, and lookups take the first match.
	 */
	private ArrayList<ShareTarget> targets = new ArrayList<ShareTarget>();
	/**
	 * Set by requestShareConfig and cleared only through resetRequesting, so later calls send
	 * nothing until a caller resets it.
	 */
	private boolean requesting = false;
	public static class ShareTarget {
		public int type;
		public ShareTargets body;
		public int flags;
	}
	private ShareConfig()
	{
		
	}
	/**
	 * The instance is assigned only after registering and loading, so a thread passing the
	 * unlocked null check never gets a half-filled list.
	 */
	public static ShareConfig getInstance()
	{
		if(instance != null)
			return instance;
		synchronized (ShareConfig.class) {
			if(instance == null) {
				ShareConfig config = new ShareConfig();
				MessageDispatcher.getInstance().registerMsgObservers(new int[] {403}, config);
				config.loadShareConfig();
				instance = config;
			}
		}
		return instance;
	}
	// 从assets中的share文件读取默认分享配置
	public void loadShareConfig()
	{
		// If opening or reading fails, the error is printed and jsonText stays null; Gson returns
		// null for null input, so the list ends cleared and empty.
		InputStream is = null;
		try {
			is = MoplusApp.getAppContext().getResources().getAssets().open("share");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String jsonText = null;
		if (is != null) {
			try {
				jsonText = ProtocolHelper.readStreamText(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Gson gson = new Gson();
		// Clearing before parsing means a missing or unparsable asset leaves an empty list rather
		// than entries from an earlier load.
		targets.clear();
		ShareConfigResponse shareTextBody = gson.fromJson(jsonText, ShareConfigResponse.class);
		// Sections are added in a fixed order: album, group, show, homepage, show_lrq, invite,
		// invite_qun, oauth_bind; absent sections get no entry.
		if(shareTextBody != null) {
			if(shareTextBody.album != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_ALBUM;
				target.body = shareTextBody.album;
				computeFlags(target);
				targets.add(target);
			}
			if(shareTextBody.group != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_GROUP;
				target.body = shareTextBody.group;
				computeFlags(target);
				targets.add(target);
			}
			if(shareTextBody.show != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_SHOW;
				target.body = shareTextBody.show;
				computeFlags(target);
				targets.add(target);
			}
			if(shareTextBody.homepage != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_HOMEPAGE;
				target.body = shareTextBody.homepage;
				computeFlags(target);
				targets.add(target);
			}
			
			if(shareTextBody.show_lrq != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_SHOW_LRQ;
				target.body = shareTextBody.show_lrq;
				computeFlags(target);
				targets.add(target);
			}
			if(shareTextBody.invite != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_INVITE;
				target.body = shareTextBody.invite;
				computeFlags(target);
				targets.add(target);
			}
			if(shareTextBody.invite_qun != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_INVITE_QUN;
				target.body = shareTextBody.invite_qun;
				computeFlags(target);
				targets.add(target);
			}
			if(shareTextBody.oauth_bind != null) {
				ShareTarget target = new ShareTarget();
				target.type = TYPE_OAUTH_BIND;
				target.body = shareTextBody.oauth_bind;
				computeFlags(target);
				targets.add(target);
			}
		}
	}
	
	public void requestShareConfig()
	{
		if(!requesting)
		{
			requesting = true;
			
			ShareConfigRequest req = new ShareConfigRequest();
			ProtocolManager.getInstance().dispatch(req);
		}
	}
	
	public void resetRequesting()
	{
		requesting = false;
	}
	
	/**
	 * Returns 0 when the type has no entry. With an empty list it also fires a request and still
	 * returns 0 for this call; later calls see the list once the response fills it.
	 */
	public int getShareFlags(int type)
	{
		int flags = 0;
		if(targets != null && targets.size() > 0) {
			for(ShareTarget info : targets) {
				if(info.type == type) {
					flags = info.flags;
					break;
				}
			}
		}
		else
			requestShareConfig();
		return flags;
	}
	
	/**
	 * Returns null when the type is absent, and unlike getShareFlags it never triggers a request.
	 */
	public ShareTargets getShareInfo(int type)
	{
		ShareTargets body = null;
		if(targets != null) {
			for(ShareTarget info : targets) {
				if(info.type == type) {
					body = info.body;
					break;
				}
			}
		}
		return body;
	}
	
	/**
	 * A new target starts with flags 0, so the mask reflects only this body; e.g. non-null hall
	 * and qq_kj give 64 | 8 = 72.
	 */
	private void computeFlags(ShareTarget target) {
		if(target.body.hall != null)
			target.flags  |= SHARE_HALL;
		if(target.body.qq_hy != null)
			target.flags |= SHARE_QQ_HY;
		if(target.body.qq_kj != null)
			target.flags |= SHARE_QQ_KJ;
		if(target.body.weixin_hy != null)
			target.flags |= SHARE_WEIXIN_HY;
		if(target.body.weixin_pyq != null)
			target.flags |= SHARE_WEIXIN_PYQ;
		if(target.body.sina_wb != null)
			target.flags |= SHARE_SINA_WB;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgid, int result,
			Object request, Object response) {

		switch (msgid)
		{
			case 403:
			{
				// On result 0 the asset text is passed to makeServerToClientData on a new request
				// with sequence id -123; targets is not changed in this branch.
				if(result == 0) {
					// 请求失败时，用assets中的默认配置作为服务器返回数据
					InputStream is = null;
					try {
						is = MoplusApp.getAppContext().getResources().getAssets().open("share");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					String jsonText = null;
					if (is != null) {
						try {
							jsonText = ProtocolHelper.readStreamText(is);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					ShareConfigRequest req = new ShareConfigRequest();
					req.setSeqID(-123);
					req.makeServerToClientData(jsonText);
				}
				// Assumes the response object is a ShareConfigResponse; the list is rebuilt in the
				// same section order as loadShareConfig.
				if(result == 1) {
					targets.clear();
					ShareConfigResponse shareTextBody = (ShareConfigResponse)response;
					if(shareTextBody != null) {
						if(shareTextBody.album != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_ALBUM;
							target.body = shareTextBody.album;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.group != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_GROUP;
							target.body = shareTextBody.group;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.show != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_SHOW;
							target.body = shareTextBody.show;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.homepage != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_HOMEPAGE;
							target.body = shareTextBody.homepage;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.show_lrq != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_SHOW_LRQ;
							target.body = shareTextBody.show_lrq;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.invite != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_INVITE;
							target.body = shareTextBody.invite;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.invite_qun != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_INVITE_QUN;
							target.body = shareTextBody.invite_qun;
							computeFlags(target);
							targets.add(target);
						}
						if(shareTextBody.oauth_bind != null) {
							ShareTarget target = new ShareTarget();
							target.type = TYPE_OAUTH_BIND;
							target.body = shareTextBody.oauth_bind;
							computeFlags(target);
							targets.add(target);
						}
					}
				}
				break;
			}
			default:
				break;
		}
	
	}
}
