/*
 * Parcelable creator callbacks for BaseViewPager.SavedState. They rebuild the state from a Parcel
 * with the supplied class loader, so nested parcelables can resolve their classes, and they
 * allocate typed arrays of that state.
 */
package com.dorbevan.stack;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<BaseViewPager.SavedState> {

    public BaseViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new BaseViewPager.SavedState(in, loader);
    }

    @Override
    public BaseViewPager.SavedState[] newArray(int size) {
        return new BaseViewPager.SavedState[size];
    }
}
