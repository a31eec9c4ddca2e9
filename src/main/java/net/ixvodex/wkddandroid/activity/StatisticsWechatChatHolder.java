/*
 * Shows one WeChat account as a square avatar, sized to a seventh of the screen width, with an
 * online or offline label beneath it. The avatar is loaded through the image loader from the
 * account's image URL. Binding also attaches a click listener to the tile.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.ImageLoader2;
import net.ixvodex.wkddandroid.view.BaseHolder;

class StatisticsWechatChatHolder extends BaseHolder<WeChat> {
    private ImageView avatar = (ImageView) itemView.findViewById(R.id.avatar);
    private TextView stateView = (TextView) itemView.findViewById(R.id.name_view);
    final StatisticsWechatActivity activity;

    public StatisticsWechatChatHolder(StatisticsWechatActivity activity, int type, ViewGroup parent, int typeId) {
        super(type, parent, typeId);
        this.activity = activity;
        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        // Width and height are set to the same value so the avatar stays square. For example, a
        // 1080-pixel-wide screen gives 1080 / 7 = 154 pixels with integer division.
        params.width = params.height = activity.screenWidth / 7;
        avatar.setLayoutParams(params);
    }

    @Override
    public void bind(final WeChat data, int position) {
        ImageLoader2.getInstance(activity).display(avatar, data.getHeadimgurl());
        // Only the login state "8" counts as online. Any other value, including null, shows the
        // offline label in red.
        if (!"8".equals(data.getLoginstate())) {
            stateView.setText("离线");
            stateView.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            stateView.setText("在线");
            stateView.setTextColor(activity.getResources().getColor(R.color.green_307));
        }
        itemView.setOnClickListener(new StatisticsWechatChatClickListener(this));
    }
}
