package com.zalvirio.monsterforever;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * The frame-rate setting: a dialog with a seek bar from 0 to 59 that stores the rate minus one as
 * an int, the form that Renderer.readPrefs reads (59, 60 fps, when nothing is stored).
 */
public class FrameRatePreference extends DialogPreference {
	private SeekBar seekBar;

	public FrameRatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(59);
		seekBar.setProgress(getPersistedInt(59));
		return seekBar;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// A dialog with its own view shows no message unless it is set here.
		builder.setMessage(getDialogMessage());
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			persistInt(seekBar.getProgress());
		}
	}
}
