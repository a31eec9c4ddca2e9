/*
 * Lists the user's linked accounts in a RecyclerView, with one extra row at the end. Rows below
 * chats.size() are view type 0, bound by bindChat with login state, counts, nickname, avatar and
 * unread total. The last row is type 1, and its only action opens the QR code screen. A long press
 * on an account row opens a menu dialog kept in the dialog field; its entries either start a
 * delete request through deleteWechat or open the QR code screen, and their listeners close the
 * activity menu and dismiss that dialog.
 */
package net.ixvodex.wkddandroid.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.util.HttpHelper;
import net.ixvodex.wkddandroid.util.ImageLoader2;

import org.json.JSONObject;

public class WechatAdapter extends RecyclerView.Adapter
{
    /**
     * Shared with the listener and response-handler classes, which use it for menus, toasts,
     * navigation and its handler.
     */
    MainActivity activity;
    ArrayList<WeChat> chats;
    /**
     * The last menu dialog built by showMenu; the menu click listeners dismiss it.
     */
    Dialog dialog = null;

    public WechatAdapter(MainActivity activity) {
        this.activity = activity;
        chats = new ArrayList<>();
    }

    /**
     * Type 0 inflates item_wechat for an account row; any other type inflates item_wechat_no for
     * the trailing row.
     */
    public MyViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {

        if (type == 0) {
            return new MyViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_wechat, viewGroup,
                            false),
                    type);
        } else {
            return new MyViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_wechat_no, viewGroup,
                    false),
                    type);
        }
    }

    /**
     * Refills the existing list in place and redraws. Null leaves the rows as they are, and the
     * trailing row stays whatever the size.
     */
    public void setChats(ArrayList<WeChat> chatBeans) {
        if (chatBeans != null) {
            this.chats.clear();
            this.chats.addAll(chatBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions below chats.size() are account rows. The single position equal to it is the
     * trailing row, whose holder has no views looked up, so only its click listener is set.
     */
    public void bindChat(MyViewHolder viewHolder, final int position) {
        if (position < chats.size()) {
            final WeChat chat = chats.get(position);

            // Reset on each bind because rows are recycled.
            viewHolder.subtitle.setVisibility(View.GONE);
            viewHolder.hint.setVisibility(View.GONE);
            viewHolder.loginState.setVisibility(View.VISIBLE);
            viewHolder.friendCountLabel.setText("\u597D\u53CB\u6570\u91CF:");

            // Login state strings 8, 6, 7 and 10 each get a fixed label in green_307, and 9 gets a
            // fixed label in red. Any other value, null included, gets the fallback label in red.
            if ("8".equals(chat.getLoginstate())) {
                viewHolder.loginState.setText("\u5728\u7ebf");
                viewHolder.loginState.setTextColor(activity.getResources()
                        .getColor(R.color.green_307));
            } else if ("6".equals(chat.getLoginstate())) {
                viewHolder.loginState.setText("\u6B63\u5728\u521D\u59CB\u5316...");
                viewHolder.loginState.setTextColor(activity.getResources()
                        .getColor(R.color.green_307));
            } else if ("7".equals(chat.getLoginstate())) {
                viewHolder.loginState.setText("\u6B63\u5728\u83B7\u53D6\u597D\u53CB\u4FE1\u606F...");
                viewHolder.loginState.setTextColor(activity.getResources()
                        .getColor(R.color.green_307));
            } else if ("9".equals(chat.getLoginstate())) {
                viewHolder.loginState.setText("\u5047\u6B7B");
                viewHolder.loginState.setTextColor(activity.getResources()
                        .getColor(R.color.red));
            } else if ("10".equals(chat.getLoginstate())) {
                viewHolder.loginState.setText("\u65AD\u7EBF(\u5DF2\u5728\u5176\u4ED6\u5730\u70B9\u767B\u5F55)");
                viewHolder.loginState.setTextColor(activity.getResources()
                        .getColor(R.color.green_307));
            } else {
                viewHolder.loginState.setText("\u79BB\u7EBF");
                viewHolder.loginState.setTextColor(activity.getResources()
                        .getColor(R.color.red));
            }
            // A null friends or batch list shows 0, the same as an empty one.
            if (chat.getFriends() != null) {
                viewHolder.friendCount.setText("" + chat.getFriends().size());
            } else {
                viewHolder.friendCount.setText("0");
            }
            if (chat.getBatch() != null) {
                viewHolder.batchCount.setText("" + chat.getBatch().size());
            } else {
                viewHolder.batchCount.setText("0");
            }
            // A remark is wrapped in parentheses before the converted nickname: remark A and
            // nickname B show (A)B. An empty or null remark adds nothing.
            String remark = null;
            if (TextUtils.isEmpty(chat.getRemark())) {
                remark = "";
            } else {
                remark = "(" + chat.getRemark() + ")";
            }
            viewHolder.nickname.setText(remark + EmojiConverter.replaceEmojis(chat.getNickname(), true, ""));
            ImageLoader2.getInstance(activity).display(viewHolder.avatar, chat.getHeadimgurl());
            viewHolder.itemView.setOnClickListener(new WeChatClickListener(this,chat,position));

            // The unread total comes from the application by uin. 0 or less hides the badge, 1 to
            // 98 show the number, and 99 or more show 99+.
            int num = WKDDApplication.getInstance()
                    .getUinAllUnreadNum(chat.getUin());
            if (num > 0) {
                viewHolder.unreadCount.setVisibility(View.VISIBLE);
                if (num >= 99) {
                    viewHolder.unreadCount.setText("99+");
                } else {
                    viewHolder.unreadCount.setText("" + num);
                }
            } else {
                viewHolder.unreadCount.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnLongClickListener(new WechatLongClickListener(this,chat));

        } else {
            viewHolder.itemView.setOnClickListener(new QrCodeClickListener(this));
        }
    }

    /**
     * Builds and shows a fresh menu dialog for chat unless one is already showing, so repeated
     * long presses do not stack dialogs. The delete entry is bound to this chat, and the bind
     * entry opens the QR code screen.
     */
    public void showMenu(final WeChat chat) {
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.popmenu_wechat,
                    null);
            TextView delete = (TextView) view.findViewById(R.id.tv_pop_menu_wechat_delete);
            TextView bind = (TextView) view.findViewById(R.id.tv_pop_menu_wechat_bind);

            builder.setView(view);
            delete.setOnClickListener(new DeleteClickListener(this,chat));
            bind.setOnClickListener(new QrCodeDialogClickListener(this));
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Posts a JSON body with the login fields and the account's wechatkey to the deletewechat
     * endpoint; DeleteWechatResponseHandler reports the outcome.
     */
    public void deleteWechat(final WeChat chat) {
        cz.msebera.android.httpclient.entity.ByteArrayEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyid", WKDDApplication.getInstance().loginInfo.getCompanyInfo().getCid());
            jsonObject.put("userid", WKDDApplication.getInstance().loginInfo.getUserInfo().getUserid());
            jsonObject.put("mobile", WKDDApplication.getInstance().loginInfo.getUserInfo().getMobile());
            jsonObject.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
            jsonObject.put("wechatkey", chat.getWechatkey());
            entity = new cz.msebera.android.httpclient.entity.ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));

        } catch (Exception e) {
            // Any exception while building the body, including JSON or encoding errors, shows a
            // fixed toast and returns before any request is sent.
            e.printStackTrace();
            Toast.makeText(activity, "\u6CE8\u9500\u5931\u8D251!!", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpHelper.post(activity, WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatLogin.ashx?action=deletewechat", entity, "application/json", new DeleteWechatResponseHandler(this,chat));
    }

    /**
     * Matches getItemCount: positions inside the list are type 0, and the one extra position is
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position < chats.size() ? 0 : 1;
    }

    /**
     * Holds the views of one row. Views are looked up only for type 0, so a type 1 holder leaves
     * every view field null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final WechatAdapter adapter;

        public View itemView;

        public TextView loginState;
        public ImageView avatar;
        public TextView unreadCount;
        public TextView nickname;
        public TextView subtitle;
        public TextView friendCount;
        public TextView friendCountLabel;
        public TextView batchCount;
        public TextView hint;

        public MyViewHolder(WechatAdapter adapter, View itemView, int type) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
            if (type == 0) {
                avatar = (ImageView) itemView.findViewById(R.id.head_icon);
                unreadCount = (TextView) itemView.findViewById(R.id.tv_wechat_unread_count);
                nickname = (TextView) itemView.findViewById(R.id.wechat_nickname);
                subtitle = (TextView) itemView.findViewById(R.id.wechat_sub_title);
                friendCount = (TextView) itemView.findViewById(R.id.wechat_friend_count);
                batchCount = (TextView) itemView.findViewById(R.id.wechat_batch_count);
                hint = (TextView) itemView.findViewById(R.id.wechat_hint);
                loginState = (TextView) itemView.findViewById(R.id.wechat_state);
                friendCountLabel = (TextView) itemView.findViewById(R.id.tv_wechat_friend_number);
            }
        }
    }

    /**
     * Ids equal positions, so a row's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindChat((MyViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * One more than the list size, for the trailing row: an empty list still shows one row, and
     * three accounts show four.
     */
    @Override
    public int getItemCount() {
        return chats.size() + 1;
    }
}
