package cn.lorlalin.moplusand.common.message;

/**
 * Holds no fields or behaviour; progress values live in ProgressBarResp.
 */
public class PackageProgressBar$ProgressBarReq
{
}
