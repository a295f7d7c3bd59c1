package com.mibevio.hftc.act.base;

import android.app.Fragment;

/**
 * Fragment whose view methods (NewBaseIView) act on the hosting ParentActivity.
 */
public abstract class NewBaseFragment extends Fragment {

	// An answer that comes back after the fragment has left its activity shows nothing.
	public void showToast(String text) {
		// An answer that comes back after the fragment has left its activity starts no dialog.
		if (getActivity() != null) ((ParentActivity) getActivity()).showToast(text);
	}

	/**
	 * Like showToast, this does nothing while the fragment has no activity.
	 */
	public void showLoading(String tip) {
		if (getActivity() != null) ((ParentActivity) getActivity()).showLoading(tip);
	}

	public void stopLoading() {
		if (getActivity() != null) ((ParentActivity) getActivity()).stopLoading();
	}

	/**
	 * Closes the whole hosting activity, not only this fragment.
	 */
	public void finish() {
		getActivity().finish();
	}

	public void finish(int resultCode) {
		((ParentActivity) getActivity()).finish(resultCode);
	}
}
