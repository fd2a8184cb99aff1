/*
 * Builds an arithmetic check as a dialog and reports the outcome through an optional
 * OnVerifyResult. The shorter showVerify overloads fill in defaults and call the nine-argument
 * one: toast on, outside-tap cancelling on, no OAuth type name, and no callback unless one is
 * given. The full method computes the answer once, then lays out an optional title, the question,
 * a numeric field and a button. Its return value says whether the dialog was shown, not whether
 * the answer was right.
 */
package com.jalnoren.service;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.R;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;

/**
 * The verify form, VerifyFormManager's module ("SDK_VerifyFormManager"): a window on the activity
 * asking for value1 (operate) value2, with the text given (title or phone number) above. A right
 * answer closes it with success; a wrong one clears the field (with a toast when asked); a cancel
 * ends it without success.
 */
public class VerifyForm implements IVerifyForm {

    /**
     * These are the operation codes for operate; any value other than ADD or SUBTRACT is treated
     * as MULTIPLY.
     */
    public static final int ADD = 0;
    public static final int SUBTRACT = 1;
    public static final int MULTIPLY = 2;

    @Override
    public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber) {
        return showVerify(activity, value1, value2, operate, phoneNumber, true, true, null, null);
    }

    @Override
    public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, boolean clickOutSideCancel) {
        // Keeps the toast on and lets the caller choose only whether an outside tap cancels.
        return showVerify(activity, value1, value2, operate, phoneNumber, true, clickOutSideCancel, null, null);
    }

    @Override
    public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, OnVerifyResult callback) {
        return showVerify(activity, value1, value2, operate, phoneNumber, true, true, null, callback);
    }

    @Override
    public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, boolean toastMsgSwitch, boolean clickOutSideCancel, OnVerifyResult callback) {
        return showVerify(activity, value1, value2, operate, phoneNumber, toastMsgSwitch, clickOutSideCancel, null, callback);
    }

    @Override
    public boolean showVerify(Activity activity, int value1, int value2, int operate, String title, boolean toastMsgSwitch, boolean clickOutSideCancel, String OAuthTypeName, OnVerifyResult callback) {
        // Without a live activity no dialog can be shown, so false is returned and the callback is
        // never called.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // The answer is worked out in int arithmetic, so a product past Integer.MAX_VALUE wraps
        // and the expected text is the wrapped value. For example, 7 and 6 with MULTIPLY give 42
        // and the question "7 × 6 = ?".
        int answer = operate == ADD ? value1 + value2 : operate == SUBTRACT ? value1 - value2 : value1 * value2;
        String sign = operate == ADD ? " + " : operate == SUBTRACT ? " - " : " × ";
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView text = new TextView(activity);
            text.setText(title);
            box.addView(text);
        }
        TextView question = new TextView(activity);
        question.setText(value1 + sign + value2 + " = ?");
        EditText input = new EditText(activity);
        // The field accepts digits with an optional minus sign, because SUBTRACT can give a
        // negative answer, such as 3 - 5 = -2.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        Button ok = new Button(activity);
        ok.setText(R.string.verify_ok);
        ok.setOnClickListener(v -> {
            // The check compares text after trimming, so "42 " passes but "042" does not.
            if (String.valueOf(answer).equals(input.getText().toString().trim())) {
                // The dialog is dismissed, not cancelled, so the cancel listener does not fire and
                // the callback gets true exactly once.
                dialog.dismiss();
                if (callback != null) {
                    callback.onVerifyResult(true);
                }
            } else {
                // A wrong answer leaves the dialog open for another try.
                input.setText("");
                if (toastMsgSwitch) {
                    Toast.makeText(activity, R.string.verify_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
        box.addView(question);
        box.addView(input);
        box.addView(ok);
        dialog.setContentView(box);
        // The back key still cancels whatever this flag says, because the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(clickOutSideCancel);
        // Both a back press and an allowed outside tap arrive here and report false.
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onVerifyResult(false);
            }
        });
        dialog.show();
        return true;
    }
}
