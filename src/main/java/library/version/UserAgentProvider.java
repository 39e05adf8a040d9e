/*
 * Builds a user-agent string from the library versions handed to the constructor, formatted once,
 * and on each call appends whatever the shared UserAgentRegistry holds at that moment.
 */
package library.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentProvider implements UserAgentSource {

    public final String libraries;
    public final UserAgentRegistry registry;

    /**
     * 构造函数，接收一个LibraryVersion集合和一个UserAgentRegistry实例
     *
     * @param libraryVersions 库版本集合
     * @param registry        用户代理注册表实例
     */
    public UserAgentProvider(Set<LibraryVersion> libraryVersions, UserAgentRegistry registry) {
        // Formatted once here, so later changes to the passed set do not show up in getUserAgent.
        this.libraries = formatLibraries(libraryVersions);
        this.registry = registry;
    }

    /**
     * 将LibraryVersion集合格式化为字符串
     * <p>
     * 此方法首先初始化一个StringBuilder对象用于构建字符串，然后遍历传入的LibraryVersion集合
     * 对于集合中的每个LibraryVersion对象，它将库名称和版本号追加到字符串中，如果集合中还有后续的库信息，
     * 则在库信息之间添加一个空格，以区分不同的库信息
     *
     * @param libraryVersions 库版本集合，包含多个LibraryVersion对象
     * @return 格式化后的字符串，包含所有库的名称和版本信息
     */
    public static String formatLibraries(Set<LibraryVersion> libraryVersions) {
        // For example, entries a with 1 and b with 2 give "a/1 b/2", in the order of the set's
        // iterator; an empty set gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<LibraryVersion> it = libraryVersions.iterator(); it.hasNext(); ) {
            LibraryVersion libraryVersion = it.next();
            stringBuilder.append(libraryVersion.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.getVersion());
            if (it.hasNext()) {
                // Add a space separator for all but the last item.
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取用户代理字符串
     * <p>
     * 用户代理字符串由基础库名称和版本信息组成，后面可以附加其他注册的库版本信息
     * 如果没有其他注册的库版本信息，则只返回基础库信息
     *
     * @return 用户代理字符串如果没有其他注册的库版本信息，则返回库名称和版本信息，否则将附加其他注册的库版本信息
     */
    @Override
    public final String getUserAgent() {
        String userAgent = libraries;
        UserAgentRegistry registry = this.registry;
        Set<LibraryVersion> registeredLibraries;
        // Readers lock on the registry's set itself, so code adding to it must synchronize on the
        // same object.
        synchronized (registry.libraries) {
            registeredLibraries = Collections.unmodifiableSet(registry.libraries);
        }
        // An empty registry returns the base string unchanged, with no trailing space.
        if (registeredLibraries.isEmpty()) {
            return userAgent;
        } else {
            Set<LibraryVersion> currentLibraries;
            synchronized (registry.libraries) {
                currentLibraries = Collections.unmodifiableSet(registry.libraries);
            }
            // For example, base "a/1" and a registry holding c with 3 give "a/1 c/3"; a library
            // present in both places appears twice.
            return userAgent + ' ' + formatLibraries(currentLibraries);
        }
    }
}
