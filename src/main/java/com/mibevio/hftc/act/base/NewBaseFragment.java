package com.mibevio.hftc.act.base;

import android.app.Fragment;

/**
 * Fragment whose view methods (NewBaseIView) act on the hosting ParentActivity.
 */
public abstract class NewBaseFragment extends Fragment {

	public void showToast(String text) {
		((ParentActivity) getActivity()).showToast(text);
	}

	public void showLoading(String tip) {
		((ParentActivity) getActivity()).showLoading(tip);
	}

	public void stopLoading() {
		((ParentActivity) getActivity()).stopLoading();
	}

	public void finish() {
		getActivity().finish();
	}

	public void finish(int resultCode) {
		((ParentActivity) getActivity()).finish(resultCode);
	}
}
