package com.moloco.sdk.internal.ortb;

import app.supplier.l_2;

import i30.m_2;
import i30.v_2;

import org.jetbrains.annotations.NotNull;

public final class BidJsonHolder {

    @NotNull
    public static final v_2 json = m_2.b(new l_2(1));
}
