/*
 * Holds a process-wide set of library versions that UserAgentProvider appends to user-agent
 * strings.
 */
package library.version;

import java.util.HashSet;

/**
 * 用户代理注册表类，保存已注册的库版本信息
 * 全局唯一实例保存在静态字段中，内部集合存储所有注册的库版本信息
 */
public final class UserAgentRegistry {
    public static volatile UserAgentRegistry instance;

    public final HashSet<LibraryVersion> libraries = new HashSet<>();
}
