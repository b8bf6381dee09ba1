/*
 * Parcel creator for GestureLockView.SavedState. It rebuilds a state from a parcel with a null
 * second argument and allocates typed arrays of the requested size.
 */
package app.lock.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import clean.phone.titusclean.application.function.lock.view.GestureLockView;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new GestureLockView.SavedState(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new GestureLockView.SavedState[size];
    }

}
