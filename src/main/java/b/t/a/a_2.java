package b.t.a;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class a_2 implements Parcelable.ClassLoaderCreator<ViewPager.SavedState> {

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return ((Parcelable.ClassLoaderCreator<ViewPager.SavedState>) ViewPager.SavedState.CREATOR).createFromParcel(in, loader);
    }

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in) {
        // The plain Parcelable path has no class loader to offer, so null is passed on.
        return ((Parcelable.ClassLoaderCreator<ViewPager.SavedState>) ViewPager.SavedState.CREATOR).createFromParcel(in, null);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }

}
