/*
 * Runs the two-step login on the UI thread, driven by the what codes that LoginActivity posts. A
 * step-one error or step-two error shows the String carried in obj. Step-one success starts step
 * two. Step-two success opens MainActivity, closes the login screen and saves the password.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Handler for {@link LoginActivity}
 *
 * @see Handler
 * @see LoginActivity
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoginActivity.MESSAGE_LOGIN_STEP_ONE_ERROR:
            case LoginActivity.MESSAGE_LOGIN_STEP_TWO_ERROR:
                // Both error codes must carry a String in obj. A null or empty message shows
                // nothing, so such an error is silently dropped.
                String message = (String) msg.obj;
                if (!TextUtils.isEmpty(message)) {
                    activity.showError(message);
                }
                break;
            case LoginActivity.MESSAGE_LOGIN_STEP_ONE_SUCCESS:
                // The second step begins only after the first one reports success, so the two
                // requests never overlap.
                activity.loginStepTwo();
                break;
            case LoginActivity.MESSAGE_LOGIN_STEP_TWO_SUCCESS:
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // This runs after finish(), which only asks for the activity to close, so the
                // activity object can still save the password here.
                activity.rememberPassword();
                break;
            default:
                break;
        }
    }
}
