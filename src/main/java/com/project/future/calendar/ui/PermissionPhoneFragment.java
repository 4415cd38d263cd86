/*
 * Fills the shared permission-guide layout with phone artwork, text and an extra prompt line, and
 * passes taps on allowButton to the host activity through OnPhoneAllowListener. The host is
 * captured in onAttach, which throws if the activity lacks the interface, and cleared in onDetach.
 */
package com.project.future.calendar.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class PermissionPhoneFragment extends Fragment {
    private OnPhoneAllowListener listener;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout serves every permission page; only the image, the texts and the prompt
        // differ per fragment.
        View view = inflater.inflate(R.layout.fragment_permission_guide, container, false);
        ((ImageView) view.findViewById(R.id.descImage)).setImageResource(R.drawable.ic_illy_call_perm);
        ((TextView) view.findViewById(R.id.descFunction)).setText(R.string.permission_func_phone);
        ((TextView) view.findViewById(R.id.descFuncDetail)).setText(R.string.permission_func_detail_phone);
        ((TextView) view.findViewById(R.id.allowPray)).setText(R.string.permission_pray_phone);
        // The method reference sends each click to onAllowClicked, which forwards it to the host.
        view.findViewById(R.id.allowButton).setOnClickListener(this::onAllowClicked);
        return view;
    }

	private void onAllowClicked(View view) {
    	// The listener is null after onDetach, so a late click is dropped rather than sent to a
    	// detached host.
    	if (listener != null) listener.onPhoneAllow();
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the reference keeps the fragment from retaining the activity once detached.
		listener = null;
	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to implement OnPhoneAllowListener; any other host makes attach
        // throw.
        if (context instanceof OnPhoneAllowListener) {
	        listener = (OnPhoneAllowListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPhoneAllowListener");
        }
    }

	public interface OnPhoneAllowListener {
		void onPhoneAllow();
	}
}
