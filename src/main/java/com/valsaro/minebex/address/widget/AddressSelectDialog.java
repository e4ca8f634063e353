/*
 * Full-screen dialog that lets the user pick a region level by level. Each level is an
 * AddressNodeFragment pushed onto the dialog's child fragment stack by openNodeFragment, sliding
 * in from the right. Back presses go through goBack, which pops one level or closes the dialog on
 * the first one. The helper is built in onCreateView, so openNodeFragment needs the view to exist
 * first.
 */
package com.valsaro.minebex.address.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valsaro.minebex.address.fragment.AddressNodeFragment;
import com.valsaro.minebex.address.model.RegionNodeList;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends DialogFragment {

	/**
	 * Adds fragments to this dialog; null until onCreateView runs.
	 */
	private FragmentHelper helper;

	/**
	 * Uses STYLE_NO_TITLE with the dim theme, so the layout fills the dialog with no title bar.
	 */
	public static AddressSelectDialog newInstance() {
		AddressSelectDialog dialog = new AddressSelectDialog();
		dialog.setStyle(STYLE_NO_TITLE, R.style.dialog_dim);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_address_select_dialog_layout, null);
		// The helper is created here because onActivityCreated, which opens the first page, runs
		// after onCreateView.
		helper = new FragmentHelper(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// top-level region nodes; on restore the child back stack already holds the pages
		if (savedInstanceState == null) {
			// Opens the first page with parent id 1, mode 1001 and no preloaded node list.
			openNodeFragment(1, 1001, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() != null) {
			// Not cancelable, so only goBack can close the dialog and Back steps through the
			// levels instead.
			getDialog().setCancelable(false);
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only the ACTION_DOWN of Back is handled and consumed; returning true keeps
					// the dialog from treating the key itself.
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
						goBack();
						return true;
					}
					return false;
				}
			});

			if (getDialog().getWindow() != null) {
				WindowManager.LayoutParams p = new WindowManager.LayoutParams();
				p.copyFrom(getDialog().getWindow().getAttributes());
				// Copies the current window attributes before widening, so only width and height
				// change.
				p.width = WindowManager.LayoutParams.MATCH_PARENT;
				p.height = WindowManager.LayoutParams.MATCH_PARENT;
				getDialog().getWindow().setAttributes(p);
			}
		}
	}

    /**
     * Packs parent id, mode and optional node list into arguments and pushes a new
     * AddressNodeFragment with enter, exit, pop-enter and pop-exit animations.
     */
    public final void openNodeFragment(int parentId, int mode, List<RegionNodeList.RegionNode> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("parent_id", parentId);
        bundle.putInt("select_mode", mode);
        // A null list passes the raw cast; a List that is not an ArrayList would throw
        // ClassCastException here.
        bundle.putParcelableArrayList("region_nodes", (ArrayList) list);
        helper.addFragment(true, AddressNodeFragment.class.getName(), bundle, R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
    }

    public final void goBack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // With three pages stacked one pop leaves two; with one page left the dialog dismisses
        // instead.
        if (childFragmentManager.getBackStackEntryCount() > 1) {
            childFragmentManager.popBackStack();
        } else {
            dismiss();
        }
    }
}
