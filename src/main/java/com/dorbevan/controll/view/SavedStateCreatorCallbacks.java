/*
 * Creator callbacks that rebuild a pager SavedState from a Parcel with the supplied class loader
 * and allocate typed arrays of it for the Parcelable compat creator.
 */
package com.dorbevan.controll.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks<RecyclableViewPager.SavedState> {
    @Override
    public RecyclableViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new RecyclableViewPager.SavedState(in, loader);
    }

    @Override
    public RecyclableViewPager.SavedState[] newArray(int size) {
        return new RecyclableViewPager.SavedState[size];
    }
}
