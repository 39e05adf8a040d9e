package library.version;

import com.google.auto.value.AutoValue;

/**
 * 定义库版本信息的抽象类
 * <p>
 * 本类用于描述库的名称和版本号，带有AutoValue注解
 */
@AutoValue
public abstract class LibraryVersion {

    /**
     * 获取库的名称
     *
     * @return 返回库的名称
     */
    public abstract String getLibraryName();

    /**
     * 获取库的版本号
     *
     * @return 返回库的版本号
     */
    public abstract String getVersion();
}
