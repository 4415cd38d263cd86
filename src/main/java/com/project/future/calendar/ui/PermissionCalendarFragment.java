/*
 * Fills the shared permission-guide layout with calendar artwork and text, hides the extra prompt
 * line, and passes taps on allowButton to the host activity through OnCalendarAllowListener. The
 * host is captured in onAttach and released in onDetach, so taps only reach an activity while this
 * fragment is attached.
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

public class PermissionCalendarFragment extends Fragment {
    private OnCalendarAllowListener listener;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_guide, container, false);
        ((ImageView) view.findViewById(R.id.descImage)).setImageResource(R.drawable.ic_illy_smarter_calendar);
        ((TextView) view.findViewById(R.id.descFunction)).setText(R.string.permission_func_calendar);
        ((TextView) view.findViewById(R.id.descFuncDetail)).setText(R.string.permission_func_detail_calendar);
        // The calendar page has no extra prompt, so the view is set to GONE, which also frees the
        // space it would take in the layout.
        view.findViewById(R.id.allowPray).setVisibility(View.GONE);
        view.findViewById(R.id.allowButton).setOnClickListener(this::onAllowClicked);
        return view;
    }

	private void onAllowClicked(View view) {
        // The null check covers a click that arrives after onDetach has cleared the listener.
        if (listener != null) listener.onCalendarAllow();
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference keeps the detached fragment from holding on to the old activity.
		listener = null;
	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time instead of silently
        // ignoring the allow tap later.
        if (context instanceof OnCalendarAllowListener) {
            listener = (OnCalendarAllowListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnCalendarAllowListener");
        }
    }

	public interface OnCalendarAllowListener {
		void onCalendarAllow();
	}
}
