/*
 * Shows a dialog on the current activity whose message formats rest_message with a title. The text
 * and the button are stacked vertically or placed side by side. If setRest has not run, the title
 * falls back to the app name and the layout is vertical.
 */
package com.jalnoren.service;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;

/**
 * The rest window ("Rest"): setRest keeps the title (a string resource's name, or the text itself)
 * and the orientation; showRest shows the window on the current activity, laid out for that
 * orientation, until its button closes it.
 */
public class RestWindow implements RestService {

    private String title;
    private boolean vertical = true;

    @Override
    public void setRest(String apkName, boolean isVertical) {
        title = apkName;
        vertical = isVertical;
    }

    @Override
    public void showRest() {
        Activity activity = App.get().getCurrentActivity();
        // With no activity, or one already finishing, there is no window to attach the dialog to,
        // so the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setText(activity.getString(R.string.rest_message, titleText(activity)));
        Button ok = new Button(activity);
        ok.setText(R.string.rest_ok);
        ok.setOnClickListener(v -> dialog.dismiss());
        box.addView(text);
        box.addView(ok);
        dialog.setContentView(box);
        // Back presses and outside taps are ignored, so the button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private String titleText(Activity activity) {
        if (title == null) {
            return activity.getString(R.string.app_name);
        }
        // getIdentifier returns 0 when no string resource has that name. For example, a title
        // "game_title" that matches a resource shows that resource's text, while "My Game" is
        // shown as written.
        int id = activity.getResources().getIdentifier(title, "string", activity.getPackageName());
        return id != 0 ? activity.getString(id) : title;
    }
}
