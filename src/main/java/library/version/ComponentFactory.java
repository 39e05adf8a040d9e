/*
 * Serves as a component factory whose create branches on type: type 0 builds a UserAgentProvider
 * from every LibraryVersion in the container plus the single shared UserAgentRegistry, and every
 * other type is passed to TransportRegistrar. The same class also acts as a listener event and
 * carries two static helpers.
 */
package library.version;

import com.google.firebase.datatransport.TransportRegistrar;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u_2;

import components.ComponentContainer;
import components.QualifiedKey;
import app.core.Registry;
import app.events.ActionEvent;
import app.log.Logger2;
import util.ListenerSet;

import java.util.Set;

// 组件工厂类，按类型创建不同的组件
public final class ComponentFactory implements
        components.ComponentFactory,
        ListenerSet.Event {
    // 工厂类型标识
    public final int type;

    // 构造函数，用于初始化工厂类型
    public ComponentFactory(int i) {
        this.type = i;
    }

    // 创建组件的方法，根据类型选择不同的创建逻辑
    @Override
    public Object create(ComponentContainer responseData) {
        // Only 0 has its own case, so the second constructor's type 3 and any other value reach
        // the default branch.
        switch (this.type) {
            // 处理库版本信息
            case 0:
                // 获取所有LibraryVersion类型的实例
                Set set = responseData.getAll(QualifiedKey.of(LibraryVersion.class));
                // 懒加载全局唯一的注册表实例（双重检查锁定）
                UserAgentRegistry registry = UserAgentRegistry.instance;
                if (registry == null) {
                    synchronized (UserAgentRegistry.class) {
                        // Re-reading inside the lock stops two threads that both saw null from
                        // each creating a registry, and the volatile field makes the published
                        // instance visible to other threads.
                        registry = UserAgentRegistry.instance;
                        if (registry == null) {
                            registry = new UserAgentRegistry();
                            UserAgentRegistry.instance = registry;
                        }
                    }
                }
                // A new provider is built on each call, but all of them share the one registry.
                return new UserAgentProvider(set, registry);
            // 默认情况，交给TransportRegistrar创建
            default:
                return TransportRegistrar.a(responseData);
        }
    }

    // 调用方法，仅对传入的事件做空检查
    @Override
    public void invoke(Object event) {
        ((ActionEvent) event).getClass();
    }

    // 构造函数，类型固定为3
    public ComponentFactory(ActionEvent.Builder builder, Registry registry) {
        this.type = 3;
    }

    // 对每个参数调用u_2.a
    public static void verifyAll(int i, int i2, int i3, int i4, int i5) {
        u_2.a(i);
        u_2.a(i2);
        u_2.a(i3);
        u_2.a(i4);
        u_2.a(i5);
    }

    // 拼接消息后交给日志记录器
    public static void sendMessage(String message, long beginTime, String endTime, Logger2 logger) {
        // No separators are added: "took", 5 and "ms" are logged as "took5ms".
        logger.debug(new StringBuilder(message).append(beginTime).append(endTime).toString());
    }
}
