package com.moloco.sdk.acm.http;

import app.task.ProviderSupplier4;

import i30.m_2;
import i30.v_2;

import org.jetbrains.annotations.NotNull;

public final class HttpSharedLazy {
    @NotNull
    public static final v_2 sharedLazy = m_2.b(new ProviderSupplier4(1));
}
