package cn.lorlalin.moplusand.dispatch;

/**
 * 包数据处理接口，PkgDispatcher中调用handlePack，handleContent作消息派分
 */
public interface PkgHandler {
    /**
     * 把收到的包数据转换成字符串后处理
     * @param pack 收到的包数据
     * @throws Exception
     */
    void handlePack(byte[] pack) throws Exception;

    /**
     * 对包内容字符串进行处理
     * @param content 收到的包内容
     * @throws Exception
     */
    void handleContent(String content) throws Exception;
    
}
