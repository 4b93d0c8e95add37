/*
 * Base for dialog fragments that report user actions through an OnDialogInteractionListener, taken
 * from the host Activity or else the parent Fragment on attach and cleared on detach.
 */
package com.telbenor.topsales_salesplatform_android.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
	protected OnDialogInteractionListener onDialogInteractionListener;


	/**
	 * 优先使用宿主Activity作为回调，否则使用父Fragment
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If neither the Activity nor the parent Fragment implements the interface the field stays
		// null, so subclasses must null-check before calling it.
		if(activity!=null&&activity instanceof OnDialogInteractionListener){
			onDialogInteractionListener=(OnDialogInteractionListener) activity;
		}else{
			if (getParentFragment()instanceof OnDialogInteractionListener) {
				onDialogInteractionListener=(OnDialogInteractionListener) getParentFragment();
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference keeps a detached dialog from holding its old host.
		onDialogInteractionListener = null;
	}

}
