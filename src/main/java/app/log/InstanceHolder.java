/*
 * Lazily creates one shared y_2 with double-checked locking; the volatile field keeps threads from
 * seeing a partly built object.
 */
package app.log;

import h50.y_2;

/**
 * 线程安全的单例持有者，用于 {@link y_2} 实例。
 * 使用双重检查锁定模式实现延迟初始化。
 */
public final class InstanceHolder {

    public static volatile y_2 instance;

    public static y_2 getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new y_2();
                }
            }
        }
        return instance;
    }
}
