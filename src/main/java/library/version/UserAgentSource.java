package library.version;

/**
 * 提供用户代理字符串的接口
 */
public interface UserAgentSource {

    /**
     * 获取用户代理字符串
     *
     * @return 用户代理字符串
     */
    String getUserAgent();
}
