/*
 * An abstract error record: the constructor stores type, message and arguments in final fields,
 * and each subclass must supply getDomain.
 */
package com.unity3d.scar.adapter.common;

/**
 * An ad adapter error: its type, message and the values the message was built from; the subclass
 * names the domain it comes from.
 */
public abstract class k_2 {
    public final Enum errorType;
    public final String description;
    /**
     * The array is stored as passed, not copied, so later changes by the caller show through.
     */
    public final Object[] errorArguments;

    public k_2(Enum errorType, String description, Object[] errorArguments) {
        this.errorType = errorType;
        this.description = description;
        this.errorArguments = errorArguments;
    }

    public abstract String getDomain();
}
