/*
 * Turns a tap in the more panel's grid into an activity started for a result, each with its own
 * request code so BatchChatActivity can tell the results apart: 0 opens QuickFirstGradeActivity, 1
 * the image picker and 2 the camera.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BatchChatItemClickListener implements AdapterView.OnItemClickListener {
    final BatchChatActivity bChatActive;
    BatchChatItemClickListener(BatchChatActivity b)
    {
        bChatActive = b;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent intent0 = new Intent(bChatActive, QuickFirstGradeActivity.class);
                bChatActive.startActivityForResult(intent0, BatchChatActivity.REQUEST_CODE_QUICK);
                break;
            case 1:// 相册
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // ACTION_PICK over external image content returns the chosen image's content URI
                // in the result intent.
                bChatActive.startActivityForResult(intent, BatchChatActivity.REQUEST_CODE_SELECT_PIC_FROM_LIB);
                break;
            case 2:
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                bChatActive.startActivityForResult(intent1, BatchChatActivity.REQUEST_CODE_SELECT_PIC_FROM_CAMERA);
                break;
            // Positions other than 0 to 2 fall here and do nothing.
            default:
                break;
        }
    }
}
