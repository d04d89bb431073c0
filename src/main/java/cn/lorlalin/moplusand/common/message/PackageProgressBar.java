package cn.lorlalin.moplusand.common.message;

/**
 * 打包
 */
public class PackageProgressBar 
{
}
