/*
 * Shares NativeComposables.placeholderContent as one static placeholder composable.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import org.jetbrains.annotations.NotNull;

public final class NativeUiDefaults {

    @NotNull
    public static final s0.j_2 placeholder = NativeComposables.placeholderContent;

}
