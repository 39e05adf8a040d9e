/*
 * Rebuilds a progress dialog's Parameter from a parcel one field at a time. Each read must match
 * the type and position of the matching write, since a parcel holds no field names and one
 * mismatch shifts every later field.
 */
package com.welvelix.common.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import enumutil.AccelerateStates;

/**
 * Reads a ProgressDialogFragment.Parameter back in the order writeToParcel wrote it.
 */
public final class ParameterCreator implements Parcelable.Creator<ProgressDialogFragment.Parameter> {
    @Override
    public ProgressDialogFragment.Parameter createFromParcel(Parcel in) {
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter(0);
        parameter.taskId = in.readString();
        parameter.title = in.readString();
        parameter.progress = in.readLong();
        parameter.maxProgress = in.readLong();
        // Booleans are stored as bytes, and any non-zero byte reads back as true.
        parameter.showCancelButton = in.readByte() != 0;
        // The cancel button mode travels as its int ordinal and is turned back into an
        // AccelerateStates value.
        parameter.cancelButtonMode = AccelerateStates.fromOrdinal(in.readInt());
        parameter.indeterminate = in.readByte() != 0;
        parameter.hideProgressText = in.readByte() != 0;
        parameter.message = in.readString();
        parameter.subtitle = in.readString();
        parameter.keepScreenOn = in.readByte() != 0;
        parameter.minDisplayMillis = in.readLong();
        parameter.progressColor = in.readInt();
        return parameter;
    }

    @Override
    public ProgressDialogFragment.Parameter[] newArray(int size) {
        return new ProgressDialogFragment.Parameter[size];
    }
}
