/*
 * Runs the chat screen for one conversation, keyed by the "pid" entry of the "params" map passed
 * in the launching Intent. Each refresh builds the shown list by merging messages created on this
 * screen (msgs) with the application-wide message list stored for that pid, applying recalls (type
 * "999") and then sorting. Text is sent from the send button, and pictures come back through
 * onActivityResult from the gallery or camera. Each outgoing message is added to msgs with send
 * state 1 and shown before MessageSender is asked to send it. onCreate must set params before
 * initViews, because the adapter and title read it; the broadcast receiver registered there is
 * unregistered in onDestroy. The application's pidNow holds this pid while the screen is open and
 * is reset to "" when the user leaves through the back key or the title back button.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.ChatMenuAdapter;
import net.ixvodex.wkddandroid.adapter.ChatMsgAdapter;
import net.ixvodex.wkddandroid.adapter.EmojiPageAdapter;
import net.ixvodex.wkddandroid.adapter.OnGridItemSelectListener;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.util.KeyGenerator;
import net.ixvodex.wkddandroid.view.EmptyView;
import net.ixvodex.wkddandroid.wechat.MessageSender;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the picture pickers, matched in onActivityResult; code 0x05 there is a
     * third, literal request code that returns emoji text.
     */
    public static final int REQUEST_CODE_SELECT_PIC_FROM_LIB = 0x03;
    public static final int REQUEST_CODE_SELECT_PIC_FROM_CAMERA = 0x04;

    public static final int MSG_SEND_PROCESS_DONE_REFRESH_SHOW = 0x00;
    public static final int MSG_SEND_RESEND_REFRESH_SHOW = 0x01;
    public static final int MSG_LOAD_OLD_MSG_COMPLETE = 0x02;
    public static final int MSG_SEND_BACK_MSG = 0x03;
    public static final int MSG_SEND_BACK_MSG_COMPLETE = 0x04;
    public static final int MSG_LOAD_OLD_MSG_COMPLETE_ERROR = 0x05;
    public static final String ACTION_RECEIVE_MSG = "action_receive_msg";

    ChatMsgAdapter adapter;

    PtrClassicFrameLayout refreshLayout;

    RecyclerView recyclerView;
    HashMap<String, String> params;

    /**
     * The same Handler goes to the message adapter and the sender, so both can report back to this
     * activity.
     */
    private Handler handler = new ChatMessageHandler(this);

    private MsgBroadCastReceiver msgReceiver;

    private ImageView backButton;
    private TextView titleView;
    private ImageView friendInfoButton;
    LinearLayout facePanel;

    Friend friend;

    /**
     * Messages composed on this screen; they persist across refreshes and are merged with the
     * stored list each time.
     */
    ArrayList<Msg> msgs = new ArrayList<>();
    /**
     * Refilled on every buildMsgList call with the originals that a recall message replaced.
     */
    ArrayList<Msg> recalledMsgs = new ArrayList<>();

    /**
     * Overwrites any existing file at destPath, writing JPEG at quality 100. Errors are printed
     * and the file is removed, so the picture the caller then sends is reported as failed.
     */
    public static void saveImage(Bitmap bitmap, String destPath) {

        // FileOutputStream with append false truncates an existing file, and try-with-resources
        // closes the stream even when compress throws.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destPath, false))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A null bitmap also lands here, because compress throws inside the try, so the empty
            // file is removed.
            new File(destPath).delete();
        }
    }

    /**
     * Reads the MediaStore DATA column from the first row the query returns, or null when there is
     * no cursor, no row or no such column, as with a document provider's Uri.
     */
    private String getPathFromUri(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // An empty cursor makes moveToFirst false, and a missing column gives index -1; both yield
        // null.
        String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return picturePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_PIC_FROM_LIB:
                if (data == null) {
                    return;
                }

                Uri imgUri = data.getData();

                if (imgUri == null) {
                    return;
                }
                String fileName = getPathFromUri(imgUri);
                // A null path ends handling quietly, so nothing is shown or sent for that pick.
                if (fileName == null) {
                    return;
                }
                Msg msg = new Msg();
                msg.setMsgsource("1");
                msg.setFilename(fileName);
                msg.setMsgid(KeyGenerator.generateKey());
                msg.setSendState(1);
                msg.setTimeLong(new Date().getTime());
                msg.setMsgtype("3");
                // The message is added and shown before the send starts, so it appears at once in
                // state 1.
                msgs.add(msg);
                refreshShow();
                msgSender.sendPicture(msg);
                break;
            case REQUEST_CODE_SELECT_PIC_FROM_CAMERA:
                if (data == null) {
                    return;
                }

                // Only the thumbnail path is handled: when the result carries a Uri instead,
                // nothing is saved or sent.
                if (data.getData() == null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    // Names the file from the current millisecond, for example
                    // IMG_1700000000000.jpg in the external storage root, so each capture gets a
                    // new file.
                    String cpFilePath = Environment.getExternalStorageDirectory() + "/" + "IMG_" + System.currentTimeMillis() + ".jpg";
                    saveImage(bitmap, cpFilePath);
                    msg = new Msg();
                    msg.setMsgsource("1");
                    msg.setFilename(cpFilePath);
                    msg.setMsgid(KeyGenerator.generateKey());
                    msg.setSendState(1);
                    msg.setMsgtype("3");
                    msg.setTimeLong(new Date().getTime());
                    msgs.add(msg);
                    refreshShow();
                    msgSender.sendPicture(msg);
                }

                break;
            // Emoji picker result: the "content" extra is inserted at the start of the current
            // selection in the input box.
            case 0x05:
                if (data != null) {
                    String emojiStr = data.getStringExtra("content");
                    int startIndex = inputEdit.getSelectionStart();
                    inputEdit.getText().insert(startIndex, emojiStr);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears pidNow after the default back handling; the title back button does the same
        // itself because finish() does not pass through here.
        WKDDApplication.getInstance().pidNow = "";
    }

    private LinearLayoutManager layoutManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_title_back_button:
                InputMethodManager imm = (InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the soft keyboard before closing, using the decor view's window token.
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                WKDDApplication.getInstance().pidNow = "";
                finish();
                break;
            case R.id.chat_message_menu_button:
                // The menu and emoji panels are mutually exclusive: opening one hides the keyboard
                // and the other, and tapping an open one closes it.
                if (morePanel.getVisibility() == View.VISIBLE) {
                    morePanel.setVisibility(View.GONE);
                } else {
                    imm = (InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    facePanel.setVisibility(View.GONE);
                    morePanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chat_message_face_button:
                if (facePanel.getVisibility() == View.VISIBLE) {
                    facePanel.setVisibility(View.GONE);
                } else {
                    imm = (InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    morePanel.setVisibility(View.GONE);
                    facePanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chat_title_friend_button:
                Intent intent = new Intent(ChatActivity.this, FriendInfoActivity.class);
                intent.putExtra("friendInfo", friend);
                startActivity(intent);
                break;
            // Tapping the empty placeholder dismisses the keyboard and both panels.
            case R.id.chat_recycler_view_empty:
                imm = (InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                facePanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                break;
            case R.id.chat_text_edit:
                facePanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                break;
            case R.id.chat_text_send_button:
                // The emptiness test uses trimmed text, but the message keeps the untrimmed text,
                // leading and trailing spaces included.
                if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    Msg msg = new Msg();
                    String ct = inputEdit.getText().toString();
                    // The box is cleared before the send, so the text survives only in the
                    // message.
                    inputEdit.setText("");
                    msg.setContent(ct);
                    msg.setMsgid(KeyGenerator.generateKey());
                    msg.setPid(params.get("pid"));
                    msg.setMsgtype("1");
                    msg.setMsgsource("2");
                    msg.setTimeLong(new Date().getTime());
                    msg.setSendState(1);
                    msgs.add(msg);
                    refreshShow();
                    msgSender.sendText(msg);
                } else {
                    Toast.makeText(ChatActivity.this, "消息内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies msgs, then walks the stored list for the matching pid in order. A recall message
     * (type "999") takes out the latest entry with the same id, records it in recalledMsgs and is
     * itself always added, even when nothing matched. Any other message is added only if no entry
     * already has its id, so a local copy wins over the stored one. Example: local empty, stored
     * [B id 7, R id 7 type 999]: B is added, then R removes B and is added, giving [R].
     */
    private ArrayList<Msg> buildMsgList() {
        recalledMsgs.clear();
        String pid = params.get("pid");
        ArrayList<Msg> list = new ArrayList<>();
        list.clear();
        list.addAll(msgs);
        // Scanning the key set for an equal key finds at most one entry, because the loop breaks
        // after it; pid must be non-null or equals throws.
        for (String tempPid : WKDDApplication.getInstance().customerServiceInfo.getMsgMap().keySet()) {
            if (pid.equals(tempPid)) {
                ArrayList<Msg> tempList = WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(tempPid).getMsgList();
                for (Msg msg : tempList) {
                    if ("999".equals(msg.getMsgtype())) {
                        Msg temp = null;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i).getMsgid().equals(msg.getMsgid())) {
                                temp = list.get(i);
                                break;
                            }
                        }
                        if (temp != null) {
                            list.remove(temp);
                            recalledMsgs.add(temp);
                        }
                        // If the recall comes before its original in the stored list, the original
                        // is later skipped by the duplicate-id check, because the recall already
                        // carries that id, but it is not recorded in recalledMsgs.
                        list.add(msg);
                    } else {
                        boolean match = true;
                        for (Msg msgSelf : list) {
                            if (msg.getMsgid().equals(msgSelf.getMsgid())) {
                                match = false;
                                break;
                            }
                        }
                        if (match) list.add(msg);
                    }
                }
                // Removes the recalled originals from the shared stored list itself, so later
                // builds no longer see them; only entries equal to ones in that list are affected.
                for (Msg msg : recalledMsgs) {
                    tempList.remove(msg);
                }
                break;
            }
        }
        // Ordering comes solely from MsgTimeComparator, applied after the merge, so the order of
        // insertion above does not decide the display order.
        Collections.sort(list, new MsgTimeComparator(this));
        return list;
    }

    private RecyclerAdapterWithHF adapterWithHeaderFooter;
    private OnGridItemSelectListener emojiCallback;
    TextView statusText;
    EditText inputEdit;
    private ImageView faceButton;
    private GridView gridView;
    private ChatMenuAdapter gridAdapter;
    private ViewPager emojiPager;
    private Button sendButton;
    private ImageView moreButton;
    private LinearLayout dotsLayout;
    private EmojiPageAdapter emojiPagerAdapter;

    private int[] emojiResIds;

    private HashMap<String, Integer> emojiResMap;

    private String[] emojiNames;

    EmptyView emptyView;
    LinearLayout morePanel;
    SwipeRefreshLayout swipeRefresh;
    MessageSender msgSender;

    /**
     * Needs params already set, since the adapter is built with it and the title is read from
     * "nickname".
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.chat_title_text);
        faceButton = (ImageView) findViewById(R.id.chat_message_face_button);
        moreButton = (ImageView) findViewById(R.id.chat_message_menu_button);
        backButton = (ImageView) findViewById(R.id.chat_title_back_button);
        friendInfoButton = (ImageView) findViewById(R.id.chat_title_friend_button);
        emptyView = (EmptyView) findViewById(R.id.chat_recycler_view_empty);
        emptyView.setIcon(R.mipmap.chat_empty_icon);
        emptyView.setTip("");
        facePanel = (LinearLayout) findViewById(R.id.chat_message_face_panel);
        morePanel = (LinearLayout) findViewById(R.id.chat_message_menu_panel);
        gridView = (GridView) findViewById(R.id.chat_message_menu_grid_view);
        inputEdit = (EditText) findViewById(R.id.chat_text_edit);
        emojiPager = (ViewPager) findViewById(R.id.chat_message_face_pager);
        sendButton = (Button) findViewById(R.id.chat_text_send_button);
        dotsLayout = (LinearLayout) findViewById(R.id.chat_message_face_dots_layout);
        statusText = (TextView) findViewById(R.id.chat_status_text);


        recyclerView = (RecyclerView) findViewById(R.id.chat_recycler_view);
        adapter = new ChatMsgAdapter(this, params, handler);
        adapterWithHeaderFooter = new RecyclerAdapterWithHF(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterWithHeaderFooter);
        recyclerView.addOnScrollListener(new ChatScrollListener(this));
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.chat_recycler_view_refresh);
        refreshLayout.setPtrHandler(new ChatRefreshListener(this));
        // Only pull-down refresh is wired; load-more at the bottom is switched off.
        refreshLayout.setLoadMoreEnable(false);
        titleView.setText(params.get("nickname"));
        moreButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        friendInfoButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        emojiCallback = new ChatEmojiListener(this);
        inputEdit.setOnFocusChangeListener(new ChatFocusListener(this));

        emojiPagerAdapter = new EmojiPageAdapter(this, emojiCallback, dotsLayout);
        emojiPager.setAdapter(emojiPagerAdapter);
        emojiPager.addOnPageChangeListener(new ChatPageListener(this));

        gridAdapter = new ChatMenuAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ChatItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);

        // The Intent must carry "params" with a "pid", otherwise the next line throws.
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        WKDDApplication.getInstance().pidNow = params.get("pid");
        friend = (Friend) getIntent().getSerializableExtra("friendInfo");

        emojiNames = getResources().getStringArray(R.array.emoji_array);
        // Resource ids are copied out before the TypedArray is recycled, since it cannot be read
        // afterwards.
        TypedArray ta = getResources().obtainTypedArray(R.array.emoji_icon_array);
        int l = ta.length();
        emojiResIds = new int[l];
        for (int i = 0; i < l; i++) {
            emojiResIds[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        emojiResMap = new HashMap<>();
        // Pairs names and icons by index, so emoji_icon_array must have at least as many entries
        // as emoji_array or this loop throws.
        for (int i = 0; i < emojiNames.length; i++) {
            emojiResMap.put(emojiNames[i], emojiResIds[i]);
        }

        initViews();
        // The first refresh runs before msgSender and the receiver exist; it only reads the stored
        // list and msgs.
        refreshShow();
        String[] temp = {params.get("uin"), params.get("pid")};
        WKDDApplication.getInstance().clearUnread(temp, 0); // clear unread
        msgSender = new MessageSender(this, handler, params);
        msgReceiver = new MsgBroadCastReceiver(this);
        registerReceiver(msgReceiver, new IntentFilter(ACTION_RECEIVE_MSG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is registered only there.
        unregisterReceiver(msgReceiver);
    }

    /**
     * Rebuilds and resets the whole list on every call, so each update costs a full merge and
     * sort. A non-empty list is shown and scrolled to its last item; an empty one swaps in the
     * placeholder. It is synchronized on the activity, so two refreshes cannot build at once.
     */
    public synchronized void refreshShow() {
        ArrayList<Msg> list = buildMsgList();
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setMsgs(list);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
