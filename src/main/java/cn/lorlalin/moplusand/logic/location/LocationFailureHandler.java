package cn.lorlalin.moplusand.logic.location;

import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.common.message.PackageLocation;

/**
 * Where no fix is looked for (no SIM country, or a region the providers don't serve), the
 * observers of message 87 hear a failed fix instead.
 */
public class LocationFailureHandler {

	public static void handleFailure() {
		PackageLocation.LocationResp response = new PackageLocation.LocationResp();
		response.setLocType(2);
		ProtocolHelper.dispatchResult(0, response, null, 87);
	}
}
