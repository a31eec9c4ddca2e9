/*
 * Runs the QR code login flow for QRCodeActivity as a state machine on one handler.
 * MESSAGE_LOADING_QRCODE calls loadingQRCode. STEP1 success asks qrCodeService to fetch the code.
 * STEP2 success shows the bitmap and starts checkLoginState with qrCodeContent. Each state result
 * either schedules MESSAGE_GET_QRCODE_STATE 3 seconds later, which polls again, or ends the flow.
 * Errors and expired codes show a failure image whose click listener restarts loading.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import net.ixvodex.wkddandroid.R;

class QRCodeHandler extends Handler
{

    final QRCodeActivity activity;

    QRCodeHandler(QRCodeActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case QRCodeActivity.MESSAGE_GET_QRCODE_STEP2_SUCCESS:
            Bitmap bitmap = (Bitmap)message.obj;
            activity.qrCodeImage.setImageBitmap(bitmap);
            activity.stateText.setText("\u8BF7\u4F7F\u7528\u5FAE\u4FE1\u626B\u63CF\u4E0A\u65B9\u4E8C\u7EF4\u7801\u8FDB\u884C\u767B\u5F55");
            activity.qrCodeService.checkLoginState(activity.qrCodeContent);
            activity.loadingDialog.dismiss();
            return;

        case QRCodeActivity.MESSAGE_GET_QRCODE_STATE_SUCCESS:
            // obj holds the status as a decimal string, and a non-numeric value makes parseInt
            // throw NumberFormatException. Statuses 1, 3 and 6 poll again after 3000 ms. Statuses
            // 4 and -1 end polling, and 7 and 8 finish the activity. Any other value stops polling
            // without changing the screen.
            switch (Integer.parseInt((String)message.obj))
            {
            default:
                return;

            case 3:
                activity.stateText.setText("\u5DF2\u626B\u7801\uFF0C\u8BF7\u5728\u624B\u673A\u4E0A\u786E\u8BA4\u767B\u5F55");
                sendEmptyMessageDelayed(QRCodeActivity.MESSAGE_GET_QRCODE_STATE, 3000L);
                return;

            case 4:
            case -1: 
                activity.stateText.setText("\u4E8C\u7EF4\u7801\u8D85\u65F6\u6216\u5931\u8D25\uFF0C\u8BF7\u70B9\u51FB\u91CD\u65B0\u751F\u6210");
                // Clears pending polls so that no further state check runs after the failure.
                removeCallbacksAndMessages(null);
                activity.qrCodeImage.setImageResource(R.drawable.qrcode_failed);
                activity.qrCodeImage.setOnClickListener(new QRCodeRefreshClickListener(this));
                activity.loadingDialog.dismiss();
                return;

            case 6:
                activity.stateText.setText("\u6B63\u5728\u521D\u59CB\u5316\u5FAE\u4FE1\u8EAB\u4EFD\u4FE1\u606F");
                sendEmptyMessageDelayed(QRCodeActivity.MESSAGE_GET_QRCODE_STATE, 3000L);
                return;

            case 1:
                // Status 1 keeps polling without changing the state text.
                sendEmptyMessageDelayed(QRCodeActivity.MESSAGE_GET_QRCODE_STATE, 3000L);
                return;

            case 7:
            case 8:
                activity.stateText.setText("\u5FAE\u4FE1\u6210\u529F\u767B\u5F55");
                // Finishing ends the flow, and no further poll is scheduled.
                activity.finish();
                return;
            }

        case QRCodeActivity.MESSAGE_GET_QRCODE_STEP1_SUCCESS:
            activity.qrCodeService.fetchQrCode();
            return;

        case QRCodeActivity.MESSAGE_GET_QRCODE_STATE:
            activity.qrCodeService.checkLoginState(activity.qrCodeContent);
            return;

        case QRCodeActivity.MESSAGE_GET_QRCODE_STEP1_ERROR:
        case QRCodeActivity.MESSAGE_GET_QRCODE_STATE_ERROR:
        case QRCodeActivity.MESSAGE_GET_QRCODE_STEP2_ERROR:
            // All three error codes expect a String in obj for the toast. Each one shows the same
            // failure image and text as an expired code.
            activity.showToast((String)message.obj);
            activity.stateText.setText("\u4E8C\u7EF4\u7801\u8D85\u65F6\u6216\u5931\u8D25\uFF0C\u8BF7\u70B9\u51FB\u91CD\u65B0\u751F\u6210");
            activity.qrCodeImage.setImageResource(R.drawable.qrcode_failed);
            activity.qrCodeImage.setOnClickListener(new QRCodeRetryClickListener(this));
            activity.loadingDialog.dismiss();
            return;

        case QRCodeActivity.MESSAGE_LOADING_QRCODE:
            activity.loadingQRCode();
            break;
        }
    }
}
