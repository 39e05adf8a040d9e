package library.version;

import android.content.Context;

import com.applovin.impl.ec_2;

import app.components.ComponentDependency;
import app.components.ComponentSpec;

import app.components.ValueFactory;

/**
 * VersionComponents类负责创建版本相关的组件
 * 提供了静态方法来创建不同类型的版本组件
 */
public final class VersionComponents {

    /**
     * 创建版本组件
     * <p>
     * 此方法使用给定的库名称和版本信息来创建一个新的版本对象，并把它包装成组件
     *
     * @param libraryName 库的名称，用于标识版本组件所属的库
     * @param version     库的版本号，表示具体的版本信息
     * @return 返回一个新的版本组件对象，其中包含给定的库名称和版本
     */
    public static ComponentSpec<?> createComponent(String libraryName, String version) {
        // A null version throws NullPointerException here, before any spec is built.
        LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);
        // Registered under LibraryVersion.class, which is the type ComponentFactory case 0
        // collects with getAll into the user agent string.
        ComponentSpec.SpecBuilder builder = ComponentSpec.builder(LibraryVersion.class);
        builder.kind = 1;
        builder.factory = new ValueFactory(libraryVersion, 0);
        return builder.build();
    }

    /**
     * 创建上下文版本组件
     * <p>
     * 此组件依赖Context，版本号由给定的VersionProvider根据Context提供
     *
     * @param libraryName        库的名称，用于标识版本组件所属的库
     * @param versionProviderFor 提供版本信息的VersionProvider接口实例
     * @return 返回一个新的版本组件对象
     */
    public static ComponentSpec<?> createContextComponent(String libraryName, VersionProvider<Context> versionProviderFor) {
        Class cls = Context.class;
        ComponentSpec.SpecBuilder builder = ComponentSpec.builder(LibraryVersion.class);
        builder.kind = 1;
        // The version is not fixed here. It comes from versionProviderFor, whose getVersion needs
        // a Context, so Context is declared as a dependency.
        builder.addDependency(ComponentDependency.of(cls));
        builder.factory = new ec_2(libraryName, versionProviderFor);
        return builder.build();
    }

    /**
     * 版本提供者接口
     * <p>
     * 此接口定义了一个方法，用于根据Context提供版本信息
     *
     * @param <T> 类型参数
     */
    public interface VersionProvider<T> {

        /**
         * 根据提供的Context获取版本信息
         *
         * @param context 用于获取版本信息的Context
         * @return 返回的版本字符串
         */
        String getVersion(Context context);
    }
}
