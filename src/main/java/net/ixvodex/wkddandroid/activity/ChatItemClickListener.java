/*
 * Turns a tap in the chat's more grid into an activity started for a result: position 0 opens
 * QuickFirstGradeActivity, 1 the gallery picker and 2 the camera, and other positions do nothing.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity chatActive;
    ChatItemClickListener(ChatActivity c)
    {
        chatActive = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent intent0 = new Intent(chatActive, QuickFirstGradeActivity.class);
                // Request code 5 marks the quick-grade result, while the picker and camera use
                // ChatActivity's named codes.
                chatActive.startActivityForResult(intent0, 5);
                break;
            case 1:// 相册
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picker returns the chosen image's content URI in the result intent.
                chatActive.startActivityForResult(intent, ChatActivity.REQUEST_CODE_SELECT_PIC_FROM_LIB);
                break;
            case 2:
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                chatActive.startActivityForResult(intent1, ChatActivity.REQUEST_CODE_SELECT_PIC_FROM_CAMERA);
                break;
            default:
                break;
        }
    }
}
