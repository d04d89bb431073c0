/*
 * Parses the connect reply through parser callbacks and applies its outcome to the app-wide state
 * in MoplusApp. startDocument creates the PackageConnection$ConnectionResp, startElement reads the
 * attributes of the connect element into it, and endDocument fills in the user and session ids,
 * updates MoplusApp and returns the response. The calls must come in that order. Beat time, new
 * address and port are kept on this object rather than in the response.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import org.xml.sax.Attributes;

public class PackageConnection$SnsMessageConnectionResponse extends SnsMessageResp
{
	private int beatTime;
	private String newAddress;
	private int port;

	private PackageConnection$ConnectionResp connectionResp = null;

	@Override
	public Object endDocument()
	{
		String from = null;
		String toFromHead;
		SnsHead headVal = this.getSnsRespHead().getSnsHead();
		from = headVal.getTo();
		// A missing or non-numeric to value is read as user 0.
		if (from == null || !ProtocolLogger.isNumeric(from))
		{
			from = "0";
		}
		// userId and sId are set before the result is checked, so they are filled for every
		// result.
		connectionResp.setUserId(Integer.parseInt(from));
		toFromHead = headVal.getSid();
		connectionResp.setSId(toFromHead);

		int result = this.getSnsRespHead().getResult();

		ProtocolLogger.debug("endDocument result " + result);

		// Results 1, 4, 5 and 6 count as a successful login and store the session id; result 0
		// marks a failure; any other result leaves the login flag as it was.
		if ((result == 1) || (result == 4) || (result == 5)
				|| (result == 6))
		{
			String temp = this.getSnsRespHead().getSnsHead().getTo();
			int userID = 0;
			if (temp != null && ProtocolLogger.isNumeric(temp))
			{
				userID = Integer.parseInt(temp);
				connectionResp.setUserId(userID);
				// Only results 1 and 4 change the app's user id; for example, to="1001" with
				// result 5 updates the response and the displayed id text but not MoplusApp's user
				// id.
				if (result == 1 || result == 4) {
					MoplusApp.setUserId(userID);
				}
				 MoplusApp.setMyUserIdText("" + connectionResp.getUserId());
			} else
			{
				ProtocolLogger.debug(" [ERROR ] connection success ,but userid <=0");
			}
			// Runs even when the to value is not numeric, so the session id is stored without a
			// valid user id.
			MoplusApp.setSessionId(connectionResp.getSId());
			MoplusApp.setLoginSuccess(1);
		} else if (result == 0)
		{
			MoplusApp.setLoginSuccess(0);
		}
		return connectionResp;
	}

	@Override
	public void endElement(String uri, String localName)
	{

	}

	public int getBeatTime()
	{
		return beatTime;
	}

	public PackageConnection$ConnectionResp getConnectionResp()
	{
		return connectionResp;
	}

	public String getNewAddress()
	{
		return newAddress;
	}

	public int getPort()
	{
		return port;
	}

	@Override
	public SnsRespHead getSnsRespHead()
	{
		return snsRespHead;
	}

	public void setBeatTime(int beatTime)
	{
		this.beatTime = beatTime;
	}

	public void setConnectionResp(PackageConnection$ConnectionResp connectionResp)
	{
		this.connectionResp = connectionResp;
	}

	public void setNewAddress(String newAddress)
	{
		this.newAddress = newAddress;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setSnsRespHead(SnsRespHead snsRespHead)
	{
		this.snsRespHead = snsRespHead;
	}

	@Override
	public void startDocument()
	{
		// Creates a fresh response for each document; startElement and endDocument throw
		// NullPointerException if this has not run.
		connectionResp = new PackageConnection$ConnectionResp();
	}

	@Override
	public void startElement(String uri, Attributes attributes)
	{
		// Only the connect element is read, and the tag name is compared ignoring case.
		if (uri.equalsIgnoreCase("connect"))
		{
			// The head is filled from the same attributes before the result is tested, so the test
			// sees this element's result.
			getRespHeadValueByAttr(attributes, this.getSnsRespHead());
			if (getSnsRespHead().getResult() == 1)
			{
				// For result 1, machineid, beattime, userstatus, savepicpoints, customerserviceid
				// and maxpicsize must be present and numeric, because parsing null or non-numeric
				// text throws NumberFormatException; port, appversion, url and isnear have
				// fallbacks.
				connectionResp.setMachineId(Integer.parseInt(attributes.getValue("machineid")));

				this.setBeatTime(Integer.parseInt(attributes.getValue("beattime")));
				this.setNewAddress(attributes.getValue("newaddress"));

				// A missing port becomes 0.
				int port = Integer
						.parseInt(attributes.getValue("port") != null ? attributes.getValue("port") : "0");
				this.setPort(port);

				connectionResp.setUserStatus(Byte.parseByte(attributes.getValue("userstatus")));
				connectionResp.setSavePicPoints(Integer.parseInt(attributes.getValue("savepicpoints")));
				connectionResp.setCustomerServiceId(Integer.parseInt(attributes.getValue("customerserviceid")));
				connectionResp.setMaxPicSize(Integer.parseInt(attributes.getValue("maxpicsize")));
				connectionResp.setClientVersion(attributes.getValue("appversion") == null ? ""
						: attributes.getValue("appversion"));
				connectionResp.setUrl(attributes.getValue("url") == null ? "" : attributes.getValue("url"));
				connectionResp.setIsNear(attributes.getValue("isnear") == null ? 0 : Byte.parseByte(attributes
						.getValue("isnear")));
			}
		}
	}
}
