/*
 * Applies the result of a photo fetch to PhotoDetailActivity. Message 1 carries the image URL,
 * which ImageLoader draws into photoView at the default display's size. Message 0 shows a long
 * toast with a fixed prefix followed by obj. For every message code, the progress bar is hidden
 * afterwards.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import net.ixvodex.wkddandroid.util.ImageLoader;

class PhotoDetailHandler extends Handler
{

    final PhotoDetailActivity activity;

    PhotoDetailHandler(PhotoDetailActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 1:
            String url = (String)message.obj;
            // An empty or null URL loads nothing, but the progress bar is still hidden below.
            if (!TextUtils.isEmpty(url))
            {
                Display display = activity.getWindowManager().getDefaultDisplay();
                // The display's full width and height in pixels become the target size, passed
                // along with the attacher and the progress bar.
                int width = display.getWidth();
                int height = display.getHeight();
                ImageLoader.getInstance(activity).display(activity.photoView, url, width, height, activity.photoAttacher, activity.progressBar);
            }
            break;

        case 0:
            Toast.makeText(activity, (new StringBuilder()).append("\u83B7\u53D6\u56FE\u7247\u5931\u8D25 ").append(message.obj).toString(), Toast.LENGTH_LONG).show();
            break;
        }
        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);
    }
}
