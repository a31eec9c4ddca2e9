package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.bean.BaseMsg;
import net.ixvodex.wkddandroid.wechat.MsgFileSender;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a chat picture full size: asks the server for the file of the message in the "msg" extra
 * (of account "uin"), then loads it into a zoomable view.
 */
public class PhotoDetailActivity extends BaseActivity {

    PhotoView photoView;

    PhotoViewAttacher photoAttacher;

    ProgressBar progressBar;

    Handler handler = new PhotoDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The view's own attacher, so that only one handles its touches.
        photoAttacher = (PhotoViewAttacher) photoView.getIPhotoViewImplementation();
        BaseMsg msg = (BaseMsg) getIntent().getSerializableExtra("msg");
        new MsgFileSender(handler, this).syncMsgFile(getIntent().getStringExtra("uin"), msg.getMsgid());
    }
}
