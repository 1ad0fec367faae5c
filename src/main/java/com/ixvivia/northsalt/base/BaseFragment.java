/*
 * Fragment base that keeps its host as a BaseActivity from onAttach on; a host of any other type
 * makes the cast throw.
 */
package com.ixvivia.northsalt.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected BaseActivity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity) getActivity();
    }
}
