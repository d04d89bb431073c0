package cn.lorlalin.moplusand.model.packet.attach;

import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.social.ResponseModels;

import com.google.gson.Gson;

/**
 * An HTTP reply whose request is no longer cached. Only its attach part (popup, jump, forward)
 * still counts, so it is handed to MessageDispatcher, which shows it.
 */
public class AttachRequest extends PacketBase
{
	private static final long serialVersionUID = -3411738402283561873L;

	@Override
	public void makeServerToClientData(String xml)
	{
		super.makeServerToClientData(xml);
		if (xml == null || xml.equalsIgnoreCase("null") || xml.equalsIgnoreCase("NETERROREXCEPTION"))
		{
			return;
		}
		ResponseModels.BaseResponse resp = new Gson().fromJson(xml, ResponseModels.BaseResponse.class);
		MessageDispatcher.getInstance().dispatchLocalMessage(resp);
	}
}
