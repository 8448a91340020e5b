/*
 * Shows a custom toast built from a layout with a message and an icon. It keeps the toast on
 * screen for a chosen time by showing it again on a two-second timer.
 */
package com.player.framework.view.ktoastlib;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.player.framework.R;

public class KToast {

	public static void show(final Activity activity, final int layoutId, final int icon, String text, final int toastLocation, int duration) {

		LayoutInflater inflater = activity.getLayoutInflater();
		final View layout = inflater.inflate(layoutId, null);

		TextView messageView = layout.findViewById(R.id.toastMessage);
		messageView.setText(text);

		layout.findViewById(R.id.toastIcon).setVisibility(View.VISIBLE);
		((ImageView) layout.findViewById(R.id.toastIcon)).setImageResource(icon);

        // A duration of exactly 1000 ms is read as a request to work out the time from the text,
        // so 1000 ms cannot be asked for directly.
        if (duration==TOAST_CALCULATE) {
            duration = Util.calculateDuration(text);
        }

		// Re-show the toast every two seconds until the duration has passed.
		new CountDownTimer(Math.max(duration + 1000, 1000), 2000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick shows a new short toast that reuses the one inflated layout. With a
				// duration of 3000, the timer runs for 4000 ms.
				Toast toast = new Toast(activity);
				toast.setGravity(toastLocation, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}

			@Override
			public void onFinish() {
			}
		}.start();
	}
    public static final int TOAST_CALCULATE = 1000;
}
