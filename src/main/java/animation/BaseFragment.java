/*
 * Base fragment that always inflates the shared R.layout.fragment_app and captures the context. It
 * then calls setUpView before setUpData, so data setup can use views already looked up.
 * findViewById searches only inside rootView, so it works only after onCreateView has run.
 */
package animation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 描述：Fragment 基类
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app, container, false);
        context = getContext();
        setUpView();
        setUpData();
        return rootView;
    }

    public abstract void setUpData();

    public abstract void setUpView();

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
